/*
 * Wraps an AppLovin MAX app-open ad in the ApplovinAdBase lifecycle. initAd builds the ad, wires
 * its listener and revenue listener, then loads. showAd posts the display to the app scheduler,
 * but only when isReady passes. Load failures, display failures and closes each request a new
 * load, so the ad is refilled after every outcome.
 */
package com.wd.applovin.core.ad;

import android.app.Activity;

import androidx.annotation.Keep;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.wd.ad.data.WDAdParamUnit;
import com.wd.applovin.core.WDApplovinMaxMgr;
import com.wd.util.debug.WDDebug;

import ad.base.ApplovinAdBase;

import adcall.AdCallType;

import manager.AppManager;

/**
 * 开屏广告
 */
public class WDAdSplash extends ApplovinAdBase {
    private MaxAppOpenAd appOpenAd;
    private boolean isShowing = false;

    @Keep
    public WDAdSplash(Activity activity, WDAdParamUnit paramAd, int type) {
        super(activity, paramAd, type);
        mIsLoading = false;
    }

    private void showAppOpenAd(String mPlaceId) {
        appOpenAd.showAd(mPlaceId);
    }

    @Override
    public void initAd() {
        if (mIsInit) {
            return;
        }
        // Same guard as the rewarded ad: with no activity the flag is cleared so initAd can run
        // again. Unlike the rewarded ad, errors during setup are not caught here.
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " initAd");
        appOpenAd = new MaxAppOpenAd(getAdUnitId(), mActivity);
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onAdLoaded: ", ad.getAdUnitId());
                onAdSdkLoaded(ad.getNetworkName());
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType),  " onAdDisplayed: ", ad.getAdUnitId());
                // The impression is reported with revenue 0.0; revenue arrives separately through
                // onAdRevenuePaid.
                onAdSdkImpression(ad.getNetworkName(), 0.0);
                WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_IMPRESSION, mType, mPlaceId, "", false, ad);
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType),  " onAdHidden: ", ad.getAdUnitId());
                onAdSdkClose(ad.getNetworkName());
                // Every close requests a reload with argument 0, with no loading-timing check.
                tryLoadAd(0);
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType),  " onAdClicked: ", ad.getAdUnitId());
                // Clicks only reach the base hook; no CALL_AD_CLICK event is sent for this ad
                // type.
                onAdSdkClick(ad.getNetworkName());
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                WDDebug.LogW("wd_max", WDDebug.LogAdType(mType),  " onAdLoadFailed: ", WDDebug.LogStr(error.getCode()));
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                WDApplovinMaxMgr.getInstance().logLoadFailWaterfall(error, mType);
                tryLoadAd(0);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                WDDebug.LogW("wd_max", WDDebug.LogAdType(mType),  " onAdDisplayFailed:");
                onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
                // A display failure requests a reload but sends no manager event.
                tryLoadAd(0);
            }
        });

        appOpenAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
                WDApplovinMaxMgr.AddListener(AdCallType.CALL_Revenue, mType, mPlaceId, "", false, ad);
            }
        });

        loadAd();
    }

    @Override
    public boolean isReady(int MethodType, String placeId) {
        // Not ready until the SDK is initialized
        if (appOpenAd==null || !AppLovinSdk.getInstance(mActivity).isInitialized())
            return false;
        // Placement and method type are ignored; readiness comes from MAX alone.
        return appOpenAd.isReady();
    }

    @Override
    public void loadAd() {
        // Does nothing before initAd. Unlike the rewarded ad, there is no adapter path and
        // mIsLoaded is not reset.
        if (appOpenAd==null) {
            return;
        }
        WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " loadAd: ");
        onLoad();
        onLoadBefore();
        appOpenAd.loadAd();
    }

    @Override
    public void showAd(String mPlaceId) {
        // Without an activity the call returns silently, before onAdShow, so no show is recorded.
        if (mActivity == null) {
            return;
        }
        WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " showAd: ", mPlaceId);
        onAdShow();
        // When the ad is not ready, nothing is reported to the manager, unlike the rewarded ad's
        // CALL_FAILED.
        if (isReady(1, mPlaceId)) {
            onAdShowReady();
            AppManager.getScheduler().post(()->{
                // The parameter shadows the field, so the mPlaceId used in impression and revenue
                // events is not updated here.
                showAppOpenAd(mPlaceId);
            });
        }
    }
}
