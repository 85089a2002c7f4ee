/*
 * Sends the app's analytics traffic to Firebase Analytics through one shared adapter. initAdapter
 * subscribes to the event bus, stores the shared data callback, schedules Firebase app creation
 * and configures analytics. When given a defaults id, it also starts the remote config flow
 * inherited from RemoteConfigAdapter. After setup, bus events arrive in onEvent and go to event
 * logging, ad revenue reporting or user properties. All of these pass through logEventInternal or
 * the analytics instance, and each skips the analytics call while that instance is still null.
 */
package firebase;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wd.ad.data.WDAdInfo;
import com.wd.base.AdBase;
import com.wd.event.WDEvent;
import com.wd.util.WDBundle;
import com.wd.util.debug.WDDebug;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

import callbacks.DataListener;

import app.util.AppInfo;
import app.util.Prefs;
import app.util.StringUtil;

import constants.AdKeys;

import manager.AppManager;

import adapter.AdapterType;
import adapter.EventListener;

public class FirebaseAdapter extends RemoteConfigAdapter implements EventListener {

    /**
     * Set in initAdapter; until then it is null, and every method that uses it checks for that.
     */
    private FirebaseAnalytics analytics;

    public FirebaseAdapter() {
        super.logVersionName(TAG, "com.wd.firebase.core.BuildConfig");
    }

    /**
     * Entry point: gets the shared instance and runs its setup with the given defaults id and data
     * callback.
     */
    public static void initStatic(int quickStart, DataListener callback) {
        FirebaseAdapter ins = getInstance();
        ins.initAdapter(quickStart, callback);
    }

    /**
     * The first call creates the instance and registers it with the adapter manager under TAG;
     * later calls return that same object.
     */
    public static FirebaseAdapter getInstance() {
        if (instance == null) {
            instance = new FirebaseAdapter();
            AppManager.getAdapterManager().addAdapters(TAG, instance);
        }
        return instance;
    }

    private static FirebaseAdapter instance;

    /**
     * Creates the Firebase app only when none exists for the activity, so running it again does
     * nothing.
     */
    private void initFirebaseApp() {
        // 初始化Firebase应用
        if (FirebaseApp.getApps(getActivity()).isEmpty()) {
            FirebaseApp.initializeApp(getActivity());
        }
    }

    /**
     * The timeout field must be set before initRemoteConfig, because the remote config settings
     * are built from it.
     */
    protected void initAdapter(int quickStart, DataListener callback) {
        // Subscribing comes first so that bus events addressed to FirebaseEvent reach onEvent.
        AppManager.getEventBus().subscribe(AdapterType.FirebaseEvent, this);
        dataCallback = callback;
        AppManager.getScheduler().post(this::initFirebaseApp);
        // A configured value of 0 falls back to 60 seconds.
        this.fetchTimeoutSeconds = AppManager.getConfigManager().getOtherInteger("lib_firebase_timeout");
        if (this.fetchTimeoutSeconds == 0) fetchTimeoutSeconds = 60;
        analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.setUserProperty("Channel", AppInfo.getChannel());
        analytics.setAnalyticsCollectionEnabled(true);
        analytics.setUserProperty("allow_personalized_ads", "true");
        // quickStart also serves as the defaults resource id for remote config; 0 skips remote
        // config, so dataCallback is not fed from this path.
        if (quickStart != 0) {
            initRemoteConfig(quickStart);
        }
        // Marks the adapter ready, then sends any consent-popup events that were stored earlier.
        initialized = true;
        logCmpEvents();
    }

    /**
     * Debug output is written only when logcat data logging is on; the event itself is sent
     * whenever analytics exists.
     */
    private void logEventInternal(String eventName, Bundle params) {
        if (WDDebug.IsLogcatData()) {
            if (params != null) {
                WDDebug.LogD(TAG, "logEvent 1 eventName=", eventName, "; params=", WDDebug.LogStr(params));
            } else {
                WDDebug.LogD(TAG, "logEvent 2 eventName=", eventName);
            }
        }
        if (this.analytics != null) {
            this.analytics.logEvent(eventName, params);
        }
    }

