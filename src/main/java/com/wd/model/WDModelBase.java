package com.wd.model;

import base.BaseEvent;

import androidx.annotation.NonNull;

import com.alibaba.fastjson2.e_2;

import json.JsonField;

public class WDModelBase extends BaseEvent {

    /**
     * Turns double quotes into single quotes, then unquotes nested arrays and objects. Example:
     * {"a":"[1]"} becomes {'a':[1]}.
     */
    @NonNull
    @JsonField(serialize = false)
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
    @JsonField(serialize = false)
    public String toString() {
        return e_2.D(this);
    }
}
