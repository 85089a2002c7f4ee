/*
 * Drives the attribution tracker end to end under Robolectric, starting from a game activity
 * launched with a deep link. It checks when tracking starts, how the launch link and attribution
 * results move a stored stage letter, and how ad revenue is scaled and reported. The stage is kept
 * in Prefs under PROPERTY_APP_LTV and mirrored into an analytics user property. The listeners
 * passed to trackEventWithListeners collect link results into links and attribution results into
 * attributions. Each step relies on the state left by the one before it.
 */
package app.singular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson2.JSONObject;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.singular.sdk.Singular;
import com.wd.ad.data.WDAdRevenueData;
import com.wd.model.WDDeepLinkData;
import com.wd.singular.WDSingularData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adapter.AdapterType;
import analytics.AttributionTracker;
import app.util.Prefs;
import constants.AdKeys;
import manager.AppManager;
import testing.Loop;
import word.connect.jam.puzzle.association.game.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class SingularTest {
    final List<Object> links = new ArrayList<>();
    final List<Object> attributions = new ArrayList<>();

    private static String stage() {
        // Stage letter as the tracker persisted it, read straight from Prefs.
        return Prefs.getString(AdKeys.PROPERTY_APP_LTV);
    }

    @Test
    public void startStagesRevenueAndReportedEvents() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wordgame://level?id=3&_p=gift"));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, link).setup().get();
        // Gives the activity's start-up work time to load the config before the test edits it
        // below.
        Loop.idle(1500);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);

        // no key: nothing starts
        JSONObject other = AppManager.getConfigManager().getConfig().getJSONObject("Other");
        // Removing the key from the live config object makes the start see no key. The key is put
        // back right after, so later steps can start.
        Object key = other.remove("lib_singular_key");
        SingularTracker.trackEventWithListeners("dt_1", links::add, attributions::add);
        // Singular.config stays null, so the SDK was never configured.
        assertNull(Singular.config);
        other.put("lib_singular_key", key);

        // with key and secret: started with version and dt_id, tracking resumed, stage A
        Singular.stopAllTracking();
        SingularTracker.trackEventWithListeners("dt_1", links::add, attributions::add);
        // dt_id comes from the event id passed to trackEventWithListeners.
        assertEquals(Map.of("app_version", "1.0.0", "dt_id", "dt_1"), Singular.config.globalProperties);
        assertFalse(Singular.isAllTrackingStopped());
        assertEquals("A", stage());
        assertEquals("A", analytics.userProperties.get(AdKeys.PROPERTY_APP_LTV));

        // the launch link resolves: the listener hears it, stage B
        Loop.idle(10);
        // The link data keeps the full URI, and the _p query value becomes the passthrough.
        WDDeepLinkData data = (WDDeepLinkData) links.get(0);
        assertEquals("wordgame://level?id=3&_p=gift", data.mDeeplink);
        assertEquals("gift", data.mPassthrough);
        assertEquals("B", stage());

        // attribution: the source is set; a paid network would be C, but stages never go back
        Singular.attribute(Map.of("network", "Facebook"));
        assertEquals("Facebook", analytics.userProperties.get(AdKeys.PROPERTY_UTA_SOURCE));
        assertEquals(1, attributions.size());
        // The stage stays B after a paid network because stages only move forward. The test then
        // resets it to A to exercise the other branches.
        assertEquals("B", stage());
        Prefs.putString(AdKeys.PROPERTY_APP_LTV, "A");
        // An organic network leaves the stage at A, and a paid one then moves it to C.
        Singular.attribute(Map.of("network", "Organic"));
        assertEquals("A", stage());
        Singular.attribute(Map.of("network", "Facebook"));
        assertEquals("C", stage());
        // A result with no network still reaches the listener, which brings the count to three.
        Singular.attribute(Map.of("campaign", "x"));
        assertEquals(3, attributions.size());

        // ad revenue with the remote multiplier; nothing for zero
        FirebaseRemoteConfig.getInstance().publish(Map.of(AdKeys.PARAM_ENABLE_IMPRESSION_DATA_TO_SINGULAR,
                "{\"" + AdKeys.PARAM_EVENT_REVENUE_MULTIPLIER + "\":1.5}"));
        // Lets the published remote value reach the tracker before any revenue is sent.
        Loop.idle(10);
        AttributionTracker tracker = AppManager.getAdapterManager().getAdapterInfo("wd_singular");
        // Cleared so that only this step's reports are counted.
        Singular.reported.clear();
        WDAdRevenueData revenue = WDAdRevenueData.Create();
        revenue.eventType = "AdRevenue";
        revenue.adPlatform = "AppLovin";
        revenue.currency = "USD";
        revenue.revenue = 0.002;
        revenue.adUnitId = "u1";
        tracker.onEvent(revenue);
        revenue.revenue = 0;
        tracker.onEvent(revenue);
        // Only the 0.002 event is reported; the event with zero revenue is dropped.
        assertEquals(1, Singular.reported.size());
        String sent = Singular.reported.get(0);
        // 0.002 times the multiplier 1.5 gives 0.003, which shows the remote multiplier is
        // applied; the ad unit id is passed through unchanged.
        assertTrue(sent, sent.contains("\"ad_revenue\":0.003") && sent.contains("\"ad_unit_id\":\"u1\""));
        // No impression id was set, so that key is left out rather than sent empty.
        assertFalse(sent.contains("impression_id"));

        WDSingularData pooled = WDSingularData.Create();
        pooled.setSingularAdData("AppLovin", "USD", 1);
        // recycle returns the object to a pool; the next Create hands back the same instance with
        // its ad data cleared.
        pooled.recycle();
        WDSingularData again = WDSingularData.Create();
        assertSame(pooled, again);
        assertEquals(0, again.GetSingularAdData().length());

        // an event reported by the game starts Singular again with its id
        AppManager.getEventBus().send(AdapterType.GooglePlayCore, "Empty", "{\"eventName\":\"dt_77\"}");
        Loop.idle(10);
        assertEquals("dt_77", Singular.config.globalProperties.get("dt_id"));
        assertTrue(RuntimeEnvironment.getApplication() != null);
    }
}
