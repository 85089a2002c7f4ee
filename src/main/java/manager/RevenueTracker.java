/*
 * Feeds ad revenue into each enabled analytics config. addRevenue filters by the config's eCPM
 * condition and time window, then adds the revenue to a float total stored in Prefs under the
 * caller's key plus the event key. It then counts how many new thresholds in the Firebase and
 * Singular lists that total has crossed, and logs one event per crossing. Threshold positions are
 * kept in Prefs, so each threshold fires once per key, or once per day for daily configs.
 */
package manager;

import android.content.Context;

import com.alibaba.fastjson2.JSON;
import com.wd.model.WDAnalyticsConfig;
import com.wd.util.WDBundle;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adapter.AdapterType;
import analytics.AttributionTracker;
import app.util.Prefs;
import util.TimeUtil;

/**
 * Revenue events from the remote config: each config keeps a running revenue total and logs its
 * event key once per listed threshold the total passes, to Firebase and to Singular. A config
 * counts only the ads its eCPM condition admits, within its time window.
 */
public final class RevenueTracker {
    /** One comparison of the Evaluator, whose ecpm GetEventKey has made "#{ecpm}". */
    private static final Pattern COMPARISON = Pattern.compile("\\s*(?:#\\{ecpm\\}|ecpm)\\s*(<=|>=|==|<|>)\\s*(\\d+(?:\\.\\d+)?)\\s*");
    private static final long HOUR = 3600_000L;
    /**
     * Copy-on-write, so addRevenue can iterate while parseConfig appends.
     */
    private final List<WDAnalyticsConfig> configs = new CopyOnWriteArrayList<>();
    private long firstInstallTime = -1;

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
        long now = TimeUtil.now();
        for (WDAnalyticsConfig config : configs) {
            // one impression pays eCPM / 1000
            if (!admits(config, revenue * 1000) || !inWindow(config, key, now)) {
                continue;
            }
            // Example: a stored total of 0.5 plus a revenue of 0.002 gives a new total of 0.502.
            float total = Prefs.getFloat(key + config.EventKey) + (float) revenue;
            Prefs.putFloat(key + config.EventKey, total);
            int passed = passThresholds(total, config.GetFirebaseList(), key + config.EventKeyIdx);
            // Each crossed threshold sends one event, and every event carries the same current
            // total.
            for (int i = 0; i < passed; i++) {
                WDBundle bundle = WDBundle.obtain();
                bundle.putDouble("value", total);
                AppManager.getEventBus().send(AdapterType.FirebaseEvent, "LogEvent_NFBundle", config.EventKey, bundle);
                // Recycling straight after send is allowed because EventBus delivers
                // synchronously.
                bundle.recycle();
            }
            // The Singular adapter is looked up on every call. Without it, the Singular index
            // still advances, so thresholds crossed in the meantime are not sent later.
            AttributionTracker singular = AppManager.getAdapterManager().getAdapterInfo("wd_singular");
            passed = passThresholds(total, config.GetSingularList(), key + config.EventSingularKeyIdx);
            for (int i = 0; i < passed && singular != null; i++) {
                singular.logEvent(config.EventSingularKey);
            }
        }
    }

    /** ConditionType 50401: the eCPM meets each comparison joined by "&&"; other types admit every ad. */
    private static boolean admits(WDAnalyticsConfig config, double ecpm) {
        if (config.ConditionType != 50401) {
            return true;
        }
        // Example: the Evaluator "#{ecpm} >= 1 && ecpm < 5" with an eCPM of 2.0 passes both parts.
        // Any part that does not match the pattern rejects the ad.
        for (String part : config.Evaluator.split("&&")) {
            Matcher m = COMPARISON.matcher(part);
            if (!m.matches()) {
                return false;
            }
            double bound = Double.parseDouble(m.group(2));
            boolean met;
            switch (m.group(1)) {
                case "<": met = ecpm < bound; break;
                case "<=": met = ecpm <= bound; break;
                case ">": met = ecpm > bound; break;
                case ">=": met = ecpm >= bound; break;
                // Only == is left once the pattern has matched.
                default: met = ecpm == bound;
            }
            if (!met) {
                return false;
            }
        }
        return true;
    }

    /**
     * TimeType 101: the total and the thresholds passed start again on each local calendar day,
     * whose number is kept beside the total. 102: only the first TimeValue hours after the app was
     * first installed count.
     */
    private boolean inWindow(WDAnalyticsConfig config, String key, long now) {
        if (config.TimeType == 101) {
            // Adding the zone offset makes the day number change at local midnight; with a +8 hour
            // offset, 17:00 UTC already counts as the next day.
            long day = (now + TimeZone.getDefault().getOffset(now)) / (24 * HOUR);
            if (Prefs.getLong(key + config.EventKey + "Day") != day) {
                Prefs.putLong(key + config.EventKey + "Day", day);
                Prefs.putFloat(key + config.EventKey, 0);
                Prefs.putInt(key + config.EventKeyIdx, 0);
                Prefs.putInt(key + config.EventSingularKeyIdx, 0);
            }
        } else if (config.TimeType == 102) {
            // Example: a TimeValue of 24 counts revenue only while less than 24 hours have passed
            // since first install.
            return now - firstInstallTime() < config.TimeValue * HOUR;
        }
        return true;
    }

    /** 0, so no new-user window is open, when the package cannot be read. */
    private long firstInstallTime() {
        // The value is cached once read. A failed read returns 0 without caching, so the next call
        // tries again.
        if (firstInstallTime < 0) {
            Context app = AppManager.getActivityCore().getApplication();
            try {
                firstInstallTime = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
            } catch (Exception e) {
                return 0;
            }
        }
        return firstInstallTime;
    }

    /** How many further thresholds the total has reached; the count reached so far is kept in Prefs. */
    private static int passThresholds(float total, List<Double> thresholds, String idxKey) {
        if (thresholds == null) {
            return 0;
        }
        int idx = Prefs.getInt(idxKey);
        int start = idx;
        // The loop stops at the first threshold not reached. Example: thresholds [1, 5, 10], a
        // stored index of 1 and a total of 6.0 pass only 5, so the index becomes 2 and 1 is
        // returned.
        while (idx < thresholds.size() && total >= thresholds.get(idx)) {
            idx++;
        }
        Prefs.putInt(idxKey, idx);
        return idx - start;
    }
}
