/*
 * Tests the splash, return-from-background, debug panel and page-opening behaviour of ActivityCore
 * on a set-up WDActivityBase. Each test starts after Fresh.program(), a new activity and 100 ms of
 * looper time, then calls core methods and advances the looper clock in milliseconds so posted and
 * delayed tasks run at known points. Effects are read from view visibility, the activity's started
 * intents and the messages recorded by UnityPlayer.
 */
package com.wd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.wd.ad.base.WDAdBase;
import com.wd.util.debug.WDDebug;
import com.wd.view.debug.WDDebugView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.resids.ViewIds;
import manager.AppManager;
import testing.Fresh;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private ActivityController<WDActivityBase> controller;
    private WDActivityBase activity;
    private ActivityCore core;

    /**
     * Millisecond steps let a test land just before and just after a delay, as with the 500 ms
     * retry below.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Counts recorded UnityPlayer messages starting with WDSdk.EnterForeground, the notice sent
     * when a return from background passes the first gates.
     */
    private long foregroundMessages() {
        return UnityPlayer.messages.stream().filter(m -> m.startsWith("WDSdk.EnterForeground")).count();
    }

    @Before
    public void start() throws Exception {
        Fresh.program();
        controller = Robolectric.buildActivity(WDActivityBase.class).setup();
        activity = controller.get();
        core = AppManager.getActivityCore();
        idle(100);
    }

    @Test
    public void splashImageShowsAndHides() {
        // renderView builds the views the ids refer to; the splash image starts hidden.
        activity.renderView();
        ImageView image = activity.findViewById(ViewIds.splashImage);
        assertEquals(View.GONE, image.getVisibility());
        // showSplashLater posts the show, so it takes effect only after the looper runs.
        core.showSplashLater();
        idle(10);
        assertEquals(View.VISIBLE, image.getVisibility());
        // A retry of 500 ms keeps the image up at 400 ms and has hidden it by 600 ms.
        core.onSplashRetry(500);
        idle(400);
        assertEquals(View.VISIBLE, image.getVisibility());
        idle(200);
        assertEquals(View.GONE, image.getVisibility());
        // A hide scheduled right after a show runs after it, so the image ends hidden.
        core.showSplashLater();
        core.scheduleHideSplashImage();
        idle(10);
        assertEquals(View.GONE, image.getVisibility());
    }

    @Test
    public void returnFromBackgroundPassesTheGates() {
        // The gates checked in turn are the wd_ad adapter, the splash switch, a pending URL and
        // the remove_ads purchase.
        core.tryShowSplash(5000);
        assertEquals("no wd_ad adapter: nothing", 0, foregroundMessages());

        AppManager.getAdapterManager().addAdapters("wd_ad", new WDAdBase());
        // With the splash turned off only the foreground notice is sent.
        core.setSplashEnabled(false);
        core.tryShowSplash(5000);
        assertEquals(1, foregroundMessages());

        core.setSplashEnabled(true);
        // The URL opens through a posted task, so the started activity is seen only after idling.
        core.scheduleOpenUrl("https://example.org/page");
        core.tryShowSplash(5000);
        assertEquals("a URL is pending: only the foreground notice", 2, foregroundMessages());
        idle(10);
        assertEquals("https://example.org/page", shadowOf(activity).getNextStartedActivity().getDataString());

        // Once remove_ads is paid, tryShowSplash sends nothing at all.
        AppManager.getPurchaseStore().markPaid("remove_ads");
        core.tryShowSplash(5000);
        assertEquals("ads removed: nothing", 2, foregroundMessages());

        // The delay check turns true at exactly 1000: 999 fails and 1000 passes.
        assertFalse(core.isSplashDelayPassed(999));
        assertTrue(core.isSplashDelayPassed(1000));
    }

    @Test
    public void backgroundTimeReachesTheSplash() {
        AppManager.getAdapterManager().addAdapters("wd_ad", new WDAdBase());
        core.setSplashEnabled(false);
        // Three seconds in the background and a return send one notice; after setFlag(true) the
        // same pause sends none.
        controller.pause().stop();
        idle(3000);
        controller.start().resume();
        idle(10);
        assertEquals(1, foregroundMessages());
        core.setFlag(true);
        controller.pause().stop();
        idle(3000);
        controller.start().resume();
        idle(10);
        assertEquals("flag set: the pause is not timed", 1, foregroundMessages());
    }

    @Test
    public void debugPanelAndLogInDebugMode() {
        // Debug mode shows the debug button, and a click writes its line to the log view.
        WDDebug.SetDebug(true);
        activity.renderView();
        Button button = activity.findViewById(ViewIds.debugButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        TextView log = activity.findViewById(ViewIds.debugLog);
        assertEquals("Some game function called.", log.getText().toString());
        // LogToast joins its text parts and appends them as a new line in a posted step, so the
        // looper must run first.
        WDDebug.LogToast("tag", "coins=", "5");
        idle(10);
        assertEquals("Some game function called.\ncoins=5", log.getText().toString());

        AppManager.getAdapterManager().addAdapters("wd_ad", new WDAdBase());
        // The hidden panel's text still lists the registered adapter key wd_ad.
        core.showDebugPanel(false);
        WDDebugView panel = activity.findViewById(ViewIds.debugView);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(panel.getText().toString().contains("wd_ad"));
    }

    @Test
    public void pageFallsBackAndReportsDismissal() {
        // With checkActivities on, Robolectric throws when no activity resolves a started intent,
        // so only the https fallback, given a browser resolver below, can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent fallback = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/web"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(fallback, browser);

        // The market link has no resolver, so the fallback link is the one started.
        core.scheduleShowPage("market://details?id=x", "https://example.org/web");
        idle(10);
        assertEquals("https://example.org/web", shadowOf(activity).getNextStartedActivity().getDataString());
        // The helper is kept after the page opens and is dropped when the activity pauses and
        // resumes again.
        assertNotNull(core.adHelper);
        controller.pause().resume();
        assertNull("dismissed: the helper is dropped", core.adHelper);
    }
}
