/*
 * Ordered list of WDPayData with a type code, serialized under mType and mValue.
 */
package com.wd.pay;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson2.annotation.JSONField;

public class WDPayList {

    @JSONField(name = "mType")
    public int mType;
    @JSONField(name = "mValue")
    public List<WDPayData> mValue = new ArrayList<>();

    public void addData(WDPayData data) {
        mValue.add(data);
    }

    /**
     * Delegates to List.get, so a position outside 0 to size()-1 throws IndexOutOfBoundsException.
     */
    public WDPayData Get(int position) {
        return mValue.get(position);
    }

    public int size() {
        return mValue.size();
    }
}
