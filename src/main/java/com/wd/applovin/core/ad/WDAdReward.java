/*
 * Wraps an AppLovin MAX rewarded ad in the shared ApplovinAdBase lifecycle. initAd creates the ad,
 * attaches its listeners and starts the first load, and showAd checks readiness and then posts the
 * display to the app scheduler. SDK callbacks feed base-class hooks and
 * WDApplovinMaxMgr.AddListener events. The rewarded flag carries state from the reward callback to
 * the hide callback. Depending on mLoadingTiming, the next load is requested from the display
 * callback or the hide callback, and also after any failure.
 */
package com.wd.applovin.core.ad;

import android.app.Activity;

import androidx.annotation.Keep;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.wd.ad.data.WDAdParamUnit;
import com.wd.applovin.core.WDApplovinMaxMgr;
import com.wd.util.debug.WDDebug;

import ad.base.ApplovinAdBase;

import callback.RewardVideoCallback;

import adcall.AdCallType;

import app.util.StringUtil;

import manager.AppManager;

/**
 * 激励广告
 */
public class WDAdReward extends ApplovinAdBase {

    private MaxRewardedAd rewardedAd;
    /**
     * Set by onUserRewarded, then read and cleared in onAdHidden, so a reward only decides the
     * outcome of the ad that is closing.
     */
    private boolean rewarded = false;
    /**
     * Created the first time loadAd takes the adapter path, then kept for reuse.
     */
    private RewardVideoCallback rewardCallback;
    /**
     * Stays true until loadAd has sent one load through the manager's adapter; after that, loads
     * go straight to MAX.
     */
    private boolean firstLoad = true;

    @Keep
    public WDAdReward(Activity activity, WDAdParamUnit paramAd, int type) {
        super(activity, paramAd, type);
        mIsLoading = false;
    }

    /**
     * Assumes initAd created rewardedAd; showAd only posts this after isReady returned true.
     */
    private void showRewardedAd() {
        rewardedAd.showAd();
    }

    @Override
    public void initAd() {
        if (mIsInit) {
            return;
        }
        // The flag is set before the checks so repeated calls return early. It is cleared only
        // when there is no activity, so a later call can retry. If the MAX setup below throws, the
        // flag stays set.
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " initAd");
        setUserAdEntity();

        try {
            rewardedAd = MaxRewardedAd.getInstance(getAdUnitId(), mActivity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onAdLoaded: successfully: ", ad.getAdUnitId());
                    onAdSdkLoaded(ad.getNetworkName());
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    WDDebug.LogW("wd_max", WDDebug.LogAdType(mType), " onAdDisplayed: ", ad.getAdUnitId());
                    // The impression value is the ad revenue multiplied by 1000, so 0.002 becomes
                    // 2.0.
                    onAdSdkImpression(ad.getNetworkName(), ad.getRevenue() * 1000);
                    WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_IMPRESSION, mType, mPlaceId, "", false, ad);

                    // Preload the next ad once this one is shown
                    if (mLoadingTiming == 1) {
                        // With loading timing 1, the next ad is requested as soon as this one
                        // displays, passing the configured Delay cast to long.
                        tryLoadAd((long) mParamAd.Delay);
                    }
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onAdHidden: Closed ", ad.getAdUnitId(), " ");
                    // A close that follows onUserRewarded reports CALL_SUCCESS; a close without it
                    // reports CALL_CLOSE.
                    if (rewarded) {
                        WDApplovinMaxMgr.AddListener(AdCallType.CALL_SUCCESS, mType, mPlaceId, "", true, ad);
                    } else {
                        WDApplovinMaxMgr.AddListener(AdCallType.CALL_CLOSE, mType, mPlaceId, "", true, ad);
                    }

                    onAdSdkClose(ad.getNetworkName(), rewarded);
                    // Reset so the next ad starts out unrewarded.
                    rewarded = false;

                    // Load the next ad after this one is closed
                    if (mLoadingTiming == 0) {
                        // With loading timing 0, the reload waits until the ad has been closed.
                        tryLoadAd(-1);
                    }
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onAdClicked: ", ad.getAdUnitId());
                    WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_CLICK, mType, mPlaceId, "", false, ad);
                    onAdSdkClick(ad.getNetworkName());
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    WDDebug.LogW("wd_max", WDDebug.LogAdType(mType), " onAdLoadFailed code :", WDDebug.LogStr(error.getCode()), ", msg : ", error.getMessage(), " adUnitId: ", adUnitId);
                    onAdSdkLoadFailed(String.valueOf(error.getCode()), error.getMessage());
                    WDApplovinMaxMgr.getInstance().logLoadFailWaterfall(error, mType);
                    // Each load failure asks for another load through tryLoadAd(0).
                    tryLoadAd(0);
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    WDDebug.LogW("wd_max", WDDebug.LogAdType(mType), " onAdDisplayFailed: code :", WDDebug.LogStr(error.getCode()), ", msg : ", error.getMessage(), " adUnitId: ", ad.getAdUnitId());
                    onSdkImpressionFailed(ad.getNetworkName(), String.valueOf(error.getCode()), error.getMessage());
                    tryLoadAd(0);

