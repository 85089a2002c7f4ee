package com.wd.ad.data;

import annotation.SerializedName;

/**
 * Serialized keys match the field names, capital letter first, as in the annotations.
 */
public class WDAdParamUnit {
    @SerializedName(name = "Value")
    public String Value;        // 基础值
    @SerializedName(name = "Requests")
    public int Requests;
    @SerializedName(name = "Delay")
    public double Delay;
    @SerializedName(name = "TestValue")
    public String TestValue;    // 测试广告填充值
    @SerializedName(name = "OtherValue")
    public String OtherValue;   // 其他一些信息
}
