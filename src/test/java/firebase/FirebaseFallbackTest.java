/*
 * Starts Firebase through FirebaseAdapter.initStatic on a base activity and checks the built-in
 * fallback values, then runs a start in which every fetch fails.
 */
package firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wd.activity.WDActivityBase;
import com.wd.model.WDList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.BaseRemoteConfig;
import testing.Loop;

@RunWith(RobolectricTestRunner.class)
public class FirebaseFallbackTest {
    @Test
    public void fallbacksWithoutRemoteConfigThenFailedFetchesRetriedThreeTimes() {
        Robolectric.buildActivity(WDActivityBase.class).setup();
        List<WDList> delivered = new ArrayList<>();
        FirebaseAdapter.initStatic(0, delivered::add);
        Loop.idle(100);
        // Nothing is delivered within the idle time, and reads use fallbacks: InterstitialCd is
        // 300, BackToMainAd is 1 whatever default is passed, an unknown key returns the given
        // default 5, and unknown string and double keys give "" and 0.
        assertTrue(delivered.isEmpty());
        assertEquals(300, BaseRemoteConfig.getLong("InterstitialCd"));
        assertEquals(1, FirebaseAdapter.getInstance().getConfigLong("BackToMainAd", 5));
        assertEquals(5, FirebaseAdapter.getInstance().getConfigLong("other", 5));
        assertEquals("", BaseRemoteConfig.getString("welcome_text"));
        assertEquals(0, BaseRemoteConfig.getDouble("SplashDelay"), 0);

        // Four failures cover the first fetch and three retries, after which the callback gets one
        // empty list.
        FirebaseRemoteConfig.getInstance().failFetches(4);
        FirebaseAdapter.initStatic(1, delivered::add);
        Loop.idle(100);
        assertEquals("delivered after the fourth failure, with nothing fetched", 1, delivered.size());
        assertEquals(0, delivered.get(0).size());
    }
}
