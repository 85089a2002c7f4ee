/*
 * Connects the adapter to Firebase Remote Config. initRemoteConfig applies settings and defaults,
 * and fetchAndActivateConfig then starts a fetch and registers a real-time update listener once.
 * Both the fetch result and each update end in applyConfigValues. A full load (null key set) and
 * an update (the changed keys) are routed the same way: ad-object and revenue-config keys are
 * handled only on a full load, a few named keys go out on the event bus, and the rest are
 * collected into a WDList for the static dataCallback shared with the subclass. The getters return
 * fixed fallbacks until remoteConfig exists.
 */
package firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.wd.model.WDFBCData;
import com.wd.model.WDList;
import com.wd.util.debug.WDDebug;

import config.BaseRemoteConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import callbacks.DataListener;

import app.util.AppInfo;
import app.util.StringUtil;

import constants.AdKeys;

import manager.AppManager;

import adapter.AdapterType;

public abstract class RemoteConfigAdapter extends BaseRemoteConfig {
    final static String TAG = "wd_firebase";
    private FirebaseRemoteConfig remoteConfig = null;
    private ConfigUpdateListenerRegistration configUpdates = null;
    /**
     * Counts failed fetches over the adapter's lifetime; a success does not reset it.
     */
    private int fetchRetryCount = 0;
    /**
     * Static, so all instances share it; the subclass sets it before initRemoteConfig, and
     * applyConfigValues needs it to route anything.
     */
    protected static DataListener dataCallback;
    /**
     * Passed to setFetchTimeoutInSeconds; the subclass overwrites it from app config before
     * initRemoteConfig runs.
     */
    protected int fetchTimeoutSeconds = 60;

