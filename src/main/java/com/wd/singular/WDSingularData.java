/*
 * Pooled holder for a Singular SDK SingularAdData payload. Callers fill it through
 * setSingularAdData and the with* setters and read it back with GetSingularAdData. Create takes an
 * instance from ObjectPool, and recycle empties the payload and returns the holder to the pool, so
 * one payload object serves many events in turn.
 */
package com.wd.singular;

import base.BaseEvent;

import com.singular.sdk.SingularAdData;
import com.wd.util.debug.WDDebug;

import pool.ObjectPool;

import java.util.Iterator;

import org.json.JSONException;

public class WDSingularData extends BaseEvent {
    public static WDSingularData Create(){ return ObjectPool.obtain(WDSingularData.class);}

    /**
     * Built once per holder and never replaced; recycle empties it instead of allocating a new
     * one.
     */
    private final SingularAdData singularAdData = new SingularAdData("", "", 0.0);

    public SingularAdData GetSingularAdData() {
        return singularAdData;
    }

    @Override
    public void recycle() {
        try {
            // Removing through the iterator clears every key, including those written by the
            // constructor or the with* setters. If that throws, the error is logged and the holder
            // still goes back to the pool.
            Iterator<String> iter = singularAdData.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                iter.remove();
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_singular", e);
        }
        ObjectPool.recycle(this);
    }

    /**
     * Revenue, currency and network name are each written under two keys, eight keys in all. A
     * JSONException is logged, and the keys put before the failing one stay in place.
     */
    public void setSingularAdData(String mediateNetWork, String currencyCode, double revenue) {
        try {
            singularAdData.put("ad_platform", mediateNetWork);
            singularAdData.put("ad_currency", currencyCode);
            singularAdData.put("ad_revenue", revenue);
            singularAdData.put("r", revenue);
            singularAdData.put("pcc", currencyCode);
            singularAdData.put("is_admon_revenue", true);
            singularAdData.put("is_revenue_event", true);
            singularAdData.put("ad_mediation_platform", mediateNetWork);
        } catch (JSONException e) {
            WDDebug.LogE("wd_singular", "Error in constructing ad data" + e);
        }
    }

    public void withAdGroupId(String value) {
        singularAdData.withAdGroupId(value);
    }
    public void withAdGroupName(String value) {
        singularAdData.withAdGroupName(value);
    }
    public void withAdGroupPriority(String value) {
        singularAdData.withAdGroupPriority(value);
    }

    public void withAdGroupType(String value) {
        singularAdData.withAdGroupType(value);
    }

    public void withAdPlacementName(String value) {
        singularAdData.withAdPlacementName(value);
    }

    public void withAdType(String value) {
        singularAdData.withAdType(value);
    }

    public void withAdUnitId(String value) {
        singularAdData.withAdUnitId(value);
    }

    public void withAdUnitName(String value) {
        singularAdData.withAdUnitName(value);
    }

    public void withImpressionId(String value) {
        singularAdData.withImpressionId(value);
    }

    public void withNetworkName(String value) {
        singularAdData.withNetworkName(value);
    }

    public void withPlacementId(String value) {
        singularAdData.withPlacementId(value);
    }

    public void withPrecision(String value) {
        singularAdData.withPrecision(value);
    }
}
