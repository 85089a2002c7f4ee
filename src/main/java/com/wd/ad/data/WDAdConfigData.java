package com.wd.ad.data;

import com.wd.model.WDModelBase;

import annotation.SerializedName;

/**
 * Serialized keys start with a capital letter, as in each annotation. Renaming a field in code
 * still reads the same key. Idx and AdIdx are kept as strings.
 */
public class WDAdConfigData extends WDModelBase {
    @SerializedName(name = "Status")
    public int Status;  // 广告状态

    @SerializedName(name = "AdType")
    public int AdType;  // 广告类别

    @SerializedName(name = "Total")
    public int Total;   // 展示总次数

    @SerializedName(name = "Evaluator")
    public String Evaluator;  // 算法

    @SerializedName(name = "ConditionCode")
    public String ConditionCode;   // 条件

    @SerializedName(name = "Value")
    public String Value;   // 展示配置

    @SerializedName(name = "ProtectionTime")
    public int ProtectionTime; // 保护时间

    @SerializedName(name = "RefreshTime")
    public int RefreshTime; // 刷时间

    @SerializedName(name = "CdTime")
    public int CdTime; // CD时间

    @SerializedName(name = "CpPlaceId")
    public String CpPlaceId; // 场景ID

    @SerializedName(name = "Idx")
    public String Idx;

    @SerializedName(name = "AdIdx")
    public String AdIdx;
}
