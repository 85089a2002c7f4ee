/*
 * Revenue event for one ad impression, sent as an AdEvent and taken from ObjectPool. Create clears
 * it so no earlier impression leaks in, and Recycle returns it to the pool.
 */
package com.wd.ad.data;

import androidx.annotation.NonNull;

import pool.ObjectPool;

import event.AdEvent;

public class WDAdRevenueData extends AdEvent {
    public String adPlatform;
    public String adPlacementName;
    public String adType;
    public String adUnitId;
    public String currency;//币种
    /**
     * revenue holds the amount as a double, while revenue_micro holds it as a long in micro units;
     * each has its own currency field.
     */
    public double revenue;//收益金额
    public String adFormat;
    public String networkName;

    public String adGroupId;
    public String impressionId;
    public long revenue_micro; //收益，单位为微
    public String currency_micro;//币种
    public String mAdPlaceId;
    public String placementId;

    public WDAdRevenueData() {
        super();
    }

    @NonNull
    public static WDAdRevenueData Create() {
        WDAdRevenueData param = ObjectPool.obtain(WDAdRevenueData.class);
        param.clear();
        return param;
    }

    public void Recycle() {
        ObjectPool.recycle(this);
    }

    @Override
    public void clear() {
        // Resets every field declared in this class; this method does not touch fields inherited
        // from AdEvent.
        adPlatform =null;
        currency = null;
        revenue = 0;
        adType = null;
        adUnitId = null;
        adFormat = null;
        networkName = null;

        adGroupId = null;
        impressionId = null;
        adPlacementName =null;

        revenue_micro = 0;
        currency_micro = null;
        mAdPlaceId =null;
        placementId = null;
    }
}
