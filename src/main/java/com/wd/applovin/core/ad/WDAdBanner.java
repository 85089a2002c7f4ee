/*
 * Wraps a MAX banner view and shows or hides it inside fixed containers in the host activity's
 * layout. initAd builds the view, wires the ad and revenue listeners, picks the containers by
 * mType and screen orientation, sizes them to the adaptive banner height, attaches the view hidden
 * with auto-refresh paused, and starts a load. The shared mAdStatus field ties the parts together:
 * showAd(placeId) sets Ad_Ready, a later successful load turns that into a real show, and closeAd
 * and the pause, stop and resume hooks read it. Visibility changes are posted through AppManager's
 * scheduler rather than run inline.
 */
package com.wd.applovin.core.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.wd.ad.WDAdsStatus;
import com.wd.ad.data.WDAdParamUnit;
import com.wd.applovin.core.WDApplovinMaxMgr;
import com.wd.util.debug.WDDebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ad.base.ApplovinAdBase;

import callback.RewardVideoCallback;

import app.resids.ViewIds;

import app.util.StringUtil;

import adcall.AdCallType;

import manager.AppManager;

public class WDAdBanner extends ApplovinAdBase {
    /**
     * maxAdView exists from initAd until onDestroy nulls it. topContainer is the outer view whose
     * visibility is toggled, and bannerContainer holds the ad view; for mType 1 both refer to the
     * same view.
     */
    MaxAdView maxAdView;
    ViewGroup bannerContainer, topContainer;

    /**
     * Created on the first adapter-based load and reused for every later one.
     */
    private RewardVideoCallback bannerLoadCallback;

    @Keep
    public WDAdBanner(Activity ctx, WDAdParamUnit config, int type) {
        super(ctx, config, type);
    }

    /**
     * Each callback forwards to a base-class hook and, for click and impression, also reports the
     * event to WDApplovinMaxMgr.
     */
    private MaxAdViewAdListener getMaxAdViewAdListener() {
        return new MaxAdViewAdListener() {

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            /**
             * 点击
             */
            @Override
            public void onAdClicked(final MaxAd maxAd) {
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onAdClicked: ", maxAd.getAdUnitId());
                onAdSdkClick(maxAd.getNetworkName());

                WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_CLICK, mType, mPlaceId, "", false, maxAd);
            }

            /**
             * 显示失败
             * @param maxAd 广告
             * @param error  错误
             */
            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                WDDebug.LogW("wd_max", WDDebug.LogAdType(mType), " onAdDisplayFailed: ", error.getMessage());

                onSdkImpressionFailed(maxAd.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
            }

            /**
             * 显示出来
             * @param maxAd 广告
             */
            @Override
            public void onAdDisplayed(final MaxAd maxAd) {

                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onAdDisplayed: ", maxAd.getAdUnitId());
                // Passes 0 as the value here; revenue arrives separately through the revenue
                // listener set in initAd.
                onAdSdkImpression(maxAd.getNetworkName(), 0);

                WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_IMPRESSION, mType, mPlaceId, "", false, maxAd);
            }

            /**
             * 隐藏
             * @param maxAd 广告
             */
            @Override
            public void onAdHidden(final MaxAd maxAd) {
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onAdHidden: Close ", maxAd.getAdUnitId());
                onAdSdkClose(maxAd.getNetworkName());
            }

            /**
             * 加载失败
             * @param s 广告id
             * @param error  错误
             */
            @Override
            public void onAdLoadFailed(String s, final MaxError error) {
                WDDebug.LogW("wd_max", WDDebug.LogAdType(mType), " onAdLoadFailed: ", error.getMessage());
                onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());

