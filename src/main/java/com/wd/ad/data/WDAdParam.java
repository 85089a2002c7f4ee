/*
 * Carries the request parameters for showing one ad: type, place id, value, round and stage
 * counters, size and position, indexes and a custom platform name. Instances come from ObjectPool
 * through Create, which clears them, and go back with Recycle. cloneAdParam makes a second pooled
 * copy that has to be recycled on its own.
 */
package com.wd.ad.data;

import androidx.annotation.NonNull;

import com.wd.model.WDModelBase;

import pool.ObjectPool;

import com.alibaba.fastjson2.annotation.JSONField;

public class WDAdParam extends WDModelBase {
    @JSONField(name = "mType")
    public int mType;
    @JSONField(name = "mCpPlaceId")
    public String mCpPlaceId;
    @JSONField(name = "mValue")
    public int mValue;
    @JSONField(name = "mRoundCount")
    public int mRoundCount;
    @JSONField(name = "mStage")
    public int mStage;
    @JSONField(name = "mHeight")
    public int mHeight;
    @JSONField(name = "mWidth")
    public int mWidth;
    @JSONField(name = "mPosY")
    public int mPosY;
    @JSONField(name = "mPosX")
    public int mPosX;
    @JSONField(name = "mIdx")
    public int mIdx;
    @JSONField(name = "mParamIdx")
    public int mParamIdx;
    @JSONField(name = "mAdCustomPlatform")
    public String mAdCustomPlatform;
    @JSONField(name = "mGameCount")
    public int mGameCount;

    @NonNull
    public static WDAdParam Create() {
        WDAdParam param = ObjectPool.obtain(WDAdParam.class);
        // Clearing on every obtain keeps a recycled object from carrying the last request's
        // values.
        param.clear();
        return param;
    }

    public void Recycle() {
        ObjectPool.recycle(this);
    }

    /**
     * Sets numbers to zero and the strings to null, so a reused pooled object starts fresh.
     */
    @Override
    public void clear() {
        mType = 0;
        mCpPlaceId = null;
        mValue = 0;
        mRoundCount = 0;
        mStage = 0;
        mHeight = 0;
        mWidth = 0;
        mPosY = 0;
        mPosX = 0;
        mIdx = 0;
        mParamIdx = 0;
        mAdCustomPlatform = null;
        mGameCount = 0;
    }

    /**
     * Copies type, place id, value, round count, stage, size and position into a cleared pooled
     * instance. Release it with Recycle() when done.
     */
    @NonNull
    public WDAdParam cloneAdParam() {
        // mIdx, mParamIdx, mAdCustomPlatform and mGameCount are not copied, so the copy holds the
        // 0 or null that Create left in them.
        WDAdParam adParam = Create();
        adParam.mType = mType;
        adParam.mCpPlaceId = mCpPlaceId;
        adParam.mValue = mValue;
        adParam.mRoundCount = mRoundCount;
        adParam.mStage = mStage;
        adParam.mHeight = mHeight;
        adParam.mWidth = mWidth;
        adParam.mPosX = mPosX;
        adParam.mPosY = mPosY;
        return adParam;
    }
}
