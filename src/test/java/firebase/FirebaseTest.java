/*
 * Runs the Firebase adapter inside the app activity and follows each path through it. Remote
 * config values are split between the game, the ad manager and other adapters; analytics events
 * and user properties arrive over the event bus. It also covers ad revenue logging with its
 * thresholds, consent read from IAB TCF preferences, and performance traces. All steps share one
 * activity and one analytics instance, so the event list is cleared before steps that count
 * events.
 */
package firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.unity3d.player.UnityPlayer;
import com.wd.ad.data.WDAdInfo;
import com.wd.base.AdBase;
import com.wd.firebase.core.perf.WDFBPerformance;
import com.wd.util.WDBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapter.AdapterType;
import app.util.Prefs;
import callbacks.AdCallback;
import config.BaseRemoteConfig;
import constants.AdKeys;
import manager.AppManager;
import testing.Loop;
import word.connect.jam.puzzle.association.game.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

    /** Stands for the optional consent adapter, which this app does not ship. */
    static class ConsentAdapter extends AdBase {
        @Override
        public void show(Activity activity, int index, AdCallback callback) {
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public boolean isConsentObtained() {
            return true;
        }

        @Override
        public void showConsentForm(Activity activity, int index, AdCallback callback) {
        }

        @Override
        public void destroy() {
        }
    }

    private static WDAdInfo revenue(String platform, double value) {
        // Builds an ad record with only the platform and revenue set.
        WDAdInfo info = new WDAdInfo();
        info.mAdPlatform = platform;
        info.mRevenue = value;
        return info;
    }

    @Test
    public void remoteConfigRoutesKeysAndAnalyticsLogs() throws Exception {
        // The consent adapter and the stored popup result are put in place before the activity
        // starts, because the popup result is logged during startup.
        AppManager.getAdapterManager().addAdapters("wd_google_cmp", new ConsentAdapter());
        Prefs.putString("cmp_pop_show", "agree");
        Prefs.putString("cmp_pop_source", "launch");
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Loop.idle(100);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);

        // the first delivery: plain keys to the game, ad objects to the ad manager
        String data = UnityPlayer.messages.get(0);
        // The first message carries plain keys such as daily_bonus_int, while keys ending in
        // _AdObject are kept out and registered with the ad manager.
        assertTrue(data, data.startsWith("WDSdk.OnDataList(") && data.contains("\"mKey\":\"daily_bonus_int\""));
        assertFalse(data.contains("_AdObject"));
        assertNotNull(AppManager.getAdManager().GetAdObject("int_level_end"));
        // The remote value 30 replaces the fallback of 300.
        assertEquals(30, BaseRemoteConfig.getLong("InterstitialCd"));
        // The stored popup result and source are logged once as cmp_pop_show, and the stored value
        // is then cleared to "".
        assertEquals(List.of("cmp_pop_show Bundle[{result=agree, source=launch}]"),
                analytics.events.stream().filter(e -> e.startsWith("cmp")).toList());
        assertEquals("", Prefs.getString("cmp_pop_show"));
        assertEquals("google_play", analytics.userProperties.get("Channel"));

        // a live change: only the changed keys, routed
        List<String> routed = new ArrayList<>();
        // These subscribers record the action and arguments that the adapter routes to the splash
        // and AdMob tracks.
        AppManager.getEventBus().subscribe(AdapterType.StarFavorSplash, e -> routed.add(e.mEventAction + " " + e.getString(0)));
        AppManager.getEventBus().subscribe(AdapterType.AdmobMgr, e -> routed.add(e.mEventAction + " " + e.getString(0) + " " + e.getString(1)));
        UnityPlayer.messages.clear();
        FirebaseRemoteConfig.getInstance().publish(Map.of("StarFavorSplashConfig", "{\"on\":1}", "AdmobConfig", "{}",
                "IgnoredKey", "x", "hint_cost_int", "25", "late_AdObject", "{\"CpPlaceId\":\"late\"}"));
        Loop.idle(100);
        // Only hint_cost_int reaches the game: adapter config keys are routed to their tracks,
        // IgnoredKey is not sent, and an _AdObject key arriving in a live change is not
        // registered.
        assertEquals(List.of("WDSdk.OnDataList({\"mValue\":[{\"mDataType\":1,\"mKey\":\"hint_cost_int\",\"mSource\":2,\"mValue\":\"25\"}]})"), UnityPlayer.messages);
        assertTrue(routed.containsAll(List.of("customize {\"on\":1}", "remoteConfig AdmobConfig {}")));
        assertEquals(null, AppManager.getAdManager().GetAdObject("late"));

        // analytics events come through the event bus
        WDBundle bundle = WDBundle.obtainWith("level", "3");
        AppManager.getEventBus().send(AdapterType.FirebaseEvent, "LogEvent_NFBundle", "level_up", bundle);
        // Recycling right after send works because the event is logged during send, with level=3
        // already taken.
        bundle.recycle();
        AppManager.getEventBus().send(AdapterType.FirebaseEvent, "UserProperty", "vip", "1");
        WDBundle props = WDBundle.obtainWith("stage", "B");
        props.putInt("coins", 7);
        // Each bundle entry becomes a user property in string form, so the int 7 is stored as "7".
        AppManager.getEventBus().send(AdapterType.FirebaseEvent, "UserPropertiesNBundle", props);
        assertTrue(analytics.events.contains("level_up Bundle[{level=3}]"));
        assertEquals("1", analytics.userProperties.get("vip"));
        assertEquals("B", analytics.userProperties.get("stage"));
        assertEquals("7", analytics.userProperties.get("coins"));

        // ad revenue: admob skips ad_impression; premium revenue waits for a whole cent
        analytics.events.clear();
        // Traced: the admob send logs only the revenue event, and the other platform logs
        // ad_impression and the revenue event. The first 0.006 is under a cent; the second brings
        // the premium total to 0.012, so the premium event is logged and the stored total returns
        // to 0.
        AppManager.getEventBus().send(AdapterType.FirebaseEvent, "LogEvent_AdInfo", revenue("admob", 0.006));
        AppManager.getEventBus().send(AdapterType.FirebaseEvent, "LogEvent_AdInfo", revenue("AppLovin", 0.006));
        assertEquals(4, analytics.events.size());
        assertTrue(analytics.events.get(0).startsWith(AdKeys.AD_REVENUE_EVENT));
        assertTrue(analytics.events.get(1).startsWith("ad_impression"));
        assertTrue(analytics.events.get(2).startsWith(AdKeys.AD_REVENUE_EVENT));
        assertTrue(analytics.events.get(3), analytics.events.get(3).startsWith(AdKeys.PREMIUM_REVENUE_EVENT + " Bundle[{value=0.012"));
        assertEquals(0f, Prefs.getFloat(AdKeys.PREMIUM_REVENUE_TOTAL), 0);

        // with a revenue config, the tracker logs its event once the threshold is passed
        AppManager.getRevenueConfig().parseConfig("{\"EventName\":\"ADTotal\",\"TimeType\":101,\"FirebaseValue\":\"[0.01]\",\"Status\":1}");
        // TimeType 101 gives the key ADTotalDay. With threshold 0.01, the first 0.006 logs nothing
        // and the second brings the total to 0.012, so the event is logged once; revenue sent
        // before the config was parsed is not part of that total.
        analytics.events.clear();
        AppManager.getEventBus().send(AdapterType.FirebaseEvent, "LogEvent_AdInfo", revenue("AppLovin", 0.006));
        assertFalse(analytics.events.stream().anyMatch(e -> e.startsWith("ADTotalDay")));
        AppManager.getEventBus().send(AdapterType.FirebaseEvent, "LogEvent_AdInfo", revenue("AppLovin", 0.006));
        assertEquals(1, analytics.events.stream().filter(e -> e.startsWith("ADTotalDay Bundle[{value=0.012")).count());

        // consent from the IAB TCF purposes: 1 and 7 granted, 3 denied
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_PurposeConsents", "1101111111").apply();
        // The string is indexed by purpose number from 1: its third character, 0, denies
        // AD_PERSONALIZATION, while the first and seventh, both 1, grant the rest.
        FirebaseAdapter.getInstance().updateConsent();
        assertEquals(ConsentStatus.GRANTED, analytics.consent.get(ConsentType.AD_STORAGE));
        assertEquals(ConsentStatus.GRANTED, analytics.consent.get(ConsentType.AD_USER_DATA));
        assertEquals(ConsentStatus.DENIED, analytics.consent.get(ConsentType.AD_PERSONALIZATION));
        assertEquals(ConsentStatus.GRANTED, analytics.consent.get(ConsentType.ANALYTICS_STORAGE));

        // performance traces
        WDFBPerformance.getInstance();
        // Getting the instance first, before these sends, puts it on the bus to receive the start
        // and stop events.
        AppManager.getEventBus().send(AdapterType.WDFBPerformance, "startPerformance", "level_load");
        AppManager.getEventBus().send(AdapterType.WDFBPerformance, "stopPerformance", "level_load");
        assertEquals("level_load", FirebasePerformance.getInstance().traces.get(0).getName());
        assertTrue(FirebasePerformance.getInstance().traces.get(0).getDuration() >= 0);
    }
}
