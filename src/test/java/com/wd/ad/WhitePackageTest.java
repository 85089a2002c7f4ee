/*
 * Checks that the WhitePackage channel makes the ad manager approve and answer ads without any ad
 * plugin: an interstitial check passes, and a rewarded show at once sends UnityPlayer an
 * OnVideoAdReward message with type 4, status 0 and place rv_hint.
 */
package com.wd.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import manager.AppManager;
import testing.Loop;
import word.connect.jam.puzzle.association.game.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class WhitePackageTest {
    @Test
    public void whitePackageChannelRewardsWithoutAnAdPlugin() {
        Application app = RuntimeEnvironment.getApplication();
        // The channel is written into the package metadata before the activity is built, so
        // startup reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "WhitePackage");
        Robolectric.buildActivity(AppActivity.class).setup();
        Loop.idle(1500);
        assertTrue(AppManager.getAdManager().checkAd(3, "int_level_end"));
        AppManager.getAdManager().showAd(4, "rv_hint");
        // The full message list is the failure text, showing what was sent instead.
        assertTrue(UnityPlayer.messages.toString(), UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("WDSdk.OnVideoAdReward(")
                && m.contains("\"mType\":4") && m.contains("\"mStatus\":0") && m.contains("\"mPlaceId\":\"rv_hint\"")));
    }
}
