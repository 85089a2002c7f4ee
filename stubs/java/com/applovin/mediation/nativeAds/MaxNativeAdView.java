/*
 * Stand-in for the AppLovin MAX SDK (not servable here in a usable form; ad networks are not
 * reachable). Loads succeed unless a test marks the unit as failing, callbacks come on the main looper, and
 * a shown full-screen ad puts a plain view up and closes it.
 */
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.StandInAds;

/** A native ad: the app's template, or a plain panel, with the ad's texts filled in. */
public class MaxNativeAdView extends FrameLayout {
    TextView titleView;
    TextView bodyView;
    TextView advertiserView;
    ImageView iconView;
    ViewGroup mediaView;
    ViewGroup optionsView;
    ViewGroup starRatingView;
    Button callToActionView;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(binder.layoutId, this, true);
        titleView = find(binder.titleId);
        bodyView = find(binder.bodyId);
        advertiserView = find(binder.advertiserId);
        iconView = find(binder.iconId);
        mediaView = find(binder.mediaId);
        optionsView = find(binder.optionsId);
        starRatingView = find(binder.starRatingId);
        callToActionView = find(binder.callToActionId);
    }

    MaxNativeAdView(Context context) {
        super(context);
        titleView = StandInAds.view(context, "Ad");
        addView(titleView);
    }

    @SuppressWarnings("unchecked")
    private <T> T find(int id) {
        return id == 0 ? null : (T) findViewById(id);
    }

    /**
     * Only the title, body, advertiser and button texts are filled; the icon, media, options and
     * star-rating views stay empty, unlike the real SDK, which renders them.
     */
    void render(String adUnitId) {
        if (titleView != null) {
            titleView.setText("Ad");
        }
        if (bodyView != null) {
            bodyView.setText(adUnitId);
        }
        if (advertiserView != null) {
            advertiserView.setText(StandInAds.NETWORK);
        }
        if (callToActionView != null) {
            callToActionView.setText("Open");
        }
    }
}
