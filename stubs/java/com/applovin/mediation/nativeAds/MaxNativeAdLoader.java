/*
 * Stand-in for the AppLovin MAX SDK (not servable here in a usable form; ad networks are not
 * reachable). Loads succeed unless a test marks the unit as failing, callbacks come on the main looper, and
 * a shown full-screen ad puts a plain view up and closes it.
 */
package com.applovin.mediation.nativeAds;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.StandInAds;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Activity activity;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    /** Native ads loaded and not yet destroyed. */
    public int liveAds;

    public MaxNativeAdLoader(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /** Fills the given view. */
    public void loadAd(MaxNativeAdView view) {
        load(view);
    }

    /** Fills a plain view of the SDK's own. */
    public void loadAd() {
        load(null);
    }

    private void load(MaxNativeAdView given) {
        MaxError error = StandInAds.nextLoadError(adUnitId);
        StandInAds.postLoadResult(() -> {
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onNativeAdLoadFailed(adUnitId, error);
                return;
            }
            MaxNativeAdView view = given != null ? given : new MaxNativeAdView(activity);
            view.render(adUnitId);
            MaxAd ad = StandInAds.ad(adUnitId, MaxAdFormat.NATIVE, null);
            liveAds++;
            listener.onNativeAdLoaded(view, ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    /**
     * In this stub destroy only lowers the liveAds count, while the real loader also frees the
     * native ad's resources.
     */
    public void destroy(MaxAd ad) {
        if (ad != null && liveAds > 0) {
            liveAds--;
        }
    }
}
