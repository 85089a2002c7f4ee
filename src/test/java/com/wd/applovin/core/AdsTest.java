/*
 * Runs WDApplovinMaxMgr on the game's AppActivity from its unit configuration and follows each ad
 * type through load, check, show, close and reload. StandInAds.failingUnits makes chosen unit ids
 * fail to fill, the listener passed to Init writes statuses and rewards to heard, and Loop
 * advances the main looper until loads land. Later checks depend on earlier ones, since the same
 * manager, units and listener are used throughout.
 */
package com.wd.applovin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.StandInAds;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.singular.sdk.Singular;
import com.wd.ad.WDAdListener;
import com.wd.ad.WDAdsStatus;
import com.wd.ad.base.WDAdInterface;
import com.wd.ad.data.WDAdInfo;
import com.wd.ad.data.WDAdParamUnit;
import com.wd.applovin.core.ad.WDAdBanner;
import com.wd.applovin.core.ad.WDAdNativeBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resids.ViewIds;
import app.singular.SingularTracker;
import testing.Loop;
import word.connect.jam.puzzle.association.game.AppActivity;

/** Ad statuses: 0 success, 7 show asked, 14 close, 1 failed (adcall.AdCallType). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    final List<String> heard = new ArrayList<>();

    @Test
    public void unitsFromConfigShowCheckCloseAndReload() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Loop.idle(1000);
        SingularTracker.trackEvent("");
        // Added before Init so unit 14_1 fails to fill until the list is cleared near the end.
        StandInAds.failingUnits.add("0000000000000014");
        WDApplovinMaxMgr.Init(new WDAdListener() {
            @Override
            public void onAdStatusListen(WDAdInfo info) {
                heard.add("status " + info.mType + " " + info.mStatus + " " + info.mPlaceId);
            }

            @Override
            public void onVideoAdReward(WDAdInfo info) {
                heard.add("reward " + info.mType + " " + info.mStatus);
            }
        });
        WDApplovinMaxMgr max = WDApplovinMaxMgr.getInstance();
        // Compared as sorted sets so only which keys exist matters, not map order; no units exist
        // for types 6 or 10 to 13.
        assertEquals(new TreeSet<>(List.of("1_1", "2_1", "3_1", "4_1", "5_1", "7_1", "8_1", "9_1", "14_1")), new TreeSet<>(max.getAdMap().keySet()));
        assertTrue(Loop.until(() -> max.getAdMap().get("3_1").mIsLoaded));
        assertTrue(AppLovinSdk.getInstance(activity).isInitialized());
        for (String key : List.of("1_1", "2_1", "3_1", "4_1", "7_1", "8_1", "9_1")) {
            assertTrue(key, Loop.until(() -> max.getAdMap().get(key).mIsLoaded));
        }
        WDAdInterface nativeAd = max.getAdMap().get("5_1");
        // The native unit waits until it is first asked for.
        assertFalse("AutoInit 0: not started until asked", nativeAd.mIsInit);
        WDAdInterface graphic = max.getAdMap().get("14_1");
        assertFalse(graphic.mIsLoaded);

        // interstitial: shown, paid, closed, then loaded again after its Delay
        assertTrue(max.checkAD(3, "int_level_end"));
        max.showAd(3, "int_level_end");
        Loop.idle(100);
        // One show yields show asked, a paid reward and success for the place, and records revenue
        // in both the Firebase and Singular event lists.
        assertEquals(List.of("status 3 7 int_level_end", "reward 3 0", "status 3 0 int_level_end"), heard);
        assertTrue(FirebaseAnalytics.getInstance(activity).events.stream().anyMatch(e -> e.startsWith("wd_ad_revenue")));
        assertTrue(Singular.reported.stream().anyMatch(r -> r.startsWith("adRevenue")));
        // The shown unit is unloaded and loads again within 2100 ms.
        assertFalse(max.getAdMap().get("3_1").mIsLoaded);
        Loop.idle(2100);
        assertTrue(max.getAdMap().get("3_1").mIsLoaded);

        // rewarded: the reward comes before the status
        heard.clear();
        max.showAd(4, "rv_hint");
        Loop.idle(100);
        assertEquals(List.of("status 4 7 rv_hint", "reward 4 0", "status 4 0 rv_hint"), heard);

        // app open: shown without statuses, then loaded again at once
        heard.clear();
        WDAdInterface splash = max.getAdMap().get("7_1");
        max.showAd(7, "splash_open");
        Loop.idle(10);
        // The app-open unit is unloaded right after showing and sends no callback.
        assertFalse(splash.mIsLoaded);
        assertTrue(heard.isEmpty());
        assertTrue(Loop.until(() -> splash.mIsLoaded));

        // banner: shown in its container, closed again
        heard.clear();
        max.showAd(2, "banner_main");
        Loop.idle(100);
        View bottom = activity.findViewById(ViewIds.portraitBannerParent);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // Closing the banner hides its container again.
        max.closeAd(2);
        Loop.idle(100);
        assertEquals(View.GONE, bottom.getVisibility());

        // native: the first ask starts and loads it, then it shows in its container
        assertFalse(max.checkAD(5, "native_home"));
        assertTrue(Loop.until(() -> nativeAd.mIsLoaded));
        max.showAd(5, "native_home");
        Loop.idle(100);
        ViewGroup nativeContainer = activity.findViewById(ViewIds.nativeAdContainer);
        assertEquals(View.VISIBLE, nativeContainer.getVisibility());
        // The native view is the single child added to the container.
        assertEquals(1, nativeContainer.getChildCount());
        max.closeAd(5);
        Loop.idle(100);
        assertEquals(View.GONE, nativeContainer.getVisibility());

        // a failing unit keeps trying; once it fills it loads
        Loop.idle(2000);
        // Two more seconds of retries still leave the failing unit unloaded.
        assertFalse(graphic.mIsLoaded);
        StandInAds.failingUnits.clear();
        assertTrue(Loop.until(() -> graphic.mIsLoaded));
        assertNotNull(graphic);
        // The interstitial keeps the close status from its earlier show through the reload.
        assertEquals(WDAdsStatus.Ad_Close, max.getAdMap().get("3_1").mAdStatus);

        // banners whose containers are not found load and go without a crash
        WDAdParamUnit unit = new WDAdParamUnit();
        unit.Value = "0000000000000002";
        // The banner is built on the game activity with a unit given directly; initAd and then
        // onDestroy must both return normally.
        WDAdBanner unplaced = new WDAdBanner(activity, unit, 3);
        unplaced.initAd();
        unplaced.onDestroy();
        // A plain Activity has none of the game's views, so the native banner finds nothing to
        // attach to.
        new WDAdNativeBanner(Robolectric.buildActivity(Activity.class).setup().get(), unit, 8).initAd();
    }
}
