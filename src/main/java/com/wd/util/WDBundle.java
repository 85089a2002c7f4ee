/*
 * Pooled wrapper around an Android Bundle, with a flag, a tag and a counter alongside.
 * obtainPooled hands out an instance from ObjectPool or a new one, and in both cases gives it an
 * empty Bundle. String puts go through putTyped, which can turn a suffixed key into an int, long,
 * double or boolean entry. recycle resets flag and tag and returns the wrapper to the pool.
 */
package com.wd.util;

import base.BaseEvent;

import android.os.Bundle;

import pool.ObjectPool;

import java.util.HashMap;

import org.json.JSONObject;

import app.util.StringUtil;

public class WDBundle extends BaseEvent {
    private Bundle bundle;
    public int count;
    public boolean flag = false;
    public String tag = "";

    public static WDBundle obtain() {
        return WDBundle.obtainPooled(false);
    }

    public static WDBundle obtainWith(String key, String value) {
        return obtainWithFlag(key, value, false);
    }

    public static WDBundle obtainWithFlag(String key, String value, boolean flag) {
        final WDBundle item = obtain();
        item.flag = flag;
        item.bundle.putString(key, value);
        return item;
    }

    /**
     * With readOnlyType true, the pool is skipped and a new instance is built. A pooled instance
     * keeps its previous count; only its Bundle is emptied here.
     */
    public static WDBundle obtainPooled(boolean readOnlyType) {
        WDBundle result = null;
        if (!readOnlyType) {
            result = ObjectPool.obtain(WDBundle.class);
        }
        if (result == null) {
            result = new WDBundle();
        }
        if (result.bundle != null) {
            result.bundle.clear();
        } else {
            result.bundle = new Bundle();
        }
        return result;
    }

    // Keys may end in a type suffix recognised by keyType; the suffix is cut off and the value parsed to that type.
    public static void putTyped(String key, String value, Bundle bundle) {
        if (bundle != null) {
            final int L = key.length();
            int type = StringUtil.keyType(key);
            // Each type cuts a fixed number of characters off the key: 4 for type 1, 5 for types 2
            // and 4, and 7 for type 3. For example, a 12-character key of type 3 becomes a double
            // stored under its first 5 characters. Unparsable text throws NumberFormatException
            // for types 1 to 3, while type 4 stores false unless the text is "true" in any letter
            // case.
            if (type == 1) {
                bundle.putInt(key.substring(0, L - 4), Integer.parseInt(value));
            } else {
                if (type == 2) {
                    bundle.putLong(key.substring(0, L - 5), Long.parseLong(value));
                } else {
                    if (type == 3) {
                        bundle.putDouble(key.substring(0, L - 7), Double.parseDouble(value));
                    } else {
                        if (type == 4) {
                            bundle.putBoolean(key.substring(0, L - 5), Boolean.parseBoolean(value));
                        } else {
                            bundle.putString(key, value);
                        }
                    }
                }
            }
        }
    }

    private StringBuilder builder = null;

    public Bundle getBundle() {
        return bundle;
    }

    public Bundle copyBundle() {
        // Returns a separate Bundle with the same entries, so later puts on this wrapper leave the
        // copy unchanged.
        return (Bundle) bundle.clone();
    }

    public void putDouble(String name, double value) {
        bundle.putDouble(name, value);
    }

    public void putInt(String name, int value) {
        bundle.putInt(name, value);
    }

    public void putLong(String name, long value) {
        bundle.putLong(name, value);
    }

    public void putString(String key, String value) {
        // Unlike the other put methods, a string may be stored under a shortened key as a number
        // or boolean.
        WDBundle.putTyped(key, value, bundle);
    }

    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    /**
     * null is stored as an empty string under the key as given, outside the typed path. Types
     * other than the five checked, such as Float, are not stored at all.
     */
    public void putValue(String key, Object value) {
        if (value == null) {
            bundle.putString(key, "");
        } else {
            if (value instanceof Boolean) {
                this.putBoolean(key, (boolean) value);
            } else {
                if (value instanceof Integer) {
                    this.putInt(key, (int) value);
                } else {
                    if (value instanceof Long) {
                        this.putLong(key, (long) value);
                    } else {
                        if (value instanceof Double) {
                            this.putDouble(key, (double) value);
                        } else {
                            if (value instanceof String) {
                                this.putString(key, (String) value);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void recycle() {
        // count and the Bundle are left as they are; the Bundle is emptied when obtainPooled next
        // hands this wrapper out.
        this.flag = false;
        this.tag = "";
        this.json = null;
        ObjectPool.recycle(this);
    }

    @Override
    public String toString() {
        return tag + ";bundle=" + bundle.toString();
    }

    HashMap map = null;
    JSONObject json = null;
}
