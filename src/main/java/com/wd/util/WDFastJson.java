/*
 * Pooled event holding one fastjson2 JSONObject, created with the instance.
 */
package com.wd.util;

import base.BaseEvent;

import com.alibaba.fastjson2.JSONObject;

public class WDFastJson extends BaseEvent {
    private final JSONObject fastJson = new JSONObject();
}
