/*
 * Stand-in for the AppLovin MAX SDK (not servable here in a usable form; ad networks are not
 * reachable). Loads succeed unless a test marks the unit as failing, callbacks come on the main looper, and
 * a shown full-screen ad puts a plain view up and closes it.
 */
package com.applovin.mediation.nativeAds;

public final class MaxNativeAdViewBinder {
    final int layoutId;
    final int titleId;
    final int bodyId;
    final int advertiserId;
    final int iconId;
    final int mediaId;
    final int optionsId;
    final int starRatingId;
    final int callToActionId;

    private MaxNativeAdViewBinder(Builder b) {
        layoutId = b.layoutId;
        titleId = b.titleId;
        bodyId = b.bodyId;
        advertiserId = b.advertiserId;
        iconId = b.iconId;
        mediaId = b.mediaId;
        optionsId = b.optionsId;
        starRatingId = b.starRatingId;
        callToActionId = b.callToActionId;
    }

    public static final class Builder {
        private final int layoutId;
        private int titleId;
        private int bodyId;
        private int advertiserId;
        private int iconId;
        private int mediaId;
        private int optionsId;
        private int starRatingId;
        private int callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder setTitleTextViewId(int id) {
            titleId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            bodyId = id;
            return this;
        }

        public Builder setAdvertiserTextViewId(int id) {
            advertiserId = id;
            return this;
        }

        public Builder setIconImageViewId(int id) {
            iconId = id;
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            mediaId = id;
            return this;
        }

        public Builder setOptionsContentViewGroupId(int id) {
            optionsId = id;
            return this;
        }

        public Builder setStarRatingContentViewGroupId(int id) {
            starRatingId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            callToActionId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}
