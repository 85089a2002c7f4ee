/*
 * Stand-in for the AppLovin MAX SDK (not servable here in a usable form; ad networks are not
 * reachable). Loads succeed unless a test marks the unit as failing, callbacks come on the main looper, and
 * a shown full-screen ad puts a plain view up and closes it.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
    private volatile boolean initialized;
    /** How many times the mediation debugger was opened. */
    public int debuggerShown;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /** An empty SDK key fails, as the real SDK refuses it: the listener is not called. */
    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        if (config.sdkKey == null || config.sdkKey.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onSdkInitialized(configuration);
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Only a counter goes up; no debugger screen opens as it does in the real SDK.
     */
    public void showMediationDebugger() {
        debuggerShown++;
    }
}
