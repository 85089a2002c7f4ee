package com.wd.ad.data;

import com.wd.model.WDModelBase;

import pool.ObjectPool;

import annotation.SerializedName;

public class WDAdInfo extends WDModelBase {

    @SerializedName(name = "mAdPlatform")
    public transient String mAdPlatform;
    @SerializedName(name = "mFormat")
    public transient String mFormat;
    @SerializedName(name = "mIsReady")
    public transient boolean mIsReady;
    @SerializedName(name = "mType")
    public int mType;
    @SerializedName(name = "mStatus")
    public int mStatus;
    @SerializedName(name = "mErrorCode")
    public String mErrorCode;       // 错误码
    @SerializedName(name = "mErrorMessage")
    public String mErrorMessage;    // 错误信息
    @SerializedName(name = "mPlaceId")
    public String mPlaceId;         // 广告位ID
    @SerializedName(name = "ecpm")
    public String ecpm;
    @SerializedName(name = "adSourceName")
    public String adSourceName;     // 来源名称
    @SerializedName(name = "adUnitId")
    public String adUnitId;         // 广告id
    @SerializedName(name = "adSourceId")
    public String adSourceId;       // 来源id
    @SerializedName(name = "mNetWorkId")
    public String mNetWorkId;       // 网络id

    @SerializedName(name = "mPrecisionType")
    public transient int mPrecisionType = 0;
    @SerializedName(name = "mRevenue")
    public transient double mRevenue = 0;

    public WDAdInfo() {
    }

    /**
     * Takes a pooled instance when one is available, else makes a new one. The string fields are
     * reset here because clear() below leaves a pooled instance as it was.
     */
    public static WDAdInfo Create() {
        WDAdInfo param = ObjectPool.obtain(WDAdInfo.class);
        if (param == null)
            param = new WDAdInfo();
        param.ecpm = "0";
        param.adSourceName = "";
        param.adUnitId = "";
        param.adSourceId = "";
        param.mErrorCode = "";
        param.mErrorMessage = "";
        param.mNetWorkId = "";
        return param;
    }

    /**
     * Hands the instance back to the pool. Callers must not use it afterwards.
     */
    public static void Recycle(WDAdInfo param) {
        ObjectPool.recycle(param);
    }

    public void ToRecycle() {
        ObjectPool.recycle(this);
    }

    /**
     * Sets mType, mStatus and mPlaceId on top of the defaults from Create().
     */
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