    /**
     * Only logs whether an installation token was obtained; the token is not stored.
     */
    private static void logInstallationToken(Task<InstallationTokenResult> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            WDDebug.LogD(TAG, "FirebaseRemoteConfig Installation auth token: ",
                    task.getResult().getToken());
        } else {
            WDDebug.LogD(TAG, "FirebaseRemoteConfig Unable to get Installation auth token");
        }

    }

    /**
     * A success applies every active value. Each of the first three failures triggers a new fetch,
     * and the fourth applies whatever values remoteConfig currently holds without retrying.
     */
    private void onFetchComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
            WDDebug.LogD(TAG, "FirebaseRemoteConfig Config params updated: ",
                    WDDebug.LogStr(updated));
            applyConfigValues(null);
        } else {
            fetchRetryCount++;
            if (fetchRetryCount <= 3) {
                fetchAndActivateConfig();
                WDDebug.LogD(TAG, "FirebaseRemoteConfig Config params updated: Fetch failed reconnect times ",
                        WDDebug.LogStr(fetchRetryCount));
            } else {
                WDDebug.LogD(TAG, "FirebaseRemoteConfig Config params updated: Fetch failed");
                applyConfigValues(null);
            }
        }
    }

    private void applyConfigValues(Set keys) {
        // A null key set means a full load; a non-null set comes from a real-time update and skips
        // ad objects, revenue config and the app-update check.
        boolean isUpdated = (keys != null);
        // Without a callback, nothing is routed and the app-update check is skipped as well.
        if (dataCallback == null) {
            return;
        }
        WDList list = null;
        // When the flag is off, no key is routed and onResult receives a null list.
        if (AppInfo.getBooleanRes(ResourceIds.configListFlagId)) {
            list = new WDList();
            String key;
            Map<String, FirebaseRemoteConfigValue> AllConfigValues = remoteConfig.getAll();
            if (keys == null) {
                keys = AllConfigValues.keySet();
            }
            for (Iterator it = keys.iterator(); it.hasNext(); ) {
                key = (String) it.next();
                FirebaseRemoteConfigValue rcv = AllConfigValues.get(key);
                // A key missing from getAll is logged by name only and added to the list with just
                // its key.
                int source = 0;
                String value = "";
                if (rcv != null) {
                    value = rcv.asString();
                    source = rcv.getSource();
                    WDDebug.LogD(TAG, "FirebaseRemoteConfig key:", key, ", value:", value, ", source:",
                            WDDebug.LogSource(source));
                } else {
                    WDDebug.LogD(TAG, "FirebaseRemoteConfig key:", key);
                }
                // The suffix checks come first, so a key ending in either suffix never reaches the
                // named-key comparisons below.
                if (key.endsWith(AdKeys.AD_OBJECT_SUFFIX)) {
                    if (!isUpdated) {
                        AppManager.getAdManager().AddAdObject(value);
                    }
                } else if (key.endsWith(AdKeys.REVENUE_CONFIG_SUFFIX)) {
                    if (!isUpdated) {
                        AppManager.getRevenueConfig().parseConfig(value);
                    }
                } else if (key.equals(AdKeys.IGNORED_KEY) || key.equals(AdKeys.IGNORED_KEY_ALT)) {
                    // 忽略
                } else if (key.equals(AdKeys.STAR_FAVOR_SPLASH_CONFIG)) {
                    // These named keys are forwarded on the event bus on both full loads and
                    // updates.
                    AppManager.getEventBus().send(AdapterType.StarFavorSplash, "customize", value);
                } else if (key.equals(AdKeys.APP_LUCK_CONFIG)) {
                    AppManager.getEventBus().send(AdapterType.AppLuck, "customize", value);
                } else if (key.equals(AdKeys.ADMOB_CONFIG)) {
                    AppManager.getEventBus().send(AdapterType.AdmobMgr, "remoteConfig", AdKeys.ADMOB_CONFIG, value);
                } else if (key.equals(AdKeys.MAX_CONFIG)) {
                    AppManager.getEventBus().send(AdapterType.MaxMgr, "remoteConfig", AdKeys.MAX_CONFIG, value);
                } else {
                    WDFBCData data = new WDFBCData();
                    data.mKey = key;
                    if (rcv != null) {
                        data.mSource = source;
                        data.mDataType = StringUtil.keyType(key);
                        data.mValue = value;
                    }
                    list.addData(data);
                }
            }
        }
        // The callback receives the list, or null when the flag is off, before the app-update step
        // runs.
        dataCallback.onResult(list);
        if (!isUpdated) {
            // An APP_UPDATE_TYPE of 3 uses the app's own updater; any other value asks the Play
            // Core adapter over the event bus.
            if (BaseRemoteConfig.getLong(AdKeys.APP_UPDATE_TYPE) == 3L) {
                AppManager.getAppUpdater().checkUpdate();
            } else {
                AppManager.getEventBus().send(AdapterType.GooglePlayCore, "appUpdate");
            }
        }
    }

    // 方法来获取Remote Config
    protected void fetchAndActivateConfig() {
        // Without a config instance or an activity, nothing is fetched and no retry is scheduled.
        if (remoteConfig != null && getActivity() != null) {
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(getActivity(),
                            this::onFetchComplete);

            // A fetch retry calls this again; the update listener is added only once.
            if (configUpdates == null) configUpdates = remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
                @Override
                public void onError(FirebaseRemoteConfigException error) {
                    WDDebug.LogD(TAG, "Updated onError: ", error.toString());
                }

                @Override
                public void onUpdate(ConfigUpdate configUpdate) {
                    WDDebug.LogD(TAG, "Updated keys: ", WDDebug.LogStr(configUpdate.getUpdatedKeys()));
                    // Activates the fetched values first, then routes only the changed keys; the
                    // completion handler runs whether or not activation succeeded.
                    remoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            applyConfigValues(configUpdate.getUpdatedKeys());
                        }
                    });
                }
            });
        }
    }

    protected void initRemoteConfig(int quickStart) {
        try {
            boolean enableInstallToken = AppInfo.getBooleanRes(ResourceIds.installTokenFlagId);
            // 获取Firebase Remote Config实例
            remoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
            // Debug builds shorten the minimum fetch interval to 10 seconds; other builds keep the
            // library default.
            if (WDDebug.IsDebug()) {
                // 设置最小获取间隔为10秒
                builder = builder.setMinimumFetchIntervalInSeconds(10);
            }
            FirebaseRemoteConfigSettings configSettings = builder.setFetchTimeoutInSeconds(fetchTimeoutSeconds).build();
            // Settings are applied before defaults and the first fetch, and quickStart is passed
            // to setDefaultsAsync as the defaults resource id.
            remoteConfig.setConfigSettingsAsync(configSettings);
            // 设置默认参数值
            remoteConfig.setDefaultsAsync(quickStart);

            fetchAndActivateConfig();

            // The installation token is requested only when the resource flag is set.
            if (enableInstallToken) {
                fetchInstallationToken();
            }

        } catch (Exception e) {
            // Any setup exception is logged and swallowed, so the caller still marks the adapter
            // initialized afterwards.
            WDDebug.LogE(TAG, e);
        }
    }

    /**
     * Returns 0 until initRemoteConfig has created the config instance.
     */
    @Override
    public double getConfigDouble(String key) {
        if (remoteConfig != null) {
            return remoteConfig.getDouble(key);
        }
        return 0;
    }

    /**
     * Before setup, the caller's maxValue is returned except for two fixed fallbacks; for example,
     * getConfigLong("BackToMainAd", 5) gives 1, and "InterstitialCd" gives 300.
     */
    @Override
    public long getConfigLong(String key, long maxValue) {
        if (remoteConfig != null) {
            return remoteConfig.getLong(key);
        }
        long index = maxValue;
        if (key.equals("InterstitialCd")) {
            index = 300;// 默认5分钟
        } else if (key.equals("BackToMainAd")) {
            index = 1;
        }
        return index;
    }

    /**
     * Returns an empty string until the config instance exists.
     */
    @Override
    public String getConfigString(String key) {
        if (remoteConfig != null) {
            return remoteConfig.getString(key);
        }
        return "";
    }

    /**
     * Forces a fresh token with getToken(true) and passes the result to the logging callback.
     */
    public void fetchInstallationToken() {
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(RemoteConfigAdapter::logInstallationToken);
    }
}
