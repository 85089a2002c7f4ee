package com.wd.model;

import java.util.ArrayList;
import java.util.List;

import json.JsonField;

/**
 * List wrapper for serialization. mValue starts as an empty list.
 */
public class WDList<K> extends WDModelBase {
    @JsonField(name = "mValue")
    public List<K> mValue = new ArrayList<>();

    public void addData(K item) {
        mValue.add(item);
    }

    public int size() {
        return mValue.size();
    }
}
