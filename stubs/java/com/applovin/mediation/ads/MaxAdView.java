/*
 * Stand-in for the AppLovin MAX SDK (not servable here in a usable form; ad networks are not
 * reachable). Loads succeed unless a test marks the unit as failing, callbacks come on the main looper, and
 * a shown full-screen ad puts a plain view up and closes it.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.StandInAds;

import java.util.HashMap;
import java.util.Map;

/** A banner: each load shows a plain "Ad" panel and pays its revenue. */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Map<String, String> extras = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * Extra parameters are stored here but never read, whereas the real SDK applies them to its
     * banner.
     */
    public void setExtraParameter(String key, String value) {
        extras.put(key, value);
    }

    public void loadAd() {
        MaxError error = StandInAds.nextLoadError(adUnitId);
        StandInAds.postLoadResult(() -> {
            if (listener == null) {
                return;
            }
            if (error != null) {
                listener.onAdLoadFailed(adUnitId, error);
                return;
            }
            MaxAd ad = StandInAds.ad(adUnitId, MaxAdFormat.BANNER, null);
            removeAllViews();
            addView(StandInAds.view(getContext(), "Ad"), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoaded(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    /**
     * Only a flag is set: no banner is ever reloaded on a timer, unlike the real SDK, which
     * refreshes a banner on its own while auto-refresh is on.
     */
    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public boolean isAutoRefreshing() {
        return autoRefresh;
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        removeAllViews();
    }
}