    public void logEvent(String eventName, Bundle params) {
        logEventInternal(eventName, params);
    }

    @Override
    public void logCmpEvents() {
        // Stored consent-popup results are reported only when an adapter registered as
        // "wd_google_cmp" exists.
        AdBase cmp = (AdBase) AppManager.getAdapterManager().getAdapter("wd_google_cmp");
        if (cmp != null) {
            String source = Prefs.getString("cmp_pop_source");
            String action = Prefs.getString("cmp_pop_status");
            String resultStr = Prefs.getString("cmp_pop_show");
            // Each stored entry is logged once and then blanked so that a later call does not send
            // it again; both events carry the same stored source.
            if (!StringUtil.isEmpty(resultStr)) {
                Bundle bundle = new Bundle();
                bundle.putString("result", resultStr);
                bundle.putString("source", source);
                logEventInternal("cmp_pop_show", bundle);
                Prefs.putString("cmp_pop_show", "");
            }
            if (!StringUtil.isEmpty(action)) {
                Bundle bundle = new Bundle();
                bundle.putString("action", action);
                bundle.putString("source", source);
                logEventInternal("cmp_pop_status", bundle);
                Prefs.putString("cmp_pop_status", "");
            }
        }
    }

    @Override
    public void logAdRevenue(WDAdInfo info) {
        // Revenue is reported in USD under fixed parameter names, and the optional fields are
        // added only when they are non-empty.
        Bundle bundle = new Bundle();
        double revenue = info.mRevenue;
        bundle.putDouble("value", revenue);
        bundle.putString("currency", "USD");
        bundle.putString("ad_platform", info.mAdPlatform);
        if (!StringUtil.isEmpty(info.adSourceName)) {
            bundle.putString("ad_source", info.adSourceName);
        }
        if (!StringUtil.isEmpty(info.mNetWorkId)) {
            bundle.putString("adNetwork", info.mNetWorkId);
        }
        if (!StringUtil.isEmpty(info.mFormat)) {
            bundle.putString("ad_format", info.mFormat);
        }
        if (!StringUtil.isEmpty(info.adUnitId)) {
            bundle.putString("ad_unit_name", info.adUnitId);
        }
        // Impressions from the "admob" platform skip the ad_impression event, while every platform
        // gets the revenue event below.
        if (!info.mAdPlatform.equals("admob")) {
            logEventInternal("ad_impression", bundle);
        }
        logEventInternal(AdKeys.AD_REVENUE_EVENT, bundle);
        // With the revenue config disabled, revenue builds up in a float pref until it reaches one
        // cent. For example, a stored 0.004 plus 0.007 gives 0.011, which is logged as the premium
        // event and resets the total to 0. A stored 0.004 plus 0.003 gives 0.007, which is saved
        // for next time. Otherwise the amount goes to the revenue tracker.
        if (!AppManager.getRevenueConfig().isEnabled()) {
            String action = AdKeys.PREMIUM_REVENUE_TOTAL;
            float currRevenue = Prefs.getFloat(action);
            currRevenue += revenue;
            if (currRevenue >= 0.01) {
                Bundle eventBundle = new Bundle();
                eventBundle.putDouble("value", currRevenue);
                eventBundle.putString("currency", "USD");
                logEventInternal(AdKeys.PREMIUM_REVENUE_EVENT, eventBundle);
                Prefs.putFloat(action, 0);
            } else { // 没满一美分，写进去
                Prefs.putFloat(action, currRevenue);
            }
        } else {
            AppManager.getRevenueTracker().addRevenue(AdKeys.AD_REVENUE, revenue);
        }
    }


