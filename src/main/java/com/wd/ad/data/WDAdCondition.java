package com.wd.ad.data;

import com.wd.model.WDModelBase;

import annotation.SerializedName;

/**
 * Annotation names are the serialized keys; renaming a field leaves its key unchanged.
 */
public class WDAdCondition extends WDModelBase {
    @SerializedName(name = "expression")
    public String	expression; // 表达式

    @SerializedName(name = "key")
    public String	key;	    // 条件key

    @SerializedName(name = "value")
    public int	    value;	    // 条件值

    @SerializedName(name = "extra")
    public String	extra;	    // 额外选项
}
