/*
 * Stand-in for the AppLovin MAX SDK (not servable here in a usable form; ad networks are not
 * reachable). Loads succeed unless a test marks the unit as failing, callbacks come on the main looper, and
 * a shown full-screen ad puts a plain view up and closes it.
 */
package com.applovin.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the stand-in shares: the ads it serves, their errors, and the test's controls.
 */
public final class StandInAds {
    /** Ad units whose loads fail with no fill (for a test). */
    public static final Set<String> failingUnits = new HashSet<>();
    /** Revenue paid for each impression, in USD. */
    public static double revenuePerImpression = 0.001;
    public static final String NETWORK = "AppLovin";
    private static final Handler main = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    /** A load answers after this many milliseconds, as over a network. */
    public static long loadLatencyMillis = 100;

    public static void post(Runnable r) {
        main.post(r);
    }

    public static void postLoadResult(Runnable r) {
        main.postDelayed(r, loadLatencyMillis);
    }

    /** The load's error, or null when it succeeds. */
    public static synchronized MaxError nextLoadError(String adUnitId) {
        return failingUnits.contains(adUnitId) ? new Error(204, "No fill for " + adUnitId) : null;
    }

    public static MaxAd ad(String adUnitId, MaxAdFormat format, String placement) {
        return new Ad(adUnitId, format, placement);
    }

    public static MaxError error(int code, String message) {
        return new Error(code, message);
    }

    /** The plain view an ad shows: a light panel with the word "Ad". */
    public static TextView view(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        view.setTextColor(Color.rgb(0x20, 0x20, 0x20));
        return view;
    }

    static final class Ad implements MaxAd {
        private final String adUnitId;
        private final MaxAdFormat format;
        private final String placement;

        Ad(String adUnitId, MaxAdFormat format, String placement) {
            this.adUnitId = adUnitId;
            this.format = format;
            this.placement = placement;
        }

        @Override
        public String getNetworkName() {
            return NETWORK;
        }

        @Override
        public double getRevenue() {
            return revenuePerImpression;
        }

        @Override
        public MaxAdFormat getFormat() {
            return format;
        }

        @Override
        public String getAdUnitId() {
            return adUnitId;
        }

        @Override
        public String getPlacement() {
            return placement;
        }

        @Override
        public String getNetworkPlacement() {
            return adUnitId;
        }
    }

    static final class Error implements MaxError {
        private final int code;
        private final String message;
        private final boolean withWaterfall;

        Error(int code, String message) {
            this(code, message, true);
        }

        Error(int code, String message, boolean withWaterfall) {
            this.code = code;
            this.message = message;
            this.withWaterfall = withWaterfall;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }

        /** One network tried, which failed the same way. */
        @Override
        public MaxAdWaterfallInfo getWaterfall() {
            if (!withWaterfall) {
                return null;
            }
            MaxNetworkResponseInfo response = new MaxNetworkResponseInfo() {
                @Override
                public Object getMediatedNetwork() {
                    return NETWORK;
                }

                @Override
                public long getLatencyMillis() {
                    return loadLatencyMillis;
                }

                @Override
                public Bundle getCredentials() {
                    return new Bundle();
                }

                @Override
                public MaxError getError() {
                    return new Error(code, message, false);
                }
            };
            return new MaxAdWaterfallInfo() {
                @Override
                public String getName() {
                    return "stand-in";
                }

                @Override
                public String getTestName() {
                    return "";
                }

                @Override
                public long getLatencyMillis() {
                    return loadLatencyMillis;
                }

                @Override
                public List<MaxNetworkResponseInfo> getNetworkResponses() {
                    return Collections.singletonList(response);
                }
            };
        }
    }
}