    @Override
    public void updateConsent() {
        if (this.analytics != null) {
            // Reads the IAB TCF purpose-consent string, which holds one '0' or '1' per purpose
            // starting at index 0.
            String purposeConsents = Prefs.getDefaultPrefString("IABTCF_PurposeConsents");
            WDDebug.LogD(TAG, "purposeConsents=", purposeConsents);
            if (!StringUtil.isEmpty(purposeConsents)) {
                // Each flag needs '1' at fixed positions and a string long enough to hold them.
                // For "1000000000" only adStorage is granted, and "1111111111" grants all four.
                boolean adStorage = String.valueOf(purposeConsents.charAt(0)).equals("1");
                boolean adUserData = purposeConsents.length() > 6 && purposeConsents.charAt(0) == '1' && purposeConsents.charAt(6) == '1';
                boolean adPersonalization = purposeConsents.length() > 3 && purposeConsents.charAt(2) == '1' && purposeConsents.charAt(3) == '1';
                boolean analyticsStorage = purposeConsents.length() > 9 && purposeConsents.charAt(6) == '1' && purposeConsents.charAt(8) == '1' && purposeConsents.charAt(9) == '1';
                WDDebug.LogD(TAG, "adStorage=", WDDebug.LogStr(adStorage),
                        "，adUserData=", WDDebug.LogStr(adUserData),
                        ",adPersonalization=", WDDebug.LogStr(adPersonalization),
                        ",analyticsStorage=", WDDebug.LogStr(analyticsStorage));

                // All four consent types are set together, each DENIED unless its flag holds; an
                // empty or missing string leaves consent unchanged.
                Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentMap = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
                consentMap.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, analyticsStorage ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
                consentMap.put(FirebaseAnalytics.ConsentType.AD_STORAGE, adStorage ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
                consentMap.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, adUserData ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
                consentMap.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, adPersonalization ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
                this.analytics.setConsent(consentMap);
            }
        }
    }

    @Override
    public void trackBundleEvent(String eventName, WDBundle wdBundle) {
        // Logs a copy of the wrapper's bundle rather than the bundle itself.
        Bundle bundle = wdBundle.copyBundle();
        logEventInternal(eventName, bundle);
    }

    @Override
    public void trackEvent(String eventName) {
        // An event without parameters is logged with a null bundle.
        Bundle bundle = null;
        logEventInternal(eventName, bundle);
    }

    /**
     * Copies each non-null bundle entry into a user property using toString; an exception stops
     * the remaining keys and is only logged.
     */
    private void logUserProperties(Bundle bundle) {
        try {
            if (bundle != null && this.analytics != null) {
                Iterator it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    Object value = bundle.get(key);
                    if (value != null) {
                        this.analytics.setUserProperty(key, value.toString());
                    }
                }
            }
        } catch (Exception e) {
            WDDebug.LogE("wd_cyrelio", e);
        }
    }

    @Override
    public void setUserProperty(String name, String value) {
        if (this.analytics != null) {
            this.analytics.setUserProperty(name, value);
        }
    }

    @Override
    public void onEvent(WDEvent event) {
        if (event != null) {
            // The action name selects the handler, and unknown actions are ignored. Arguments are
            // read by position; for LogEvent_NFBundle, index 0 is the event name and index 1 is
            // the optional bundle.
            switch (event.mEventAction) {
                case "LogEvent_NFBundle":
                    String eventName = (String) event.getString(0);
                    WDBundle wdBundle = (WDBundle) event.getObject(1);
                    Bundle bundle = null;
                    if (wdBundle != null) {
                        bundle = wdBundle.copyBundle();
                    }
                    logEvent(eventName, bundle);
                    break;
                case "LogEvent_AdInfo":
                    WDAdInfo wdAdInfo = (WDAdInfo) event.getObject(0);
                    logAdRevenue(wdAdInfo);
                    break;
                case "UserProperty":
                    String name = event.getString(0);
                    String value = event.getString(1);
                    setUserProperty(name, value);
                    break;
                case "UserPropertiesNBundle":
                    WDBundle bundle1 = (WDBundle) event.getObject(0);
                    logUserProperties(bundle1.getBundle());
                    break;
            }
        }
    }

    @Override
    public Object onRequest(WDEvent event) {
        // This adapter answers no requests; every call returns null.
        return null;
    }
}
