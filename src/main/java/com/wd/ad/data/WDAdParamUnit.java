/*
 * JSON model of one ad unit setting, mapped by field name, with an integer request count and a
 * fractional delay beside its string values.
 */
package com.wd.ad.data;

import com.alibaba.fastjson2.annotation.JSONField;

public class WDAdParamUnit {
    @JSONField(name = "Value")
    public String Value;        // 基础值
    @JSONField(name = "Requests")
    public int Requests;
    @JSONField(name = "Delay")
    public double Delay;
    @JSONField(name = "TestValue")
    public String TestValue;    // 测试广告填充值
    @JSONField(name = "OtherValue")
    public String OtherValue;   // 其他一些信息
}
