/*
 * JSON model that ties a scene position and an ad type to a place id and a parameter string.
 */
package com.wd.ad.data;

import com.alibaba.fastjson2.annotation.JSONField;

public class WDAdSceneParam {
    @JSONField(name = "Idx")
    public int Idx; // 位置

    @JSONField(name = "adType")
    public int adType; // 广告样式

    @JSONField(name = "palaceId")
    public String palaceId; // place id

    @JSONField(name = "Value")
    public String Value; // 参数
}
