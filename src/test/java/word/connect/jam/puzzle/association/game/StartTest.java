package word.connect.jam.puzzle.association.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.StandInStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.singular.sdk.Singular;
import com.unity3d.player.UnityPlayer;
import com.wd.jni.WDJniBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import adapter.AdapterType;
import app.resids.ViewIds;
import google.billing.GooglePayAdapter;
import manager.AppManager;
import testing.Loop;
import word.connect.jam.puzzle.service.JniService;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Matches WDSdk., the method name and an opening parenthesis. The parenthesis keeps a count of
     * OnPay from also counting OnPayList.
     */
    private static long told(String method) {
        return UnityPlayer.messages.stream().filter(m -> m.startsWith("WDSdk." + method + "(")).count();
    }

    @Test
    public void theProgramServesTheGame() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        Loop.idle(1500);

        // start: config, remote data for the game, adapters started, splash drawn and hidden
        assertTrue(AppManager.getConfigManager().parsed);
        assertEquals(1, told("OnDataList"));
        assertNotNull(AppManager.getAdapterManager().getAdapter("wd_firebase"));
        assertNotNull(AppManager.getAdapterManager().getAdapter("wd_google_play_core"));
        assertEquals(View.GONE, activity.findViewById(ViewIds.splashImage).getVisibility());
        assertTrue(((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount() > 0);

        // the game's calls
        assertEquals("0", JniService.isGMBtnOn("x"));
        assertEquals("0", JniService.isDebugWindowOn("x"));
        assertEquals("1", JniService.isinAppBuy("x"));
        AppManager.getActivityCore().showSplashLater();
        Loop.idle(10);
        JniService.hideLogo();
        Loop.idle(10);
        assertEquals(View.GONE, activity.findViewById(ViewIds.splashImage).getVisibility());
        WDJniBase.getDelegate().customMethod("CopyTextToClipboard", "hello");
        // An unknown custom method is expected not to throw, since the test goes straight on to
        // read the clipboard.
        WDJniBase.getDelegate().customMethod("NoSuchMethod", "x");
        assertEquals("hello", activity.getTextFromClipboard());
        List<String> games = new ArrayList<>();
        // Subscribes before onLogin so the Login action it publishes on GPGames is caught.
        AppManager.getEventBus().subscribe(AdapterType.GPGames, e -> games.add(e.mEventAction));
        JniService.onLogin(1);
        assertEquals(List.of("Login"), games);
        JniService.vibrate(40);
        // Without the VIBRATE permission, the first vibrate only requests it. Once the permission
        // is granted, the second vibrate runs the vibrator for 40 ms.
        assertEquals(Manifest.permission.VIBRATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        JniService.vibrate(40);
        assertEquals(40, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());

        // initSdk starts ads, the other SDKs and billing, once
        JniService.initSdk(0);
        // The repeated initSdk is expected to do nothing more, so Singular reports a single init.
        JniService.initSdk(0);
        assertTrue(Loop.until(() -> told("OnPayList") >= 2));
        assertEquals(1, Singular.reported.stream().filter(r -> r.startsWith("init")).count());
        assertNotNull(AppManager.getAdapterManager().getAdapter("wd_firebase_performance"));
        // Waits up to 10 s for both ads the next step shows.
        assertTrue(Loop.until(() -> AppManager.getAdManager().checkAd(3, "int_level_end") && AppManager.getAdManager().checkAd(4, "rv_hint")));

        // results reach the game through PaymentBridge
        AppManager.getAdManager().showAd(3, "int_level_end");
        AppManager.getAdManager().showAd(4, "rv_hint");
        Loop.idle(100);
        assertEquals(4, told("OnAdStatus"));
        assertEquals(2, told("OnVideoAdReward"));

        // back from the background after the splash delay (2 s): the splash ad and the foreground
        // notice (before any purchase: a paying user gets no ads)
        controller.pause().stop();
        Loop.idle(1000);
        // Sleeps in real time as well as looper time, so the 2 s has passed whichever clock the
        // delay is measured on.
        Thread.sleep(2100);
        // Snapshot of the message count, so the check after resuming shows the game was told
        // something new.
        long shownBefore = UnityPlayer.messages.size();
        controller.start().resume();
        Loop.idle(100);
        assertEquals(1, told("EnterForeground"));
        // The splash_open ad is expected to be used up once shown.
        assertFalse(AppManager.getAdManager().checkAd(7, "splash_open"));
        assertTrue(UnityPlayer.messages.size() > shownBefore);

        StandInStore.payNext("GPA.1234-5678-9012-34567");
        GooglePayAdapter.getInstance().purchaseByPayId(1);
        Loop.idle(100);
        // The pay result reaches the game as JSON, with status 0 for a paid purchase.
        assertTrue(UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("WDSdk.OnPaySuccess(") && m.contains("\"mStatus\":0")));
        StandInStore.own("vip_weekly", "GPA.1234-5678-9012-34568");
        GooglePayAdapter.getInstance().refreshSubscriptions();
        Loop.idle(100);
        assertEquals(1, told("OnPayRestored"));

        // a promo from the remote config; its page opens once the dialog is dismissed
        FirebaseRemoteConfig.getInstance().publish(Map.of("PromoConfig",
                "{\"url\":\"https://example.org/promo\",\"title\":\"New words\",\"content\":\"Try the new pack\",\"positive\":\"Go\",\"negative\":\"Later\",\"type\":1}"));
        Loop.idle(10);
        // The config is published first and given 10 ms to be read, so the scheduled promo uses
        // it.
        AppManager.getActivityCore().scheduleShowPromo();
        Loop.idle(10);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("New words", dialog.getTitle().toString());
        assertEquals("Try the new pack", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        Loop.idle(10);
        // The page is expected as the next started activity, carrying the promo URL as its data.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.org/promo", opened.getDataString());
    }
}