                    // A display failure requests a reload and reports CALL_AD_DISPLAY_FAILED; the
                    // rewarded flag is left as it was.
                    WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_DISPLAY_FAILED, mType, mPlaceId, "", true, ad);
                }

                @Override
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    rewarded = true;
                    WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " onUserRewarded: Distribute rewards.");
                    onAdSdkRewarded(ad.getNetworkName());
                }
            });

            rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    onAdSdkRevenue(ad.getNetworkName(), ad.getRevenue());
                    WDApplovinMaxMgr.AddListener(AdCallType.CALL_Revenue, mType, mPlaceId, "", false, ad);
                }
            });

            loadAd();
        } catch (Exception e) {
            WDDebug.LogE("wd_max", e);
        }
    }

    @Override
    public boolean isReady(int MethodType, String placeId) {
        // onInitLoad runs on every readiness check, including the one inside showAd. A destroyed
        // or never-created ad reports not ready.
        onInitLoad();
        return rewardedAd != null ? rewardedAd.isReady() : false;
    }

    @Override
    public void loadAd() {
        // Cleared even when rewardedAd is null, so a call before initAd or after onDestroy still
        // leaves the loaded flag false.
        mIsLoaded = false;

        if (rewardedAd == null) {
            return;
        }

        WDDebug.LogD("wd_max", WDDebug.LogAdType(mType), " load: ");
        onLoad();

        // The first load goes through the adapter when one is available
        if (WDApplovinMaxMgr.getInstance().getAmazonAdapter() != null && firstLoad) {
            // Only the first load goes through the adapter, and only if one is present, using
            // mParamAd2.Value as the product id. onLoadBefore is not called on this path.
            firstLoad = false;

            String productId = mParamAd2.Value;
            if (rewardCallback == null) {
                rewardCallback = new RewardVideoCallback() {
                };
            }
            WDApplovinMaxMgr.getInstance().getAmazonAdapter().loadRewardVideo(productId, rewardCallback);
        } else {
            // Every other load calls onLoadBefore first and then asks MAX directly.
            onLoadBefore();
            rewardedAd.loadAd();
        }
    }

    @Override
    public void onDestroy() {
        if (rewardedAd != null) {
            // Listeners are detached before destroy, and the field is nulled so that isReady
            // returns false and loadAd exits early afterwards.
            rewardedAd.setListener(null);
            rewardedAd.setRevenueListener(null);
            rewardedAd.destroy();
            rewardedAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void showAd(String mPlaceId) {
        try {
            this.mPlaceId = mPlaceId;
            // An empty placement becomes the literal string "null", so events carry a non-empty
            // value.
            if (StringUtil.isEmpty(mPlaceId)) {
                this.mPlaceId = "null";
            }
            boolean isReady = isReady(1, this.mPlaceId);
            // The show request is reported with its readiness before any show or failure event.
            WDApplovinMaxMgr.AddListener(AdCallType.CALL_AD_SHOW, mType, this.mPlaceId, "", false, null, isReady);
            onAdShow();
            if (isReady) {
                onAdShowReady();
                // The display is posted to the app scheduler rather than run inline.
                AppManager.getScheduler().post(()->{
                    showRewardedAd();
                });
            } else {
                // When the ad is not ready, CALL_FAILED is sent and no show is attempted.
                WDApplovinMaxMgr.AddListener(AdCallType.CALL_FAILED, mType, this.mPlaceId, "", true, null);
            }
        } catch (Exception e) {
            // Any exception in the show path is reported as CALL_ERROR.
            WDApplovinMaxMgr.AddListener(AdCallType.CALL_ERROR, mType, this.mPlaceId, "", true, null);
            WDDebug.LogE("wd_max", e);
        }
    }
}
