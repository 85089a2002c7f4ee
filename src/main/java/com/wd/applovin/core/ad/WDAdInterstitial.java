/*
 * Wraps a MAX interstitial: initAd creates the ad, attaches the event and revenue listeners, and
 * starts the first load. Readiness combines base-class gates (already-shown status, new-user
 * check, cooldown) with the SDK's own readiness. showAd reports the request and, when ready, posts
 * the actual SDK show through AppManager's scheduler. Reloads are driven from the listener:
 * mLoadingTiming 1 reloads on display using the configured delay, mLoadingTiming 0 reloads on
 * close, and load or display failures reload at once. The first load goes through the Amazon
 * adapter when one exists; readyToLoad sends every later load straight to the MAX ad.
 */
package com.wd.applovin.core.ad;

import android.app.Activity;

import androidx.annotation.Keep;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.wd.ad.WDAdsStatus;
import com.wd.ad.data.WDAdParamUnit;
import com.wd.applovin.core.WDApplovinMaxMgr;
import com.wd.util.debug.WDDebug;

import ad.base.ApplovinAdBase;

import callback.RewardVideoCallback;

import app.util.StringUtil;

import util.TimeUtil;

import adcall.AdCallType;

import manager.AppManager;

public class WDAdInterstitial extends ApplovinAdBase {

    MaxInterstitialAd interstitialAd;//插屏广告
    private RewardVideoCallback interstitialLoadCallback;

    /**
     * Stays true only until the first adapter-based load.
     */
    private boolean readyToLoad = true;

    @Keep
    public WDAdInterstitial(Activity ctx, WDAdParamUnit config, int type) {
        super(ctx, config, type);
    }

    @Override
    public void initAd() {
        // Same once-only init guard as the banner; it is cleared when there is no activity so init
        // can be retried.
        if (mIsInit) {
            return;
        }

        mIsInit = true;

        if (mActivity == null) {
            mIsInit = false;
            return;
        }

        WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " initAd");

        setUserAdEntity();

        interstitialAd = new MaxInterstitialAd(getAdUnitId(), mActivity);

        MaxAdListener maxAdListener = new MaxAdListener() {


            /**
             * 展示后获得回调时调用
             */
            @Override
            public void onAdDisplayed(final MaxAd maxAd) {
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onAdDisplayed: ", maxAd.getAdUnitId());


                // The impression value is revenue times 1000; for example, a revenue of 0.002 is
                // reported as 2.0.
                onAdSdkImpression(maxAd.getNetworkName(), maxAd.getRevenue() * 1000);
                WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_IMPRESSION, mType, mPlaceId, "", false, maxAd);


                // Preloads the next ad as soon as this one is on screen, using the configured
                // delay.
                if (mLoadingTiming == 1) {
                    tryLoadAd(mParamAd.Delay);
                }
            }

            @Override
            public void onAdHidden(final MaxAd maxAd) {

                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onAdHidden: Closed  ", maxAd.getAdUnitId());


                WDApplovinMaxMgr.AddListener(AdCallType.CALL_SUCCESS, mType, mPlaceId, "", true, maxAd);
                onAdSdkClose(maxAd.getNetworkName());

                // Reloads only after the ad is closed, passing -1 instead of the configured delay.
                if (mLoadingTiming == 0) {

                    tryLoadAd(-1);
                }

            }


