package manager;

import com.alibaba.fastjson2.JSON;
import com.wd.model.WDAnalyticsConfig;
import com.wd.util.WDBundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adapter.AdapterType;
import analytics.AttributionTracker;
import app.util.Prefs;

/**
 * Revenue events from the remote config: each config keeps a running revenue total and logs its
 * event key once per listed threshold the total passes, to Firebase and to Singular.
 */
public final class RevenueTracker {
    private final List<WDAnalyticsConfig> configs = new CopyOnWriteArrayList<>();

    /** One config as JSON; a config whose Status is not 1 is left out. */
    public void parseConfig(String value) {
        WDAnalyticsConfig config = JSON.parseObject(value, WDAnalyticsConfig.class);
        if (config != null && config.Status == 1) {
            config.SetKeyValue();
            configs.add(config);
        }
    }

    public boolean isEnabled() {
        return !configs.isEmpty();
    }

    public void addRevenue(String key, double revenue) {
        for (WDAnalyticsConfig config : configs) {
            float total = Prefs.getFloat(key + config.EventKey) + (float) revenue;
            Prefs.putFloat(key + config.EventKey, total);
            int passed = passThresholds(total, config.GetFirebaseList(), key + config.EventKeyIdx);
            for (int i = 0; i < passed; i++) {
                WDBundle bundle = WDBundle.obtain();
                bundle.putDouble("value", total);
                AppManager.getEventBus().send(AdapterType.FirebaseEvent, "LogEvent_NFBundle", config.EventKey, bundle);
                bundle.recycle();
            }
            AttributionTracker singular = AppManager.getAdapterManager().getAdapterInfo("wd_singular");
            passed = passThresholds(total, config.GetSingularList(), key + config.EventSingularKeyIdx);
            for (int i = 0; i < passed && singular != null; i++) {
                singular.logEvent(config.EventSingularKey);
            }
        }
    }

    /** How many further thresholds the total has reached; the count reached so far is kept in Prefs. */
    private static int passThresholds(float total, List<Double> thresholds, String idxKey) {
        if (thresholds == null) {
            return 0;
        }
        int idx = Prefs.getInt(idxKey);
        int start = idx;
        while (idx < thresholds.size() && total >= thresholds.get(idx)) {
            idx++;
        }
        Prefs.putInt(idxKey, idx);
        return idx - start;
    }
}
