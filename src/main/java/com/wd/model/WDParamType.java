/*
 * Pairs an integer type code with a string value under the JSON names Type and Value.
 */
package com.wd.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class WDParamType {
    @JSONField(name = "Type")
    public int Type;
    @JSONField(name = "Value")
    public String Value;
}
