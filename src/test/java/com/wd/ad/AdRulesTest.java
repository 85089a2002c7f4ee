/*
 * Walks WDAdManager and WDApplovinMaxMgr through the rules for ad requests in one long scenario on
 * the game's AppActivity. Requests made before the plugin or its units exist are kept and
 * replayed, unit keys join type and index as in 3_1, and per-unit messages change status or start
 * loads. Remote placements added with AddAdObject then close, count, protect and cool down checks.
 * Steps build on earlier ones, such as the loaded interstitial, the shown once_place and the
 * failing unit, so their order matters.
 */
package com.wd.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.View;

import com.applovin.mediation.StandInAds;
import com.wd.ad.base.WDAdInterface;
import com.wd.ad.data.WDAdInfo;
import com.wd.applovin.core.WDApplovinMaxMgr;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.resids.ViewIds;
import app.util.Prefs;
import constants.AdKeys;
import manager.AppManager;
import testing.Loop;
import word.connect.jam.puzzle.association.game.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * Receives only reward callbacks from the listener passed to Init.
     */
    final List<String> heard = new ArrayList<>();

    /**
     * Builds an ad request as JSON; for example ad(3, "closed_place") gives mType 3, mCpPlaceId
     * closed_place and mParamIdx 1.
     */
    private static String ad(int type, String place) {
        return "{\"mType\":" + type + ",\"mCpPlaceId\":\"" + place + "\",\"mParamIdx\":1}";
    }

    /**
     * Builds one remote placement; as the steps below show, Status 0 closes it, Total caps its
     * shows and ProtectionTime keeps it closed until enough play time.
     */
    private static String placement(String place, int type, int status, int total, int protection, int cd) {
        return "{\"Status\":" + status + ",\"AdType\":" + type + ",\"Total\":" + total + ",\"ProtectionTime\":" + protection
                + ",\"CdTime\":" + cd + ",\"CpPlaceId\":\"" + place + "\",\"Idx\":\"1\",\"AdIdx\":\"1\"}";
    }

    @Test
    public void placementRulesScenesAndMessages() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Loop.idle(1000);
        WDAdManager ads = AppManager.getAdManager();

        // a load asked for before the ad plugin exists waits for it
        ads.onLoadConfigAd(ad(5, "native_home"));
        // a show asked for before the units exist is replayed once they do
        WDApplovinMaxMgr max = WDApplovinMaxMgr.getInstance();
        max.showAd(2, "banner_main");
        // Added before Init, so that unit fails to fill until the list is cleared; the native
        // banner 8_1 stays unloaded meanwhile.
        StandInAds.failingUnits.add("0000000000000008");
        WDApplovinMaxMgr.Init(new WDAdListener() {
            @Override
            public void onVideoAdReward(WDAdInfo info) {
                heard.add("reward " + info.mType + " " + info.mStatus + " " + info.mPlaceId);
            }
        });
        // Keys are type and index joined by an underscore, so 3_1 is the type-3 unit with index 1.
        WDAdInterface interstitial = max.getAdMap().get("3_1");
        // A Load sent with no delay reaches the unit before it has initialised, which logs an
        // error and leaves it not loading.
        max.sendMessageDelayed("3_1", "Load", 3, 0);
        Loop.idle(10);
        assertTrue(ShadowLog.getLogsForTag("wd_ad").stream().anyMatch(l -> l.type == Log.ERROR && l.msg.contains("3_1 Not initialized yet")));
        assertFalse(interstitial.mIsLoading);

        // Loop.until advances the looper until the condition holds; the banner asked for before
        // Init has been replayed by then.
        assertTrue(Loop.until(() -> max.getAdMap().get("5_1").mIsLoaded && interstitial.mIsLoaded));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.portraitBannerParent).getVisibility());
        // The placement rv_hint maps to index 1 and scene hint.
        assertEquals(1, ads.getParamIdx("rv_hint").Idx);
        assertEquals("hint", max.getPlaceScene("rv_hint"));

        // fallbacks: 16 and 8 stand for the bottom banner when they have no unit of their own
        assertEquals(max.checkAD(2, ""), max.checkAD(16, ""));

        // a native banner with nothing loaded gives way to the loaded bottom banner
        WDAdInterface nativeBanner = max.getAdMap().get("8_1");
        // Showing type 8 with nothing loaded closes the native banner and shows the bottom banner
        // 2_1 under the same place.
        max.showAd(8, "nb_place");
        assertEquals(WDAdsStatus.Ad_Close, nativeBanner.mAdStatus);
        assertEquals("nb_place", max.getAdMap().get("2_1").mPlaceId);

        // messages: Status, CloseTip, CheckStatus
        WDAdInterface reward = max.getAdMap().get("4_1");
        // CloseTip sets the unit to failed, Status sets it back to none, and CheckStatus starts a
        // load when mIsLoaded is false.
        max.sendMessageDelayed("4_1", "CloseTip", 4, 0);
        Loop.idle(10);
        assertEquals(WDAdsStatus.Ad_Failed, reward.mAdStatus);
        max.sendMessageDelayed("4_1", "Status", 4, 0);
        Loop.idle(10);
        assertEquals(WDAdsStatus.Ad_None, reward.mAdStatus);
        reward.mIsLoaded = false;
        max.sendMessageDelayed("4_1", "CheckStatus", 4, 0);
        assertTrue(Loop.until(() -> reward.mIsLoaded));

        // remote placements: closed, limited in count, protected for new players, cooled down
        ads.AddAdObject(placement("closed_place", 3, 0, 9999, 0, 0));
        // A placement with Status 0 fails the check, and showing it reports a reward with status 1
        // for that place.
        assertFalse(ads.checkConfigAd(ad(3, "closed_place")));
        ads.showConfigAd(ad(3, "closed_place"));
        assertEquals(List.of("reward 3 1 closed_place"), heard);
        assertTrue("not a remote placement: the plugin decides", ads.checkConfigAd(ad(3, "free_place")));
        // The query-string form of a request is read the same way as the JSON form.
        assertTrue(ads.checkConfigAd("mType=3&mCpPlaceId=free_place"));
        assertFalse(ads.checkConfigAd("mType=3&mCpPlaceId=closed_place"));
        // After setAllData a type-3 check with an empty place id is refused; the noteAdData call
        // after it is not asserted on.
        ads.setAllData();
        assertFalse("the placement without an id is closed", ads.checkAd(3, ""));
        ads.noteAdData(3, "");

        // ProtectionTime 60 keeps the placement closed until the stored play time reaches 60000,
        // that is 60 seconds in milliseconds.
        ads.AddAdObject(placement("protected_place", 3, 1, 9999, 60, 0));
        assertFalse(ads.checkAd(3, "protected_place"));
        Prefs.putLong(AdKeys.PLAY_TIME, 60000);
        assertTrue(ads.checkAd(3, "protected_place"));

        // Total 1 allows one show: after it the Ad_once_place counter is 1 and the check fails.
        ads.AddAdObject(placement("once_place", 3, 1, 1, 0, 0));
        assertTrue(ads.checkAd(3, "once_place"));
        ads.showConfigAd(ad(3, "once_place"));
        Loop.idle(100);
        assertEquals(1, Prefs.getInt("Ad_once_place"));
        assertFalse(ads.checkAd(3, "once_place"));

        assertTrue(Loop.until(() -> interstitial.mIsLoaded));
        // The once_place show set the interstitial's show time; moving it back 30000 ms ends the
        // cooldown.
        assertFalse("the interstitial cools down (30 s)", ads.checkAd(3, "int_level_end"));
        interstitial.mShowTime -= 30000;
        assertTrue(ads.checkAd(3, "int_level_end"));

        // a banner placement configured as native banner swaps only while the native banner can show
        ads.AddAdObject(placement("swap_place", 8, 1, 9999, 0, 0));
        max.closeAd(2);
        ads.showAd(2, "swap_place");
        Loop.idle(100);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.portraitBannerParent).getVisibility());
        max.closeAd(2);
        StandInAds.failingUnits.clear();
        assertTrue(Loop.until(() -> nativeBanner.mIsLoaded));
        ads.showAd(2, "swap_place");
        Loop.idle(100);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.nativeBannerOuterContainer).getVisibility());
    }
}
