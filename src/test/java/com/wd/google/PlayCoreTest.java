/*
 * Drives the Play core adapter end to end through the app activity and the event bus. The test
 * sets update availability, remote config values and package resolution before each step. All
 * steps share one activity and the static flow list, so each step clears or resets what the
 * previous one left. The order of publish, send and Loop.idle calls decides which remote value a
 * request sees.
 */
package com.wd.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wd.util.debug.WDDebug;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import adapter.AdapterType;
import manager.AppManager;
import testing.Loop;
import word.connect.jam.puzzle.association.game.AppActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayCoreTest {
    @Test
    public void reviewUpdateResultsAndStore() {
        // remote update type 3 at start: one flexible update, before the Play core adapter listens
        AppUpdateManager.offerUpdate(true);
        FirebaseRemoteConfig.getInstance().publish(Map.of("AppUpdateType", "3"));
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Loop.idle(1500);
        assertEquals(List.of(0), AppUpdateManager.startedFlows);
        assertTrue(AppManager.getAdapterManager().getAdapter("wd_google_play_core") instanceof WDGooglePlayCoreMgr);
        // Withdrawing the offer and clearing the list keeps the startup flow out of the later
        // assertions.
        AppUpdateManager.offerUpdate(false);
        AppUpdateManager.startedFlows.clear();

        // Both spellings of the action launch a review, so the count is 2.
        AppManager.getEventBus().send(AdapterType.GooglePlayCore, "GotoReview");
        AppManager.getEventBus().send(AdapterType.GooglePlayCore, "gotoReview");
        Loop.idle(10);
        assertEquals(2, ReviewManager.launched);

        // an empty type follows the remote value: positive and not 3 is an immediate update
        AppManager.getEventBus().send(AdapterType.GooglePlayCore, "appUpdate");
        FirebaseRemoteConfig.getInstance().publish(Map.of("AppUpdateType", "1"));
        Loop.idle(10);
        AppManager.getEventBus().send(AdapterType.GooglePlayCore, "appUpdate");
        Loop.idle(10);
        // No update is offered yet, so neither request starts a flow, whether it comes before or
        // after remote "1" is published.
        assertTrue("no update offered", AppUpdateManager.startedFlows.isEmpty());
        AppUpdateManager.offerUpdate(true);
        AppManager.getEventBus().send(AdapterType.GooglePlayCore, "appUpdate");
        AppManager.getEventBus().send(AdapterType.GooglePlayCore, "appUpdate", "flexible");
        AppManager.getEventBus().send(AdapterType.GooglePlayCore, "appUpdate", "other");
        Loop.idle(10);
        // Once an update is offered, the empty type reads remote "1" and starts an immediate flow
        // (1), "flexible" starts type 0, and "other" starts nothing, giving [1, 0].
        assertEquals(List.of(1, 0), AppUpdateManager.startedFlows);

        // the flow's result, delivered to the activity, reaches the adapter's update manager
        WDDebug.SetDebug(true);
        // Activity.RESULT_CANCELED is 0, which is the value the logged line reports.
        shadowOf(activity).callOnActivityResult(99007, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowLog.getLogsForTag("wd_google_play_core").stream().anyMatch(l -> l.msg.equals("update flow ended with 0")));

        // the store app when there is one, else the web page; a missing browser is logged as failed
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
                .setPackage("com.android.vending");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.android.vending";
        app.activityInfo.name = "Store";
        // Registering a resolver for the package-bound store intent makes the store app
        // resolvable, so openPlayStore starts that intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, app);
        WDGooglePlayCoreMgr.getInstance().openPlayStore(activity);
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(store, "com.android.vending");
        WDGooglePlayCoreMgr.getInstance().openPlayStore(activity);
        // Without the resolver it falls back to a web intent that has no package.
        assertNull(shadowOf(activity).getNextStartedActivity().getPackage());
        // checkActivities(true) makes starting an unresolvable intent throw, so this third call is
        // the one failed open and the first two count as successes.
        shadowOf(activity.getApplication()).checkActivities(true);
        WDGooglePlayCoreMgr.getInstance().openPlayStore(activity);
        List<String> events = FirebaseAnalytics.getInstance(activity).events;
        assertEquals(2, events.stream().filter(e -> e.startsWith("store_open_success")).count());
        assertEquals(1, events.stream().filter(e -> e.startsWith("store_open_failed")).count());

        // a start with remote update type 0 starts none
        AppUpdateManager.startedFlows.clear();
        // An update is still offered here, so the type 0 value alone is what keeps the flow list
        // empty.
        FirebaseRemoteConfig.getInstance().publish(Map.of("AppUpdateType", "0"));
        Robolectric.buildActivity(AppActivity.class).setup();
        Loop.idle(1500);
        assertTrue(AppUpdateManager.startedFlows.isEmpty());
    }
}
