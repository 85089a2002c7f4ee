/*
 * Keeps a registry of adapters in a concurrent map keyed by name, and hands out adapters by role.
 * startAdapters obtains the Play core, Play games and local notification managers by reflection
 * through their static getInstance method, then sets the ready flag. Only the local notification
 * manager is put in the map here; other adapters enter through addAdapters. The typed lookups cast
 * the stored adapter, and the Firebase and pay lookups cache their first non-null hit.
 */
package com.wd.adapter;

import android.app.Activity;

import com.wd.ad.base.WDAdBase;

import google.billing.PayAdapterBase;

import service.AnalyticsEvent;
import analytics.AttributionTracker;
import config.BaseRemoteConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tracking.EventTracker;

import app.util.ReflectUtil;

public class WDAdapterManager {
    @SuppressWarnings("serial")
    private final ConcurrentHashMap<String, AdapterBase> mAdapters = new ConcurrentHashMap<String, AdapterBase>() {

    };

    BaseRemoteConfig mFirebaseService;
    PayAdapterBase mPayAdapter;
    String mGetInstanceMethod = "getInstance";
    /**
     * Volatile, so a thread polling isReady sees the write made at the end of startAdapters.
     */
    private volatile boolean ready = false;

    /** True once startAdapters has run. */
    public boolean isReady() {
        return ready;
    }

    /** Starts the adapters that are found by name (Play core, Play games, local notifications). */
    public void startAdapters() {
        initGooglePlayCore();
        initGoogleGames();
        initLocalNotification();
        ready = true;
    }

    /** Starts again each of those adapters that has not registered itself yet. */
    public void reloadAdapters() {
        // This class never puts the Play core and Play games keys itself, so those adapters count
        // as loaded only once they are added through addAdapters.
        if (!mAdapters.containsKey("wd_google_play_core")) {
            initGooglePlayCore();
        }
        if (!mAdapters.containsKey("wd_google_play_games")) {
            initGoogleGames();
        }
        if (!mAdapters.containsKey("wd_localNotification")) {
            initLocalNotification();
        }
    }

    /** Hands every adapter its onResume(Bundle) hook, with no data. */
    public void refreshAdapters() {
        for (AdapterBase adapter : mAdapters.values()) {
            adapter.onResume((android.os.Bundle) null);
        }
    }

    /**
     * The pay adapter serves as the main adapter.
     */
    public AdapterBase getMainAdapter() {
        return getPayAdapter();
    }

    public Map<String, AdapterBase> getAdapters() {
        return mAdapters;
    }

    public void onActivity(Activity activity) {
    }

    public void initGoogleGames() {
        ReflectUtil.getInstance("com.wd.google.GoogleGamesMgr", mGetInstanceMethod);
    }

    public void initGooglePlayCore() {
        ReflectUtil.getInstance("com.wd.google.WDGooglePlayCoreMgr", mGetInstanceMethod);
    }

    public void initLocalNotification() {
        // When getInstance returns null, nothing is registered.
        AdapterBase mgr = (AdapterBase) ReflectUtil.getInstance("com.push.service.LocalNotification", mGetInstanceMethod);
        if( mgr != null )
            mAdapters.put("wd_localNotification", mgr);
    }

    /**
     * True when the location manager class yields an instance through getInstance.
     */
    public boolean isLocationAvailable(){
        Object locationMgr = ReflectUtil.getInstance("com.wd.location.LocationMgr", mGetInstanceMethod);
        return locationMgr != null;
    }

    /**
     * The stored adapter is cast to the requested type, so a name bound to an adapter of another
     * type raises ClassCastException. getAd and findService work the same way.
     */
    public AttributionTracker getAdapterInfo(String name) {
        if (mAdapters.containsKey(name))
            return (AttributionTracker) mAdapters.get(name);
        return null;
    }

    public WDAdBase getAd(String name) {
        if (mAdapters.containsKey(name))
            return (WDAdBase) mAdapters.get(name);
        return null;
    }

    public AdapterBase getAdapter(String name) {
        if (mAdapters.containsKey(name))
            return mAdapters.get(name);
        return null;
    }

    public void addAdapters(String name, AdapterBase adapterBase) {
        mAdapters.put(name, adapterBase);
    }

    public Map getAdapterMap() {
        return mAdapters;
    }

    public BaseRemoteConfig getFirebase() {
        // A failed lookup is not cached, so the search repeats on later calls until wd_firebase is
        // registered.
        if (null == mFirebaseService) {
            mFirebaseService = findService("wd_firebase");
        }
        return mFirebaseService;
    }

    public BaseRemoteConfig findService(String serviceName) {
        if (mAdapters.containsKey(serviceName)) {
            return (BaseRemoteConfig) mAdapters.get(serviceName);
        }
        return null;
    }

    /**
     * When the name is registered, the adapter is passed to EventTracker.track; the method returns
     * null in every case.
     */
    public AnalyticsEvent dispatchToAdapter(String adapterName) {
        if (mAdapters.containsKey(adapterName))
            EventTracker.track(mAdapters.get(adapterName));
        return null;
    }

    /**
     * The first key present in this order wins: wd_google_pay sets payChannel 2,
     * wd_amazon_appstrore sets 3, and wd_ru_store_pay and wd_xsolla_pay both set 4. The choice is
     * cached, so adding another store later does not change it. With none registered, the result
     * is null and the search runs again on the next call.
     */
    public PayAdapterBase getPayAdapter() {
        if (mPayAdapter == null) {
            if (mAdapters.containsKey("wd_google_pay")) {
                mPayAdapter = (PayAdapterBase) mAdapters.get("wd_google_pay");
                mPayAdapter.payChannel = 2;
            } else if (mAdapters.containsKey("wd_amazon_appstrore")) {
                mPayAdapter = (PayAdapterBase) mAdapters.get("wd_amazon_appstrore");
                mPayAdapter.payChannel = 3;
            } else if (mAdapters.containsKey("wd_ru_store_pay")) {
                mPayAdapter = (PayAdapterBase) mAdapters.get("wd_ru_store_pay");
                mPayAdapter.payChannel = 4;
            } else if (mAdapters.containsKey("wd_xsolla_pay")) {
                mPayAdapter = (PayAdapterBase) mAdapters.get("wd_xsolla_pay");
                mPayAdapter.payChannel = 4;
            }
        }
        return mPayAdapter;
    }
}
