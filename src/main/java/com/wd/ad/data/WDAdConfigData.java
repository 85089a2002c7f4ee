/*
 * JSON model of one ad configuration entry, read by fastjson2 with each field named exactly as its
 * JSON key, capital first letter included.
 */
package com.wd.ad.data;

import com.wd.model.WDModelBase;

import com.alibaba.fastjson2.annotation.JSONField;

public class WDAdConfigData extends WDModelBase {
    @JSONField(name = "Status")
    public int Status;  // 广告状态

    @JSONField(name = "AdType")
    public int AdType;  // 广告类别

    @JSONField(name = "Total")
    public int Total;   // 展示总次数

    @JSONField(name = "Evaluator")
    public String Evaluator;  // 算法

    @JSONField(name = "ConditionCode")
    public String ConditionCode;   // 条件

    @JSONField(name = "Value")
    public String Value;   // 展示配置

    @JSONField(name = "ProtectionTime")
    public int ProtectionTime; // 保护时间

    @JSONField(name = "RefreshTime")
    public int RefreshTime; // 刷时间

    @JSONField(name = "CdTime")
    public int CdTime; // CD时间

    @JSONField(name = "CpPlaceId")
    public String CpPlaceId; // 场景ID

    /**
     * Idx and AdIdx are kept as strings, unlike the integer indexes in WDAdParam.
     */
    @JSONField(name = "Idx")
    public String Idx;

    @JSONField(name = "AdIdx")
    public String AdIdx;
}
