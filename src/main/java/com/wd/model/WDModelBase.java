/*
 * Gives subclasses a fastjson2 JSON toString and a single-quoted variant of it.
 */
package com.wd.model;

import base.BaseEvent;

import androidx.annotation.NonNull;

import com.alibaba.fastjson2.JSONObject;

import com.alibaba.fastjson2.annotation.JSONField;

public class WDModelBase extends BaseEvent {

    /**
     * Swaps double quotes for single ones and unquotes nested arrays and objects held as strings,
     * so {"a":"[1]"} becomes {'a':[1]}.
     */
    @NonNull
    @JSONField(serialize = false)
    public String toJSString() {
        return toString()
                .replace("\"", "'")
                .replace("'[", "[")
                .replace("]'", "]")
                .replace("'{", "{")
                .replace("}'", "}");
    }

    @NonNull
    @Override
    @JSONField(serialize = false)
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
