/*
 * Generic list container that serializes its items under mValue and offers only append and size.
 */
package com.wd.model;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson2.annotation.JSONField;

public class WDList<K> extends WDModelBase {
    @JSONField(name = "mValue")
    public List<K> mValue = new ArrayList<>();

    public void addData(K item) {
        mValue.add(item);
    }

    public int size() {
        return mValue.size();
    }
}
