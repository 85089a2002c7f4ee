/*
 * Shows an AppLovin MAX native ad inside a container view of the host activity, placed and sized
 * from caller parameters. initAd must run first: it creates the loader, wires the load, click and
 * revenue callbacks, finds the container, builds a reusable template view from the layout and view
 * ids, then starts the first load. Two states work together: status tracks the load cycle, while
 * the inherited mAdStatus tracks whether the caller wants the ad shown. A finished load is
 * displayed at once if a show is pending or already active, and attaching the view asks tryLoadAd
 * for the next load.
 */
package com.wd.applovin.core.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.wd.ad.WDAdsStatus;
import com.wd.ad.data.WDAdParam;
import com.wd.ad.data.WDAdParamUnit;
import com.wd.applovin.core.WDApplovinMaxMgr;
import com.wd.util.debug.WDDebug;

import ad.base.ApplovinAdBase;

import app.resids.ViewIds;

import app.util.DisplayUtil;

import app.util.StringUtil;

import res.NativeAdIds;
import res.NativeAdLayouts;

import adcall.AdCallType;

import manager.AppManager;

public class WDAdNative extends ApplovinAdBase {

    /**
     * Last applied position and pixel size; showAd(WDAdParam) compares against them, so unchanged
     * parameters leave the container alone.
     */
    int posX;
    int posY;
    int widthPx;
    int heightPx;
    /**
     * Host view that receives the ad view; looked up in initAd, and if the activity lacks it
     * loadAd returns without requesting.
     */
    ViewGroup containerView;
    private MaxNativeAdLoader adLoader;
    private MaxAd loadedAd;
    /**
     * View delivered by the latest successful load; cleared by onDestroy, and holding one decides
     * whether loadAd can skip a request.
     */
    private MaxNativeAdView nativeAdView;
    /**
     * Template view built once in initAd and passed to every load request.
     */
    private MaxNativeAdView adView;
    /**
     * Load-cycle state, separate from mAdStatus. Starting at Ad_Show lets the first loadAd go
     * through; Ad_None marks a request in flight or a result not yet shown, and Ad_Failed forces
     * the next load.
     */
    private WDAdsStatus status = WDAdsStatus.Ad_Show;

    @Keep
    public WDAdNative(Activity context, WDAdParamUnit paramUnit, int adType) {
        super(context, paramUnit, adType);
    }

