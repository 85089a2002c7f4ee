/*
 * Draws the splash image, the overlay, the promo dialog, ad pages and the debug panel over the
 * host activity. It also decides when a splash ad is shown after the app returns to the
 * foreground. tryShowSplash is the entry point from the lifecycle observer: it checks ad removal,
 * the wd_ad object, splashAllowed and waitingForAd. It then either shows a configured splash ad at
 * once or queues one through showSplashAd, which shows the image and posts code 1004. Most UI
 * changes are posted to the scheduler, and views are inflated once and then toggled by visibility.
 */
package com.wd.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson2.JSONObject;
import com.wd.ad.base.WDAdBase;
import com.wd.ad.data.WDAdParam;
import com.wd.adapter.AdapterBase;
import com.wd.util.debug.WDDebug;
import com.wd.view.debug.WDDebugView;
import com.wd.view.debug.WDDraggableLogView;

import config.BaseRemoteConfig;

import callback.ActionCallback;

import dialog.MessageDialog;

import app.resids.LayoutIds;
import app.resids.ViewIds;

import constants.AdKeys;

import manager.AppManager;

import helper.AdHelper;

public abstract class WDSplashActivity extends WDMessageActivity {

    /**
     * Set by renderSplashImage; until then, the show and hide schedulers return early.
     */
    protected ImageView splashImage = null;
    View splashView;

    View debugContainer;
    WDDebugView debugView;
    WDDraggableLogView logView;

    /**
     * Fetched lazily by showAdPage and cleared by SplashCloseCallback when the page closes.
     */
    AdHelper adHelper;

    private void hideSplashImage() {
        setSplashVisible(false);
    }

    private void hideOverlay() {
        if (splashView != null) {
            splashView.setVisibility(View.GONE);
        }
    }

    private void showAdPage(final String url, final String fallbackUrl) {
        if (adHelper == null) {
            adHelper = AppManager.getAdHelper();
        }
        adHelper.showPage(getActivity(), url, fallbackUrl, new SplashCloseCallback(this));
    }

    /**
     * The overlay is inflated and added only once; later calls make it visible again, and
     * hideOverlay only hides it.
     */
    private void showOverlay() {
        if (splashView == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            params.gravity = Gravity.CENTER_HORIZONTAL;

            splashView = LayoutInflater.from(getActivity()).inflate(LayoutIds.overlay, null);
            if (splashView != null) {
                getActivity().addContentView(splashView, params);
            }
        } else {
            splashView.setVisibility(View.VISIBLE);
        }
    }

    private void showPromoDialog() {
        // Any exception while parsing the remote JSON or building the dialog is logged, and no
        // dialog is shown.
        String promoJson = BaseRemoteConfig.getString(AdKeys.PROMO_CONFIG_KEY);
        try {
            JSONObject obj = JSONObject.parseObject(promoJson);
            String url = obj.getString("url");
            MessageDialog.Builder params = new MessageDialog.Builder()
                .setTitle(obj.getString("title"))
                .setContent(obj.getString("content"))
                .setActivity(getActivity())
                .setPositiveText(obj.getString(AdKeys.PROMO_SECOND_KEY))
                .setNegativeText(obj.getString(AdKeys.PROMO_THIRD_KEY))
                .setType(obj.getIntValue(AdKeys.PROMO_TYPE_KEY))
                .setCancelable(Boolean.FALSE)
                .setShowCancel(Boolean.TRUE)
                .setCallback(new ActionCallback() {
                    @Override
                    public void onOpened() {
                    }

                    @Override
                    public void onDismissed() {
                        // After the non-cancelable dialog is dismissed, a non-empty url is opened
                        // through scheduleOpenUrl, which also sets waitingForAd.
                        if (!TextUtils.isEmpty(url)) {
                            AppManager.getActivityCore().scheduleOpenUrl(url);
                        }
                    }
                });
            MessageDialog.show(params);
        } catch (Exception ex) {
            WDDebug.LogE("wd_common", ex);
        }
    }

    private void showSplashImage() {
        // The image resource is assigned at most once, here or in renderSplashImage.
        if (!splashImageSet) {
            splashImageSet = true;
            splashImage.setImageResource(splashImageRes);
        }
        setSplashVisible(true);
    }

    private void openUrl(final String url) {
        Uri uri = Uri.parse(url);
        startIntent(new Intent(Intent.ACTION_VIEW, uri));
    }

    public WDSplashActivity() {
    }

