/*
 * Pooled event holding one org.json JSONObject, created with the instance.
 */
package com.wd.util;

import base.BaseEvent;

import org.json.JSONObject;

public class WDJson extends BaseEvent {

    private final JSONObject json = new JSONObject();

}
