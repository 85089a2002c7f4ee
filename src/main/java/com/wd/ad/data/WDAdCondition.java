/*
 * JSON model of one ad condition: an expression, a key, an integer value and an extra string, each
 * mapped by its JSON field name.
 */
package com.wd.ad.data;

import com.wd.model.WDModelBase;

import com.alibaba.fastjson2.annotation.JSONField;

public class WDAdCondition extends WDModelBase {
    @JSONField(name = "expression")
    public String	expression; // 表达式

    @JSONField(name = "key")
    public String	key;	    // 条件key

    @JSONField(name = "value")
    public int	    value;	    // 条件值

    @JSONField(name = "extra")
    public String	extra;	    // 额外选项
}
