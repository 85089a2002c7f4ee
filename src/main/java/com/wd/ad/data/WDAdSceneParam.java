package com.wd.ad.data;

import annotation.SerializedName;

public class WDAdSceneParam {
    @SerializedName(name = "Idx")
    public int Idx; // 位置

    @SerializedName(name = "adType")
    public int adType; // 广告样式

    /**
     * The serialized key is spelled "palaceId"; changing it changes what is read.
     */
    @SerializedName(name = "palaceId")
    public String palaceId; // place id

    @SerializedName(name = "Value")
    public String Value; // 参数
}
