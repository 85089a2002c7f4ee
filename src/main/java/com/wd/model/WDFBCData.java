/*
 * Holds a typed key/value entry whose value travels as text in mValue and is read back through
 * getters that parse it lazily, with mDataType and mSource kept alongside.
 */
package com.wd.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class WDFBCData extends WDModelBase {
    @JSONField(name = "mDataType")
    public int mDataType;
    @JSONField(name = "mKey")
    public String mKey = "";
    @JSONField(name = "mValue")
    public String mValue = "";
    @JSONField(name = "mSource")
    public int mSource = 0;

    private transient int mInt = 0;
    private transient long mLong;
    private transient boolean mBool;
    private transient double mDouble;
    private transient boolean isParse = false;

    /**
     * Parses mValue with Integer.parseInt only while isParse is false, then returns the stored
     * field. Text that is not an int throws NumberFormatException.
     */
    @JSONField(serialize = false)
    public int getInt() {
        if (!isParse) {
            isParse = true;
            mInt = Integer.parseInt(mValue);
        }
        return mInt;
    }

    @JSONField(serialize = false)
    public long getLong() {
        if (!isParse) {
            isParse = true;
            mLong = Long.parseLong(mValue);
        }
        return mLong;
    }

    @JSONField(serialize = false)
    public boolean getBool() {
        if (!isParse) {
            isParse = true;
            mBool = Boolean.parseBoolean(mValue);
        }
        return mBool;
    }

    @JSONField(serialize = false)
    public double getDouble() {
        if (!isParse) {
            isParse = true;
            mDouble = Double.parseDouble(mValue);
        }
        return mDouble;
    }

}