                // No reload is requested after a failure in this class; a new load happens only
                // when loadAd is called again.
                WDApplovinMaxMgr.getInstance().logLoadFailWaterfall(error, mType);


            }

            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onAdLoaded: Loaded successfully", maxAd.getAdUnitId());


                onAdSdkLoaded(maxAd.getNetworkName());


                // If a show was requested before the ad finished loading (Ad_Ready), the load
                // completes that show. While Ad_Show, refresh keeps running. Any other status,
                // such as Ad_Close, pauses refresh so a hidden banner does not keep refreshing.
                if (mAdStatus == WDAdsStatus.Ad_Ready) {
                    showAd();
                } else if (mAdStatus != WDAdsStatus.Ad_Show) {
                    // 未展示时暂停自动刷新。
                    if (maxAdView != null) {
                        pauseAutoRefresh();
                    }
                }

            }

        };
    }

    @Override
    public void initAd() {
        // Init runs once; the flag is cleared again when there is no activity so a later call can
        // retry.
        if (mIsInit) {
            return;
        }

        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }

        WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " initAd");


        // The view is built on the application context, not the activity.
        maxAdView = new MaxAdView(getAdUnitId(), mActivity.getApplicationContext());

        maxAdView.setListener(getMaxAdViewAdListener());
        maxAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {

                onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());

                WDApplovinMaxMgr.AddListener(AdCallType.CALL_Revenue, mType, mPlaceId, "", false, ad);
            }
        });

        // mType 2 uses separate container ids for landscape and portrait, and mType 1 uses one
        // shared id. For any other type or orientation both containers stay null, and the layout
        // steps in the try block end in the catch.
        int screenOrientation = mActivity.getResources()
            .getConfiguration().orientation;
        if (mType == 2) {
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                topContainer = mActivity.findViewById(ViewIds.landscapeBannerParent);
                bannerContainer = mActivity.findViewById(ViewIds.landscapeBannerContainer);
            } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                topContainer = mActivity.findViewById(ViewIds.portraitBannerParent);
                bannerContainer = mActivity.findViewById(ViewIds.portraitBannerContainer);
            }
        } else if (mType == 1) {
            topContainer = mActivity.findViewById(ViewIds.bannerContainer);
            bannerContainer = topContainer;
        }
        try {

            // Example: an adaptive height of 50 dp on a density-2 screen gives 100 px. The ad view
            // and inner container get 100 px, and the outer container gets 104 px.
            int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(mActivity).getHeight();
            int heightPx = AppLovinSdkUtils.dpToPx(mActivity.getApplicationContext(), heightDp);
            maxAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
            maxAdView.setExtraParameter("adaptive_banner", "true");
            topContainer.getLayoutParams().height = heightPx + 4;
            bannerContainer.getLayoutParams().height = heightPx;
            bannerContainer.addView(maxAdView);

            // The banner starts hidden with refresh paused until showAd asks for it.
            topContainer.setVisibility(View.GONE);
            maxAdView.setVisibility(View.GONE);
            pauseAutoRefresh();
        } catch (Exception e) {
            WDDebug.LogE("wd_max", e);
        }
        // Reached even when the layout block failed, so a load is still attempted.
        loadAd();
    }

    @Override
    public boolean isReady(int spaceType, String placeId) {
        onInitLoad();
        return mIsLoaded;
    }


    @Override
    public void loadAd() {
        // Does nothing before initAd or after onDestroy. When the Amazon adapter is present, the
        // load goes through it with mParamAd2.Value as the id; otherwise the MAX view loads
        // directly.
        if (maxAdView != null) {
            onLoad();
            if (WDApplovinMaxMgr.getInstance().getAmazonAdapter() != null) {
                String postId = mParamAd2.Value;
                if (bannerLoadCallback == null) {


                    bannerLoadCallback = new RewardVideoCallback() {

                    };
                }
                WDApplovinMaxMgr.getInstance().getAmazonAdapter().loadBanner(postId, bannerLoadCallback);
            } else {
                maxAdView.loadAd();
            }
        }

    }

    /**
     * 安排隐藏广告。
     */
    private void scheduleHide() {
        // Returns early when the banner is not currently VISIBLE, so repeated hide requests post
        // nothing.
        if (this.mActivity == null || this.topContainer == null || this.maxAdView == null || this.maxAdView.getVisibility() != View.VISIBLE) {
            return;
        }

        AppManager.getScheduler().post(this::hideBanner);
    }

    /**
     * 必须在主线程调用 。
     */
    private void hideBanner() {
        try {
            // Refresh is paused before both views are set to GONE.
            pauseAutoRefresh();
            if (maxAdView != null) {

                maxAdView.setVisibility(View.GONE);
            }
            if (topContainer != null) {
                topContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_max", e);
        }
    }

    /**
     * 必须在主线程调用。
     */
    private void showBanner() {
        try {
            if (maxAdView != null) {
                // Refresh restarts before the views become visible.
                resumeAutoRefresh();


                maxAdView.setVisibility(View.VISIBLE);
            }
            if (topContainer != null) {
                topContainer.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            WDDebug.LogE("wd_max", e);
        }
    }

    private void resumeAutoRefresh() {
        if (maxAdView != null) {
            maxAdView.startAutoRefresh();
        }
    }

    private void pauseAutoRefresh() {
        if (maxAdView != null) {
            // The extra parameter is set before stopping refresh on every pause.
            maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            maxAdView.stopAutoRefresh();
        }
    }

    @Override
    public void showAd(String placeId) {
        // Ad_Ready is set before the readiness check, so if the ad is not loaded yet, onAdLoaded
        // will show it later. An empty placeId keeps the previous mPlaceId; if that is also empty,
        // the literal string "null" is used.
        mAdStatus = WDAdsStatus.Ad_Ready;
        if (!placeId.isEmpty()) {
            mPlaceId = placeId;
        }

        if (StringUtil.isEmpty(mPlaceId)) {

            mPlaceId = "null";
        }

        onAdShow();
        boolean isReady = isReady();
        WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_SHOW, mType, mPlaceId, "", false, null, isReady);


        if (isReady) {
            onAdShowReady();
            showAd();
        }
    }

    @Override
    protected void showAd() {
        // The status becomes Ad_Show even when the early return below is taken, so onResume will
        // try again.
        mAdStatus = WDAdsStatus.Ad_Show;
        if (this.mActivity == null || this.topContainer == null || this.maxAdView == null) {
            return;
        }

        AppManager.getScheduler().post(this::showBanner);
    }

    @Override
    public void closeAd() {
        // Close is reported and the view hidden only if the banner was showing. The status always
        // ends as Ad_Close, so a later onAdLoaded pauses refresh instead of showing.
        if (mAdStatus == WDAdsStatus.Ad_Show) {
            onAdClose();
            scheduleHide();
        }
        mAdStatus = WDAdsStatus.Ad_Close;
    }


    @Override
    public void onDestroy() {
        if (maxAdView != null) {


            // 在使用 maxAdView 中的视图类之前手动删除视图。
            ViewParent parent = maxAdView.getParent();
            // Detach the ad view from its parent before tearing it down.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(maxAdView);
            }


            // Child count is read once. The named banner class is looked up by reflection, and
            // destroy is invoked on each direct child of that type. If the class is absent, the
            // error is logged and no child is touched.
            int childCount = maxAdView.getChildCount();
            try {
                Class<?> aClass = Class.forName("com.unity3d.services.banners.BannerView");
                for (int i = 0; i < childCount; i++) {
                    WDDebug.LogW("wd_max", aClass.getSimpleName());
                    View childAt = maxAdView.getChildAt(i);
                    if (aClass.isInstance(childAt)) {
                        Method destroy = aClass.getDeclaredMethod("destroy");
                        destroy.invoke(childAt);
                    }
                }
            } catch (ClassNotFoundException e) {
                WDDebug.LogE("wd_max", e);
            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {

                WDDebug.LogW("wd_max", e.getMessage());
            }
            // Listeners are cleared before destroy so no callback reaches this object. Nulling the
            // view turns loadAd and showAd into no-ops.
            maxAdView.setRevenueListener(null);
            maxAdView.setListener(null);


            maxAdView.destroy();
            maxAdView = null;

            if (topContainer != null) {
                topContainer.removeAllViews();
            }

        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Hides without changing mAdStatus, so onResume can show the banner again.
        if (mAdStatus == WDAdsStatus.Ad_Show) {
            scheduleHide();
        }
    }

    @Override
    public void onResume() {
        if (mAdStatus == WDAdsStatus.Ad_Show) {
            showAd();
        }
    }

    @Override
    public void onStop() {
        if (mAdStatus == WDAdsStatus.Ad_Show) {
            scheduleHide();
        }
    }
}
