/*
 * Holds one ad's state and result as a pooled object: its type, status, place id, error and
 * revenue source. Create takes an instance from ObjectPool and resets its string fields. The
 * three-argument Create also sets type, status and place id. Recycle or ToRecycle hands the
 * instance back to the pool.
 */
package com.wd.ad.data;

import com.wd.model.WDModelBase;

import pool.ObjectPool;

import com.alibaba.fastjson2.annotation.JSONField;

public class WDAdInfo extends WDModelBase {

    /**
     * Marked transient, so Java serialization skips it; the same holds for every transient field
     * here.
     */
    @JSONField(name = "mAdPlatform")
    public transient String mAdPlatform;
    @JSONField(name = "mFormat")
    public transient String mFormat;
    @JSONField(name = "mIsReady")
    public transient boolean mIsReady;
    @JSONField(name = "mType")
    public int mType;
    @JSONField(name = "mStatus")
    public int mStatus;
    @JSONField(name = "mErrorCode")
    public String mErrorCode;       // 错误码
    @JSONField(name = "mErrorMessage")
    public String mErrorMessage;    // 错误信息
    @JSONField(name = "mPlaceId")
    public String mPlaceId;         // 广告位ID
    @JSONField(name = "ecpm")
    public String ecpm;
    @JSONField(name = "adSourceName")
    public String adSourceName;     // 来源名称
    @JSONField(name = "adUnitId")
    public String adUnitId;         // 广告id
    @JSONField(name = "adSourceId")
    public String adSourceId;       // 来源id
    @JSONField(name = "mNetWorkId")
    public String mNetWorkId;       // 网络id

    @JSONField(name = "mPrecisionType")
    public transient int mPrecisionType = 0;
    @JSONField(name = "mRevenue")
    public transient double mRevenue = 0;

    public WDAdInfo() {
    }

    public static WDAdInfo Create() {
        WDAdInfo param = ObjectPool.obtain(WDAdInfo.class);
        // A fresh instance is built when the pool returns none.
        if (param == null)
            param = new WDAdInfo();
        // Only these string fields are reset. Type, status, place id, the ready flag and revenue
        // keep what the reused object held until a caller sets them.
        param.ecpm = "0";
        param.adSourceName = "";
        param.adUnitId = "";
        param.adSourceId = "";
        param.mErrorCode = "";
        param.mErrorMessage = "";
        param.mNetWorkId = "";
        return param;
    }

    public static void Recycle(WDAdInfo param) {
        ObjectPool.recycle(param);
    }

    public void ToRecycle() {
        ObjectPool.recycle(this);
    }

    public static WDAdInfo Create(int type, int status, String pid) {
        WDAdInfo param = Create();
        param.mType = type;
        param.mStatus = status;
        param.mPlaceId = pid;
        return param;
    }

    @Override
    public void clear() {

    }
}
