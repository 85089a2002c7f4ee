/*
 * Records an SDK library's name and its version, which ReflectUtil reads from a named field, so
 * the two getters can report them.
 */
package com.wd.adapter;

import com.wd.util.debug.WDDebug;

import app.util.ReflectUtil;

public abstract class LibInfoBase {
    private String libVersionCode;
    private String mLibName;

    public String getLibName() {
        return mLibName;
    }

    public String getLibVersionCode() {
        return libVersionCode;
    }

    public void logVersionName(String libName, String field) {
        // When WDDebug.IsDebug() is false, nothing is recorded and both getters return null.
        if( WDDebug.IsDebug() ) {
            mLibName = libName;
            libVersionCode = ReflectUtil.getVersionInfo(libName, field);
        }
    }
}