    /**
     * Empties and hides the container; exceptions are only logged.
     */
    private void clearContainer() {
        try {
            if (containerView != null) {
                containerView.removeAllViews();
                containerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_max", e);
        }
    }

    private void requestContainerLayout() {
        containerView.requestLayout();
    }

    /**
     * Replaces whatever the container holds with the loaded view and makes it visible, then passes
     * 30000 to tryLoadAd, where the failure path passes 0.
     */
    private void attachNativeView() {
        try {
            if (containerView != null && nativeAdView != null) {
                containerView.removeAllViews();
                containerView.setVisibility(View.VISIBLE);
                containerView.addView(nativeAdView);
                tryLoadAd(30000L);
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_max", e);
        }
    }

    @Override
    public void closeAd() {
        // Only a visible ad reports a close and clears the container; any other state is just
        // marked closed, which lets a later showAd run again.
        if (mAdStatus == WDAdsStatus.Ad_Show) {
            onAdClose();
            if (containerView != null) {
                AppManager.getScheduler().post(() -> clearContainer());
            }
        }

        mAdStatus = WDAdsStatus.Ad_Close;
    }

    @Override
    public void initAd() {
        // mIsInit is set before the activity check and reset when there is no activity, so a later
        // call can retry.
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }

        WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " initAd");
        adLoader = new MaxNativeAdLoader(getAdUnitId(), mActivity);
        adLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdExpired(final MaxAd ad) {
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onNativeAdExpired: ", ad.getAdUnitId());
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onNativeAdClicked: ", ad.getAdUnitId());
                onAdSdkClick(ad.getNetworkName());
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                WDDebug.LogW("wd_max", WDDebug.LogAdType(mType), " onNativeAdLoadFailed: code ", WDDebug.LogStr(error.getCode()), ",Message:", error.getMessage());
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                status = WDAdsStatus.Ad_Failed;
                WDApplovinMaxMgr.getInstance().logLoadFailWaterfall(error, mType);
                tryLoadAd(0L);
            }

            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Clean up any pre-existing native ad to prevent memory leaks.
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onNativeAdLoaded: Loaded successfully.: ", ad.getAdUnitId());

                onAdSdkLoaded(ad.getNetworkName());
                // loadAd normally releases the previous ad before requesting; this destroy covers
                // a result that arrives while an older ad is still held.
                if (loadedAd != null) {
                    adLoader.destroy(loadedAd);
                    loadedAd = null;
                }

                // Save ad for cleanup.
                loadedAd = ad;
                WDAdNative.this.nativeAdView = nativeAdView;

                // Ad_Ready means showAd(String) was called before the load finished; Ad_Show means
                // a reload replaced a visible ad, so the show is reported again. In any other
                // state the ad is only stored for a later show.
                if (mAdStatus == WDAdsStatus.Ad_Ready) {
                    showAd();
                } else if (mAdStatus == WDAdsStatus.Ad_Show) {
                    onAdShow();
                    showAd();
                }
            }
        });
        adLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                onAdSdkRevenue(ad.getNetworkName(),ad.getRevenue());
                WDApplovinMaxMgr.AddListener(AdCallType.CALL_Revenue,mType,mPlaceId,"",false,ad);
            }
        });

        // If the activity's layout has no such view, containerView stays null and loadAd returns
        // before requesting.
        containerView = mActivity.findViewById(ViewIds.nativeAdContainer);
        MaxNativeAdViewBinder adViewBinder = new MaxNativeAdViewBinder.Builder(NativeAdLayouts.nativeAdTemplate)
                .setTitleTextViewId(NativeAdIds.titleText)
                .setBodyTextViewId(NativeAdIds.bodyText)
                .setAdvertiserTextViewId(NativeAdIds.advertiserText)
                .setIconImageViewId(NativeAdIds.iconImage)
                .setMediaContentViewGroupId(NativeAdIds.mediaContent)
                .setOptionsContentViewGroupId(NativeAdIds.optionsContent)
                .setStarRatingContentViewGroupId(NativeAdIds.starRatingContent)
                .setCallToActionButtonId(NativeAdIds.callToActionButton)
                .build();
        adView = new MaxNativeAdView(adViewBinder, mActivity);

        loadAd();
    }


    @Override
    public boolean isReady(int type, String scene) {
        // Type and scene are ignored; the answer is only mIsLoaded, read after onInitLoad.
        onInitLoad();
        return mIsLoaded;
    }

    @Override
    public void loadAd() {
        // Trace: with a view held and status Ad_None (loaded, not yet shown) the request is
        // skipped; once showAd sets Ad_Show, or a failure sets Ad_Failed, a new request goes out.
        if (status != WDAdsStatus.Ad_Failed) {
            if (nativeAdView != null && status != WDAdsStatus.Ad_Show) {
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " loadAd: No need to reload.");
                mIsLoading = false;
                return;
            }
            WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " loadAd:" + status);
        }

        if (mActivity == null || containerView == null) {
            return;
        }

        status = WDAdsStatus.Ad_None;

        WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " loadAd:");
        onLoad();
        // Releases the previous ad, hides the container and drops the old view before the new
        // request reuses adView.
        onDestroy();
        onLoadBefore();
        adLoader.loadAd(adView);
    }

    @Override
    public void onDestroy() {
        if (loadedAd != null) {
            adLoader.destroy(loadedAd);
            loadedAd = null;
        }

        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }

        nativeAdView = null;
    }

    @Override
    public void showAd(WDAdParam adParam) {
        // Position is set on the container directly, while a size change only updates the layout
        // params and posts a requestLayout.
        if (posX != adParam.mPosX || posY != adParam.mPosY) {
            posX = adParam.mPosX;
            posY = adParam.mPosY;
            containerView.setX(posX);
            containerView.setY(posY);
        }

        // Zero means unspecified: a param of 0 by 100 becomes 260 by 100 dp before conversion to
        // pixels, and the default is written back into adParam.
        if (adParam.mWidth == 0)
            adParam.mWidth = 260;
        if (adParam.mHeight == 0)
            adParam.mHeight = 240;

        int wPx = DisplayUtil.dpToPxRound(mActivity, adParam.mWidth);
        int hPx = DisplayUtil.dpToPxRound(mActivity, adParam.mHeight);
        if (widthPx != wPx || heightPx != hPx) {
            widthPx = wPx;
            heightPx = hPx;

            containerView.getLayoutParams().width = widthPx;
            containerView.getLayoutParams().height = heightPx;

            AppManager.getScheduler().post(() -> requestContainerLayout());
        }

        showAd(adParam.mCpPlaceId);
    }

    @Override
    public void showAd(String place) {
        onInitLoad();
        // A repeat call while visible is ignored. A non-empty place replaces mPlaceId, and an
        // empty id ends up as the literal text null.
        if (mAdStatus == WDAdsStatus.Ad_Show) {
            return;
        }
        if (place.isEmpty() == false) {
            mPlaceId = place;
        }

        if (StringUtil.isEmpty(mPlaceId)) {
            mPlaceId = "null";
        }

        mAdStatus = WDAdsStatus.Ad_Ready;

        onAdShow();
        // If nothing is loaded yet, Ad_Ready stays set and onNativeAdLoaded completes the show.
        if (mIsLoaded) {
            showAd();
        }
    }

    @Override
    protected void showAd() {
        // Both states move to Ad_Show, which is what lets the next loadAd request again; the view
        // is attached only when one is held.
        status = mAdStatus = WDAdsStatus.Ad_Show;

        onAdShowReady();
        if (mActivity != null && containerView != null && nativeAdView != null) {
            AppManager.getScheduler().post(() -> attachNativeView());
        }
    }
}