    /**
     * A visible splash image is hidden sinceShownMs later by posting code 1003, and a hidden one
     * is left alone; the callers here pass 500.
     */
    @Override
    public void onSplashRetry(long sinceShownMs) {
        super.onSplashRetry(sinceShownMs);
        if (splashImage != null && splashImage.getVisibility() == View.VISIBLE) {
            AppManager.getScheduler().sendEmptyMessageDelayed(1003, sinceShownMs);
        }
    }

    /**
     * sinceShownMs is the background time measured by the lifecycle observer.
     */
    public void tryShowSplash(long sinceShownMs) {
        boolean removed = AppManager.getRemoveAdsManager().isAdRemoved();
        if(removed) {
            WDDebug.LogD("wd_common", "Check the ad removal status.");
            return;
        }

        WDAdBase adBase = AppManager.getAdapterManager().getAd("wd_ad");
        if (adBase == null) {
            return;
        }

        // Disabled splashes or a pending URL open still report attribution, but the earlier
        // returns for removed ads or a missing wd_ad skip it.
        if ((!splashAllowed) || waitingForAd) {
            if (adCallback != null) {
                adCallback.onAttributed(null);
            }
            return;
        }

        // If lib_ad_open_splash is true, the splash-place ad (type 7) is shown at once. If it is
        // false, showSplashAd picks type 15 or 7 for StarFavor users and otherwise the
        // interstitial place as type 14.
        boolean showSplash = AppManager.getConfigManager().getOtherBool("lib_ad_open_splash");
        if (showSplash) {
            if (isSplashDelayPassed(sinceShownMs)) {
                WDAdParam params = WDAdParam.Create();
                params.mCpPlaceId = AppManager.getConfigManager().getOtherString("lib_ad_splash_place_id");
                params.mType = 7;
                params.mValue = 0;

                boolean adShown = AppManager.getAdManager().showConfigAd(params);
                // If no ad was shown, a visible splash image is hidden half a second later.
                if (adShown == false) {
                    onSplashRetry(500);
                }
                params.Recycle();
            }
        } else {
            //non-ads
            showSplashAd(2, sinceShownMs);
        }

        if (adCallback != null) {
            adCallback.onAttributed(null);
        }
    }

    /**
     * Needs a live activity but not an inflated overlay, since hideOverlay checks for one.
     */
    public void postHideOverlay() {
        if (getActivity() == null) {
            return;
        }

        AppManager.getScheduler().post(() -> hideOverlay());
    }

    public boolean isSplashDelayPassed(long sinceShownMs) {
        // The remote delay is in seconds, and 0 means unset. A delay of 0 gives 1000 ms and 1.5
        // gives 1500 ms, so 2500 ms in the background passes either one while 800 ms passes
        // neither.
        double delaySeconds = BaseRemoteConfig.getDouble(AdKeys.SPLASH_DELAY_KEY);
        long delayMillis = 1000;
        if (delaySeconds != 0) {
            delayMillis = (long) (delaySeconds * 1000);
        }

        return sinceShownMs >= delayMillis;
    }

    public void scheduleShowPage(String pageUrl, String fallbackUrl) {
        // When no activity can show the page, the same URL is opened through scheduleOpenUrl
        // instead.
        AppManager.getScheduler().post(() -> {
            try {
                showAdPage(pageUrl, fallbackUrl);
            } catch (ActivityNotFoundException e) {
                WDDebug.LogE("wd_common", e);
                scheduleOpenUrl(pageUrl);
            }
        });
    }

