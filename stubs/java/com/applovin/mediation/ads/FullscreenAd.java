/*
 * Stand-in for the AppLovin MAX SDK (not servable here in a usable form; ad networks are not
 * reachable). Loads succeed unless a test marks the unit as failing, callbacks come on the main looper, and
 * a shown full-screen ad puts a plain view up and closes it.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.StandInAds;

/**
 * A full-screen ad: one loaded ad at a time; showing it puts a plain view over the activity, pays
 * its revenue and closes it again.
 */
abstract class FullscreenAd {
    final String adUnitId;
    final Activity activity;
    final MaxAdFormat format;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private MaxAd loaded;
    private boolean loading;

    FullscreenAd(String adUnitId, Activity activity, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        if (loading || loaded != null) {
            return;
        }
        loading = true;
        MaxError error = StandInAds.nextLoadError(adUnitId);
        StandInAds.postLoadResult(() -> {
            loading = false;
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onAdLoadFailed(adUnitId, error);
            } else {
                loaded = StandInAds.ad(adUnitId, format, null);
                listener.onAdLoaded(loaded);
            }
        });
    }

    void show(String placement) {
        MaxAd ad = loaded != null ? StandInAds.ad(adUnitId, format, placement) : null;
        loaded = null;
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            if (ad == null) {
                listener.onAdDisplayFailed(StandInAds.ad(adUnitId, format, placement), StandInAds.error(-24, "Ad not ready"));
                return;
            }
            View view = StandInAds.view(activity, "Ad");
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            onShown(ad);
            StandInAds.post(() -> {
                ((ViewGroup) view.getParent()).removeView(view);
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            });
        });
    }

    /** Between display and close. */
    void onShown(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        loaded = null;
    }
}
