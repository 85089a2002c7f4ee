package com.wd.pay;

import java.util.ArrayList;
import java.util.List;

import json.JsonField;

public class WDPayList {

    @JsonField(name = "mType")
    public int mType;
    @JsonField(name = "mValue")
    public List<WDPayData> mValue = new ArrayList<>();

    public void addData(WDPayData data) {
        mValue.add(data);
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= position < size().
     */
    public WDPayData Get(int position) {
        return mValue.get(position);
    }

    public int size() {
        return mValue.size();
    }
}
