package com.wd.model;

import json.JsonField;

/**
 * Type code paired with its value kept as text.
 */
public class WDParamType {
    @JsonField(name = "Type")
    public int Type;
    @JsonField(name = "Value")
    public String Value;
}
