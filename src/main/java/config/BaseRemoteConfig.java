/*
 * Abstract remote-config and analytics adapter; a concrete subclass registered with the adapter
 * manager supplies the values and the event tracking. The static getters look that subclass up
 * again on every call, so callers such as WDAdInterface.checkCd need no reference to it.
 */
package config;

import com.wd.ad.data.WDAdInfo;
import com.wd.adapter.AdapterBase;
import com.wd.util.WDBundle;

import manager.AppManager;

/**
 * The remote-config and analytics adapter ("wd_firebase"). The static getters read the registered
 * one and give "" or 0 while none is registered.
 */
public abstract class BaseRemoteConfig extends AdapterBase {
    /**
     * Starts false; setting and reading it is left to subclasses.
     */
    protected boolean initialized = false;

    public static String getString(String key) {
        BaseRemoteConfig config = AppManager.getAdapterManager().getFirebase();
        return config != null ? config.getConfigString(key) : "";
    }

    public static double getDouble(String key) {
        BaseRemoteConfig config = AppManager.getAdapterManager().getFirebase();
        return config != null ? config.getConfigDouble(key) : 0;
    }

    public static long getLong(String key) {
        BaseRemoteConfig config = AppManager.getAdapterManager().getFirebase();
        // Passes 0 as the fallback, so callers get 0 both when no adapter is registered and when
        // the adapter falls back.
        return config != null ? config.getConfigLong(key, 0) : 0;
    }

    public abstract String getConfigString(String key);

    public abstract double getConfigDouble(String key);

    /** fallback is given when there is no remote config. */
    public abstract long getConfigLong(String key, long fallback);

    public abstract void logCmpEvents();

    public abstract void logAdRevenue(WDAdInfo info);

    public abstract void updateConsent();

    public abstract void trackBundleEvent(String eventName, WDBundle bundle);

    public abstract void trackEvent(String eventName);

    public abstract void setUserProperty(String name, String value);
}
