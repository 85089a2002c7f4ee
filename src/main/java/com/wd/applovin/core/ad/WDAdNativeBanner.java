/*
 * Runs a native ad as a banner strip: an AppLovin MAX native loader fills an inner container, and
 * an outer container is shown or hidden around it. initAd creates the loader and its callbacks,
 * picks the containers, sizes them from a dimension resource, hides them and starts the first
 * load. As in WDAdNative, status tracks the load cycle and mAdStatus the caller's show request,
 * and a finished load is shown at once when a show is pending or active. Unlike WDAdNative, the
 * loader is asked for an ad without a prebuilt view, and the old ad is released when the new one
 * arrives.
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
import com.wd.ad.WDAdsStatus;
import com.wd.ad.data.WDAdParamUnit;
import com.wd.applovin.core.WDApplovinMaxMgr;
import com.wd.util.debug.WDDebug;

import ad.base.ApplovinAdBase;

import app.resids.ViewIds;

import app.util.AppInfo;
import app.util.DisplayUtil;
import app.util.StringUtil;

import res.DimenIds;

import adcall.AdCallType;

import manager.AppManager;

/**
 * 原生的banner广告封装,通过native实现
 */
public class WDAdNativeBanner extends ApplovinAdBase {

    ViewGroup outerContainer; // 外围的View
    ViewGroup innerContainer; // 内部填充的View，用于填充原生广告
    private MaxNativeAdView nativeAdView;
    private MaxNativeAdLoader adLoader;
    /**
     * Load-cycle state; starting at Ad_Show lets the first loadAd go ahead, and Ad_Failed forces
     * the next one.
     */
    private WDAdsStatus status = WDAdsStatus.Ad_Show;
    private MaxAd loadedAd;

    @Keep
    public WDAdNativeBanner(Activity context, WDAdParamUnit paramUnit, int adType) {
        super(context, paramUnit, adType);
    }

    /**
     * Hides the outer strip and empties the inner one; with a single shared container both calls
     * act on the same view.
     */
    private void clearContainer() {
        try {
            if (outerContainer != null && innerContainer != null) {
                innerContainer.removeAllViews();
                outerContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_max", e);
        }
    }

    /**
     * Attaches the new view, shows the strip, then passes 30000 to tryLoadAd, where the failure
     * path passes 0.
     */
    private void attachNativeView() {
        try {
            if (outerContainer != null && nativeAdView != null && innerContainer != null) {
                innerContainer.removeAllViews();
                innerContainer.addView(nativeAdView);
                outerContainer.setVisibility(View.VISIBLE);
                tryLoadAd(30000L);
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_max", e);
        }
    }

    @Override
    public void closeAd() {
        // Only a visible banner reports a close and clears the strip; every call ends in Ad_Close.
        if (mAdStatus == WDAdsStatus.Ad_Show) {
            onAdClose();
            if (outerContainer != null && innerContainer != null) {
                AppManager.getScheduler().post(() -> clearContainer());
            }
        }

        mAdStatus = WDAdsStatus.Ad_Close;
    }

    @Override
    public void initAd() {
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
                // Ad_Failed makes the next loadAd skip its already-loaded check.
                status = WDAdsStatus.Ad_Failed;
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                WDApplovinMaxMgr.getInstance().logLoadFailWaterfall(error, mType);
                tryLoadAd(0L);
            }

            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Clean up any pre-existing native ad to prevent memory leaks.
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onNativeAdLoaded Loaded successfully.: ", ad.getAdUnitId());
                onAdSdkLoaded(ad.getNetworkName());

                // Releases the previous ad, hides the strip and clears nativeAdView before the new
                // one is stored; showAd then makes the strip visible again.
                onDestroy();

                loadedAd = ad;
                WDAdNativeBanner.this.nativeAdView = nativeAdView;
                // With no prebuilt view passed, the view comes from the loader; a null one is
                // logged, and showAd then attaches nothing.
                if (nativeAdView == null) {
                    WDDebug.LogE("wd_max", WDDebug.LogAdType(mType) + " The background configuration error of native banner scenes should choose small");
                }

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
                // Each paid revenue event is also forwarded as an impression call.
                WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_IMPRESSION,mType,mPlaceId,"",false,ad);
            }
        });

        // Type 8 uses separate outer and inner views; every other type points both fields at one
        // view.
        if (mType == 8) {
            outerContainer = mActivity.findViewById(ViewIds.nativeBannerOuterContainer);
            innerContainer = mActivity.findViewById(ViewIds.nativeBannerInnerContainer);
        } else {
            // Outer height is the resource plus 2 dp and inner is the resource: for a resource of
            // 50 that gives 52 and 50 dp, and with one shared view the later inner assignment
            // wins, leaving 50 dp.
            outerContainer = innerContainer = mActivity.findViewById(ViewIds.nativeBannerContainer);
        }
        // 设置容器高度
        if (outerContainer != null && innerContainer != null) {
            ((ViewGroup.MarginLayoutParams) outerContainer .getLayoutParams()).height = DisplayUtil.dpToPx(mActivity, AppInfo.getIntegerRes(DimenIds.nativeBannerHeight) + 2);
            ((ViewGroup.MarginLayoutParams) innerContainer.getLayoutParams()).height = DisplayUtil.dpToPx(mActivity, AppInfo.getIntegerRes(DimenIds.nativeBannerHeight));
        }

        // 初始化隐藏广告容器
        if (outerContainer != null) {
            // The strip stays hidden until an ad is attached.
            outerContainer.setVisibility(View.GONE);
        }

        loadAd();
    }


    @Override
    public boolean isReady(int type, String scene) {
        // Type and scene are not consulted.
        onInitLoad();
        return mIsLoaded;
    }

    @Override
    public void loadAd() {
        // Same skip rule as WDAdNative: a held view with status Ad_None is a result waiting to be
        // shown, so no new request goes out.
        if (status != WDAdsStatus.Ad_Failed) {
            if (nativeAdView != null && status != WDAdsStatus.Ad_Show) {
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " loadAd: No need to reload.");
                mIsLoading = false;
                return;
            }
            WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " loadAd:", WDDebug.LogAdStatus(status));
        }

        if (mActivity == null || outerContainer == null) {
            return;
        }

        status = WDAdsStatus.Ad_None;

        WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " loadAd:");
        onLoad();
        onLoadBefore();
        // No view is passed, and the old ad is not released here but in onNativeAdLoaded.
        adLoader.loadAd();
    }

    @Override
    public void onDestroy() {
        if (loadedAd != null) {
            adLoader.destroy(loadedAd);
            loadedAd = null;
        }

        if (outerContainer != null) {
            outerContainer.setVisibility(View.GONE);
        }

        nativeAdView = null;
    }

    @Override
    public void showAd(String place) {
        onInitLoad();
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
        // When nothing is loaded yet, the manager's changeScene receives this ad, and Ad_Ready
        // waits for onNativeAdLoaded.
        if (mIsLoaded) {
            showAd();
        } else {
            WDApplovinMaxMgr.getInstance().changeScene(this);
        }
    }


    @Override
    protected void showAd() {
        // Setting status to Ad_Show lets the next loadAd request again.
        status = mAdStatus = WDAdsStatus.Ad_Show;

        onAdShowReady();
        if (mActivity != null && outerContainer != null && nativeAdView != null) {
            AppManager.getScheduler().post(() -> attachNativeView());
        }
    }
}