            @Override
            public void onAdClicked(final MaxAd maxAd) {
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onAdClicked: ", maxAd.getAdUnitId());

                onAdSdkClick(maxAd.getNetworkName());


                WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_CLICK, mType, mPlaceId, "", false, maxAd);
            }

            /**
             * 无法加载广告资源时调用
             */
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                WDDebug.LogW("wd_max", WDDebug.LogAdType(mType), " onAdLoadFailed: code :", WDDebug.LogStr(error.getCode()),
                    ", msg : ", error.getMessage(), "adUnitId: ", adUnitId);
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());

                WDApplovinMaxMgr.getInstance().logLoadFailWaterfall(error, mType);


                // A failed load is retried right away through tryLoadAd(0).
                tryLoadAd(0);

            }

            /**
             * 显示失败时调用
             */
            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                WDDebug.LogW("wd_max", WDDebug.LogAdType(mType), " onAdDisplayFailed: code :", WDDebug.LogStr(error.getCode()),
                    ", msg : ", error.getMessage(), "adUnitId: ", maxAd.getAdUnitId());

                onSdkImpressionFailed(maxAd.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
                // A display failure also requests a fresh load before it is reported.
                tryLoadAd(0);

                WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_DISPLAY_FAILED, mType, mPlaceId, "", true, maxAd);

            }

            @Override
            public void onAdLoaded(final MaxAd maxAd) {

                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onAdLoaded: Loaded successfully ", maxAd.getAdUnitId());


                // No show is triggered here; availability is checked through
                // interstitialAd.isReady() when showAd runs.
                onAdSdkLoaded(maxAd.getNetworkName());


            }
        };
        interstitialAd.setListener(maxAdListener);
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {

                onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());

                WDApplovinMaxMgr.AddListener(AdCallType.CALL_Revenue, mType, mPlaceId, "", false, ad);
            }
        });
        loadAd();
    }

    @Override
    public boolean isReady(int type, String placeId) {
        // Both arguments are ignored. The gates run in order: already-shown status, new user,
        // cooldown, then the SDK's readiness. Any gate that fails returns false before the SDK is
        // asked.
        onInitLoad();
        if (checkShowEdStatus()) {
            return false;
        }

        if (checkNewUser() || !checkCd()) {
            return false;
        }

        if (interstitialAd != null) {
            return interstitialAd.isReady();
        } else {
            return false;
        }
    }


    @Override
    public void loadAd() {
        if (interstitialAd != null) {
            WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " load: ");

            onLoad();
            // Only the first load with an adapter present takes this path; onLoadBefore is called
            // on the direct path only.
            if (WDApplovinMaxMgr.getInstance().getAmazonAdapter() != null && readyToLoad) {
                readyToLoad = false;
                String postId = mParamAd2.Value;
                if (interstitialLoadCallback == null) {
                    interstitialLoadCallback = new RewardVideoCallback() {

                    };
                }
                WDApplovinMaxMgr.getInstance().getAmazonAdapter().loadInterstitial(postId, interstitialLoadCallback);
            } else {
                onLoadBefore();
                interstitialAd.loadAd();
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " interstitialAd.loadAd end");
            }

        }

    }

    @Override
    public void showAd(String placeId) {
        try {
            // In this early return, the report uses the previous mPlaceId because the new placeId
            // has not been applied yet.
            if (checkShowEdStatus()) {
                WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_SHOWED, mType, mPlaceId, "", false, null);
                return;
            }

            if (!placeId.isEmpty()) {
                mPlaceId = placeId;
            }

            if (StringUtil.isEmpty(mPlaceId)) {

                mPlaceId = "null";
            }

            onAdShow();
            boolean isReady = isReady();

            WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_SHOW, mType, mPlaceId, "", false, null, isReady);

            if (mActivity != null && isReady) {
                onAdShowReady();
                // Status and show time are recorded before the SDK show runs, since the show
                // itself is posted and runs later.
                mAdStatus = WDAdsStatus.Ad_Show;
                mShowTime = TimeUtil.now();
                AppManager.getScheduler().post(this::showMaxInterstitial);
            } else {
                // Reached when there is no activity or isReady() returned false.
                WDApplovinMaxMgr.AddListener(AdCallType.CALL_FAILED, mType, mPlaceId, "", true, null);

            }
        } catch (Exception e) {
            WDDebug.LogE("wd_max", e);
        }

    }

    @Override
    public void onDestroy() {
        // Listeners are cleared before destroy; once the field is null, loadAd does nothing.
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            interstitialAd.setRevenueListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }

        super.onDestroy();
    }

    /**
     * Reads interstitialAd when the posted task runs, not at the moment showAd checked readiness.
     */
    private void showMaxInterstitial() {
        interstitialAd.showAd();

    }

}