    public void renderSplashImage() {
        // The splash layout is added over the activity content, the image takes any preset
        // resource, and the debug button is shown in debug builds; an existing image then ends up
        // hidden until a show call.
        try {
            ViewGroup.LayoutParams lp_constraint = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
            ((FrameLayout.LayoutParams) lp_constraint).gravity = Gravity.CENTER_HORIZONTAL;

            View splashContainer = LayoutInflater.from(getActivity()).inflate(LayoutIds.splash, null);
            if (splashContainer != null) {
                getActivity().addContentView(splashContainer, lp_constraint);
                splashImage = getActivity().findViewById(ViewIds.splashImage);
                if (splashImage != null) {
                    splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                if (splashImageRes != 0 && splashImage != null) {
                    splashImageSet = true;
                    splashImage.setImageResource(splashImageRes);
                }

                setDebugButtonVisible(true);
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_common", e);
        }

        if (splashImage != null) {
            splashImage.setVisibility(View.GONE);
        }
    }

    public void setInspectorVisible(boolean show) {
        if (!WDDebug.IsDebug()) {
            return;
        }
    }

    public void setSplashEnabled(boolean enable) {
        splashAllowed = enable;
    }

    /*
     *
     * 点击 Button 事件
     * */
    public void showDebugPanel(boolean show) {
        // The first call with show true inflates the panel and registers its log view with
        // AppManager. Later calls only toggle visibility, and hiding also calls performData.
        // Calling with show false before the panel exists does nothing.
        try {
            if (debugView == null && show) {
                FrameLayout.LayoutParams lp_constraint = new FrameLayout.LayoutParams(-1, -1);
                lp_constraint.gravity = Gravity.CENTER_HORIZONTAL;

                debugContainer = LayoutInflater.from(getActivity()).inflate(LayoutIds.debug, null);
                if (debugContainer != null) {
                    getActivity().addContentView(debugContainer, lp_constraint);
                    debugView = getActivity().findViewById(ViewIds.debugView);

                    logView = getActivity().findViewById(ViewIds.debugLog);
                    logView.logMessage("Some game function called.");
                    AppManager.setLogView(logView);
                }
            } else if (debugView != null) {
                if (show) {
                    debugContainer.setVisibility(View.VISIBLE);
                    debugView.setVisibility(View.VISIBLE);
                } else {
                    debugContainer.setVisibility(View.GONE);
                    debugView.setVisibility(View.GONE);
                    debugView.performData();
                }
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_common", e);
        }
    }

    public void setDebugButtonVisible(boolean show) {
        // Runs only in debug mode; each call sets the click listener again, and a click opens the
        // debug panel.
        if (WDDebug.IsDebug()) {
            Button btn = getActivity().findViewById(ViewIds.debugButton);
            if (btn != null) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppManager.getActivityCore().showDebugPanel(true);
                    }
                });
                if (show) btn.setVisibility(View.VISIBLE);
                else btn.setVisibility(View.GONE);
            }
        }
    }

    public void showOverlayLater() {
        if (getActivity() == null) {
            return;
        }

        AppManager.getScheduler().post(() -> showOverlay());
    }

    public void showSplashLater() {
        if (splashImage == null || getActivity() == null) {
            return;
        }

        AppManager.getScheduler().post(() -> showSplashImage());
    }

    /**
     * Needs splashAllowed, a configured interstitial place and a passed delay check. The splash
     * image is shown first, and the ad request follows 800 ms later as code 1004.
     */
    public void showSplashAd(int type, long sinceShownMs) {
        if (!splashAllowed) {
            return;
        }

        if (hasSplashPlace && isSplashDelayPassed(sinceShownMs)) {
            String adPlaceId = AppManager.getConfigManager().getOtherString("lib_ad_splash_place_id");
            int adType = 7;

            // StarFavor users get type 15 only when that adapter is loaded; otherwise type 7 with
            // the splash place stays.
            if (AppManager.getRemoveAdsManager().isStarFavor()) {
                AdapterBase adapter = AppManager.getAdapterManager().getAdapter("wd_star_favor_splash");
                if (adapter != null) {
                    adType = 15;
                }
            } else {
                boolean adsOpen = AppManager.getConfigManager().getOtherBool("lib_ad_open_splash");
                if (!adsOpen) {
                    adPlaceId = AppManager.getConfigManager().getOtherString("lib_ad_int_place_id");
                    adType = 14;
                }
            }
            showSplashLater();

            WDAdParam params = WDAdParam.Create();
            params.mCpPlaceId = adPlaceId;
            params.mType = adType;
            params.mValue = 0;

            AppManager.getScheduler().sendMessageDelayed(AppManager.getScheduler().obtainMessage(1004, params), 800);
        }
    }

    public void scheduleOpenUrl(String url) {
        // Set before posting, so a resume in between already sees the pending open; it is reset
        // only on failure here or in onResume.
        waitingForAd = true;
        AppManager.getScheduler().post(() -> {
            try {
                openUrl(url);
            } catch (ActivityNotFoundException e) {
                waitingForAd = false;
                WDDebug.LogE("wd_common", e);
            }
        });
    }

    @Override
    public void setSplashVisible(boolean show) {
        super.setSplashVisible(show);

        // Only splashImage is toggled, since the base method is empty.
        if (splashImage != null) {
            if (show) {
                WDDebug.LogD("wd_common", "Show ImageView");
                splashImage.setVisibility(View.VISIBLE);
            } else {
                WDDebug.LogD("wd_common", "Close ImageView");
                splashImage.setVisibility(View.GONE);
            }
        }
    }


    public void scheduleHideSplashImage() {
        // Without a rendered splash image or a live activity, nothing is posted.
        if (splashImage == null || getActivity() == null) {
            return;
        }

        AppManager.getScheduler().post(() -> hideSplashImage());
    }

    public void scheduleShowPromo() {
        AppManager.getScheduler().post(() -> showPromoDialog());
    }
}
