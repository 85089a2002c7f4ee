/*
 * Stand-in for the Singular SDK (not served). It keeps what the app reports; attribution comes
 * only from a test (attribute) and a link only from the launch intent.
 */
package com.singular.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Singular {
    /** What was reported, in order: "event name", "eventJSON name {..}", "revenue cur amount", "adRevenue {..}". */
    public static final List<String> reported = new ArrayList<>();
    /** The config of the last init. */
    public static SingularConfig config;
    private static boolean trackingStopped;

    private Singular() {
    }

    /** A launch intent with a link resolves it: the link, its "_p" passthrough, not deferred. */
    public static synchronized boolean init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
        reported.add("init " + singularConfig.apiKey);
        Uri link = singularConfig.linkIntent != null ? singularConfig.linkIntent.getData() : null;
        if (link != null && singularConfig.linkHandler != null) {
            // The link is handed back unresolved and never deferred; Singular resolves short and
            // deferred links through its servers.
            SingularLinkParams params = new SingularLinkParams(link.toString(), link.getQueryParameter("_p"), false);
            new Handler(Looper.getMainLooper()).post(() -> singularConfig.linkHandler.onResolved(params));
        }
        return true;
    }

    /** For a test: Singular's attribution of this device arrives. */
    public static void attribute(Map<String, Object> info) {
        SingularConfig c = config;
        if (c != null && c.attributionHandler != null) {
            c.attributionHandler.onDeviceAttributionInfoReceived(info);
        }
    }

    public static synchronized void stopAllTracking() {
        trackingStopped = true;
    }

    public static synchronized boolean isAllTrackingStopped() {
        return trackingStopped;
    }

    public static synchronized void resumeAllTracking() {
        trackingStopped = false;
    }

    private static synchronized boolean report(String line) {
        if (trackingStopped || config == null) {
            return false;
        }
        reported.add(line);
        return true;
    }

    public static boolean event(String name) {
        return report("event " + name);
    }

    public static boolean eventJSON(String name, JSONObject args) {
        return report("eventJSON " + name + " " + args);
    }

    public static boolean revenue(String currency, double amount, Object purchase) {
        // The purchase is ignored here, while Singular uses it to verify the receipt.
        return report("revenue " + currency + " " + amount);
    }

    public static void adRevenue(SingularAdData data) {
        report("adRevenue " + data);
    }
}
