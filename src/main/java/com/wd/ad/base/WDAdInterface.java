/*
 * Subclasses implement initAd, loadAd, isReady, showAd and getAdUnitId, and call the on… hooks
 * here as the ad network reports progress. A load is requested through tryLoadAd, which posts a
 * Load message to the WDAdBase. onLoad, onAdSdkLoaded and onAdSdkLoadFailed keep mIsLoading and
 * mIsLoaded in step so that CheckStatus and onInitLoad know when a reload is due. Every hook
 * forwards an event to WDAdAnalytics, and the impression, click, rewarded-close and revenue hooks
 * also update the WDDBAdEntity that setUserAdEntity reads. Without setAdBase, tryLoadAd schedules
 * nothing; without setUserAdEntity, the counters are not saved.
 */
package com.wd.ad.base;

import android.app.Activity;

import com.wd.ad.WDAdsStatus;
import com.wd.ad.data.WDAdAnalytics;
import com.wd.ad.data.WDAdObject;
import com.wd.ad.data.WDAdParam;
import com.wd.ad.data.WDAdParamUnit;
import com.wd.room.WDAppDatabase;
import com.wd.room.db.ad.WDDBAdEntity;
import com.wd.util.debug.WDDebug;

import app.util.ContextHolder;
import app.util.Prefs;
import config.BaseRemoteConfig;
import constants.AdKeys;
import manager.AppManager;
import util.TimeUtil;

/**
 * One ad unit of one type, created from a ParamList entry of the config. It keeps the unit's load
 * state, schedules its loads through the ad base's messages, reports each step to WDAdAnalytics
 * and counts its impressions, clicks and revenue in wd_ad_data. mAdStatus is the subclass's: a
 * show request sets Ad_Ready, a shown ad Ad_Show; here only a close or a failed display end it.
 */
public abstract class WDAdInterface {
    public Activity mActivity;
    public WDAdParamUnit mParamAd;
    public WDAdParamUnit mParamAd2;
    public int mType;
    public int mIdx;
    public String mMapKey;
    /**
     * Starts as an empty string rather than null until a subclass sets a placement.
     */
    public String mPlaceId = "";
    public String mAdUnitId;
    public WDAdsStatus mAdStatus = WDAdsStatus.Ad_None;
    public boolean mIsInit;
    /**
     * onLoad sets mIsLoading and clears mIsLoaded, and the loaded and failed hooks clear
     * mIsLoading; CheckStatus reloads only when both are false.
     */
    public boolean mIsLoaded;
    public boolean mIsLoading;
    public int AutoInit;
    public int mLoadingTiming;
    /**
     * Millisecond time of the last show; 0 means never shown, which checkCd lets through at once.
     */
    public long mShowTime;
    protected WDAdBase mAdBase;
    /**
     * Set by onLoad; the loaded and failed hooks report now minus this as the load duration.
     */
    private long mLoadStart;
    /**
     * Null until setUserAdEntity runs, and it stays null if that read failed; every counter update
     * checks it first.
     */
    private WDDBAdEntity mAdEntity;

    public WDAdInterface(Activity activity, WDAdParamUnit paramAd, int type) {
        mActivity = activity;
        mParamAd = paramAd;
        mType = type;
    }

    public abstract void initAd();

    public abstract void loadAd();

    public abstract boolean isReady(int type, String placeId);

    public abstract void showAd(String placeId);

    public abstract String getAdUnitId();

    /**
     * Checks readiness for this unit's own type and placement.
     */
    public boolean isReady() {
        return isReady(mType, mPlaceId);
    }

    protected void showAd() {
        showAd(mPlaceId);
    }

    public void showAd(WDAdParam param) {
        showAd(param.mCpPlaceId);
    }

    public void closeAd() {
        mAdStatus = WDAdsStatus.Ad_Close;
    }

