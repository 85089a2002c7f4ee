/*
 * Gives ad code the view ids of the native ad template's parts, taken from R when the class loads.
 * The fields are not final, so each holds the last value assigned to it.
 */
package res;

import word.connect.jam.puzzle.association.game.R;

/**
 * Views of the native ad template that the ad SDK fills.
 */
public abstract class NativeAdIds {
    public static int titleText = R.id.wd_native_title;
    public static int bodyText = R.id.wd_native_body;
    public static int advertiserText = R.id.wd_native_advertiser;
    public static int iconImage = R.id.wd_native_icon;
    public static int mediaContent = R.id.wd_native_media;
    public static int optionsContent = R.id.wd_native_options;
    public static int starRatingContent = R.id.wd_native_star_rating;
    public static int callToActionButton = R.id.wd_native_cta;
}
