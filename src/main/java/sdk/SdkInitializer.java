/*
 * Init makes two calls purely for their side effects: it creates the performance instance and
 * sends the tracker an event with an empty name. It keeps no result from either call.
 */
package sdk;

import com.wd.firebase.core.perf.WDFBPerformance;

import app.singular.SingularTracker;

/**
 * Starts the SDK adapters that nothing else starts: Firebase performance traces and Singular.
 * Singular starts again with the analytics id once one is reported.
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void Init() {
        WDFBPerformance.getInstance();
        SingularTracker.trackEvent("");
    }
}