    /**
     * Clears every flag, so a later onInitLoad runs initAd again.
     */
    public void onDestroy() {
        mIsInit = false;
        mIsLoaded = false;
        mIsLoading = false;
        mAdStatus = WDAdsStatus.Ad_None;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    /** A unit asked about before its Init message ran is initialised now, which starts its load. */
    public void onInitLoad() {
        onInitLoad(false);
    }

    /** With force, a unit that is initialised but neither loaded nor loading is loaded again. */
    public void onInitLoad(boolean force) {
        if (!mIsInit) {
            initAd();
        } else if (force && !mIsLoaded && !mIsLoading) {
            tryLoadAd(0L);
        }
    }

    /** Schedules a load in delay milliseconds; a negative delay takes the unit's Delay. */
    public void tryLoadAd(long delay) {
        // Delay is in seconds: a Delay of 1.5 becomes 1500 ms.
        if (delay < 0) {
            delay = (long) (mParamAd.Delay * 1000);
        }
        // With no ad base set, the load is not scheduled at all.
        if (mAdBase != null) {
            // The Load for this type is removed before the new one is sent, so the latest call's
            // delay is the one scheduled.
            mAdBase.removeMessages("Load", mType);
            mAdBase.sendMessageDelayed(mMapKey, "Load", mType, delay);
        }
    }

    /** Schedules a load in delay seconds. */
    public void tryLoadAd(double delay) {
        // Seconds to milliseconds, truncated: 2.5 gives 2500 and 0.0015 gives 1, while -1.0
        // becomes -1000 and so falls back to Delay.
        tryLoadAd((long) (delay * 1000));
    }

    /**
     * Called when a load actually begins; it also starts the duration clock.
     */
    public void onLoad() {
        mIsLoading = true;
        mIsLoaded = false;
        mLoadStart = TimeUtil.now();
    }

    public void onLoadBefore() {
        analytics("request", "", "", -1, -1);
    }

    public void onAdSdkLoaded(String network) {
        mIsLoading = false;
        mIsLoaded = true;
        // For example, onLoad at 10000 and loaded at 12500 report a duration of 2500.
        analytics("loaded", network, "", -1, TimeUtil.now() - mLoadStart);
    }

    public void onAdSdkLoadFailed(String code, String msg) {
        mIsLoading = false;
        mIsLoaded = false;
        // The error is sent as code:msg, so "3" and "No fill" give "3:No fill".
        analytics("load_failed", "", code + ":" + msg, -1, TimeUtil.now() - mLoadStart);
    }

    public void onAdShow() {
        analytics("show", "", "", -1, -1);
    }

    public void onAdShowReady() {
        analytics("show_ready", "", "", -1, -1);
    }

    public void onAdClose() {
        analytics("close", "", "", -1, -1);
    }

    /** The placement's count and cooldown start with the shown ad. */
    public void onAdSdkImpression(String network, double ecpm) {
        // The shown ad is used up, so the unit counts as unloaded and CheckStatus can load it
        // again.
        mIsLoaded = false;
        analytics("impression", network, "", ecpm, -1);
        AppManager.getAdManager().noteAdData(mType, mPlaceId);
        if (mAdEntity != null) {
            mAdEntity.impressionNum++;
            saveAdEntity();
        }
    }

    public void onSdkImpressionFailed(String network, String code, String msg) {
        // Ad_Failed frees the unit as OnAdShowFailed does, and the ad is no longer counted as
        // loaded.
        mAdStatus = WDAdsStatus.Ad_Failed;
        mIsLoaded = false;
        analytics("show_failed", network, code + ":" + msg, -1, -1);
    }

    public void onAdSdkClick(String network) {
        analytics("click", network, "", -1, -1);
        if (mAdEntity != null) {
            mAdEntity.clickNum++;
            saveAdEntity();
        }
    }

    public void onAdSdkClose(String network) {
        onAdSdkClose(network, false);
    }

    /** A rewarded close counts a completed video. */
    public void onAdSdkClose(String network, boolean rewarded) {
        // A close ends the show and leaves the unit unloaded, ready for CheckStatus to reload.
        mAdStatus = WDAdsStatus.Ad_Close;
        mIsLoaded = false;
        analytics("close", network, "", -1, -1);
        if (rewarded && mAdEntity != null) {
            mAdEntity.videoCompleteNum++;
            saveAdEntity();
        }
    }

    public void onAdSdkRevenue(String network, double revenue) {
        analytics("revenue", network, "", revenue, -1);
        if (mAdEntity != null) {
            mAdEntity.lastRevenue = revenue;
            // lastRevenue is replaced while totalRevenue accumulates: revenues 0.02 then 0.03
            // leave 0.03 and 0.05.
            mAdEntity.totalRevenue += revenue;
            saveAdEntity();
        }
    }

    public void onAdSdkRewarded(String network) {
        analytics("rewarded", network, "", -1, -1);
    }

    /** Reads this unit's counters from wd_ad_data, or starts them at zero. */
    public void setUserAdEntity() {
        try {
            WDAppDatabase db = WDAppDatabase.getInstance(ContextHolder.getContext());
            // Keyed by type and getAdUnitId(), so the subclass's unit id must be available before
            // this runs.
            mAdEntity = db.getAdDao().find(mType, getAdUnitId());
            if (mAdEntity == null) {
                mAdEntity = new WDDBAdEntity();
                mAdEntity.adType = mType;
                mAdEntity.placeId = getAdUnitId();
            }
        } catch (Exception e) {
            // On a database error mAdEntity keeps whatever it held before; while it is null,
            // counter updates are skipped.
            WDDebug.LogE("wd_ad", e);
        }
    }

    private void saveAdEntity() {
        try {
            // The id returned by save is written back into uid, so the next save carries it.
            mAdEntity.uid = WDAppDatabase.getInstance(ContextHolder.getContext()).getAdDao().save(mAdEntity);
        } catch (Exception e) {
            WDDebug.LogE("wd_ad", e);
        }
    }

    /** True while this unit's ad is on screen. */
    public boolean checkShowEdStatus() {
        return mAdStatus == WDAdsStatus.Ad_Show;
    }

    /**
     * True while the play time is below the ProtectionTime (seconds) of the remote ad config of
     * this unit's placement.
     */
    public boolean checkNewUser() {
        WDAdObject placement = AppManager.getAdManager().GetAdObject(mPlaceId);
        // Both sides are in milliseconds: a ProtectionTime of 300 counts the user as new until
        // 300000 ms of play. An unknown placement is not treated as new.
        return placement != null && Prefs.getLong(AdKeys.PLAY_TIME) < placement.mAdConfigData.ProtectionTime * 1000L;
    }

    /** True once the remote "InterstitialCd" seconds have passed since this unit last showed. */
    public boolean checkCd() {
        // With InterstitialCd 30, a show at 100000 ms allows the next one from 130000 ms; with no
        // registered config getLong gives 0, so any elapsed time passes.
        return mShowTime == 0 || TimeUtil.now() - mShowTime >= BaseRemoteConfig.getLong("InterstitialCd") * 1000L;
    }

    public void SetIdx(int idx) {
        mIdx = idx;
    }

    public void SetMapKey(String key) {
        mMapKey = key;
    }

    public void setAdBase(WDAdBase adBase) {
        mAdBase = adBase;
    }

    public void setAdStatus(WDAdsStatus status) {
        mAdStatus = status;
    }

    /** The show did not happen: the unit is free to show again. */
    public void OnAdShowFailed() {
        mAdStatus = WDAdsStatus.Ad_Failed;
    }

    /** A unit that is neither loaded nor loading starts a new load. */
    public void CheckStatus() {
        // Units that are not initialised are skipped; onInitLoad handles those.
        if (mIsInit && !mIsLoaded && !mIsLoading) {
            tryLoadAd(0L);
        }
    }

    private void analytics(String event, String network, String error, double value, long duration) {
        // Every event carries the unit id and placement; events without a number pass -1 for value
        // and duration.
        WDAdAnalytics.Analytics(event, getAdUnitId(), mPlaceId, network, error, value, duration);
    }
}
