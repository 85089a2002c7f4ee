package firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.applovin.mediation.StandInAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.singular.sdk.Singular;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.Prefs;
import constants.AdKeys;
import manager.AppManager;
import testing.Loop;
import util.TimeUtil;
import word.connect.jam.puzzle.association.game.AppActivity;
import word.connect.jam.puzzle.service.JniService;

/** Revenue events from remote configs, counted from rewarded ads paid by the MAX stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RevenueEventsTest {
    /**
     * Counts recorded entries that begin with the name and a space. The space keeps the name from
     * matching longer names: logged("ADTotalDay") ignores an entry named ADTotalDayX.
     */
    private static long logged(String event) {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.stream()
                .filter(e -> e.startsWith(event + " ")).count();
    }

    private static void paidAd(double revenue) throws InterruptedException {
        assertTrue(Loop.until(() -> AppManager.getAdManager().checkAd(4, "rv_hint")));
        StandInAds.revenuePerImpression = revenue;
        AppManager.getAdManager().showAd(4, "rv_hint");
        Loop.idle(100);
    }

    @Test
    public void eventsCountOnlyAdmittedAdsWithinTheirWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Backdates the install by 2 × 3,600,000 = 7,200,000 ms before the activity is built, so
        // the install is two hours old whenever the program reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = TimeUtil.now() - 2 * 3600_000L;
        FirebaseRemoteConfig.getInstance().publish(Map.of(
                "Ecpm_RevenueConfig", "{\"EventName\":\"ADInterstitial\",\"TimeType\":101,\"ConditionType\":50401,\"Evaluator\":\"ecpm>=5\",\"FirebaseValue\":\"[0.001]\"}",
                "Band_RevenueConfig", "{\"EventName\":\"ADBand\",\"ConditionType\":50401,\"Evaluator\":\"ecpm>0.5&&ecpm<1.5\",\"FirebaseValue\":\"[0.001,0.002]\"}",
                "Day_RevenueConfig", "{\"EventName\":\"ADTotal\",\"TimeType\":101,\"FirebaseValue\":\"[0.001]\"}",
                "New3_RevenueConfig", "{\"EventName\":\"AD\",\"TimeType\":102,\"TimeValue\":3,\"FirebaseValue\":\"[0.001]\",\"SingularValue\":\"[0.001]\"}",
                "New1_RevenueConfig", "{\"EventName\":\"AD\",\"TimeType\":102,\"TimeValue\":1,\"FirebaseValue\":\"[0.001]\",\"SingularValue\":\"[0.001]\"}"));
        Robolectric.buildActivity(AppActivity.class).setup();
        Loop.idle(1500);
        JniService.initSdk(0);

        // eCPM 1: the total of the day and the band count; ecpm>=5 does not; installed 2 h ago,
        // so the 3-hour window is open and the 1-hour one closed, for Firebase and Singular alike
        paidAd(0.001);
        // A revenue of 0.001 per impression is an eCPM of 0.001 × 1000 = 1, which lies inside
        // 0.5..1.5 and below 5.
        assertEquals(1, logged("ADTotalDay"));
        assertEquals(1, logged("ADBandEcpm0_5to1_5e"));
        assertEquals(0, logged("ADInterstitialDayEcpm5e"));
        assertEquals(1, logged("ADNew3h"));
        assertEquals(0, logged("ADNew1h"));
        assertEquals(1, Singular.reported.stream().filter(r -> r.equals("event ADNew3hS")).count());
        assertEquals(0, Singular.reported.stream().filter(r -> r.equals("event ADNew1hS")).count());

        // eCPM 6: counts for ecpm>=5, not for the band
        paidAd(0.006);
        // 0.006 × 1000 = 6 passes ecpm>=5 but fails ecpm<1.5, so the band count stays at 1.
        assertEquals(1, logged("ADInterstitialDayEcpm5e"));
        assertEquals(1, logged("ADBandEcpm0_5to1_5e"));

        // a new day: the day's total and its thresholds start again
        Prefs.putLong(AdKeys.AD_REVENUE + "ADTotalDayDay", 0);
        // Zeroing the stored day for ADTotalDay makes this ad start a new day. The test then
        // expects ADTotalDay to reach 2, while the ecpm>=5 count stays at 1 because this ad's eCPM
        // is 1, and the 1-hour window stays shut.
        paidAd(0.001);
        assertEquals(2, logged("ADTotalDay"));
        assertEquals(1, logged("ADInterstitialDayEcpm5e"));
        assertEquals(0, logged("ADNew1h"));
    }
}
