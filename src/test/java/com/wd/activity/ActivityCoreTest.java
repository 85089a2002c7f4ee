/*
 * Exercises ActivityCore through the AppManager singletons on Robolectric activities: starting an
 * activity schedules adapter setup, messages are routed by their what code, lifecycle calls and
 * activity results fan out to registered adapters, and the event bus delivers by track. Adapters
 * are RecordingAdapter instances sharing the calls list, so each assertion compares the exact
 * sequence of calls they received. Tests register adapters just before or after building the
 * activity and clear setup's own adapters where only the recorded ones should count.
 */
package com.wd.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.wd.base.WDAppCompatActivityBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import adapter.AdapterType;
import manager.AppManager;

@RunWith(RobolectricTestRunner.class)
public class ActivityCoreTest {
    /**
     * JUnit builds a new test instance for each method, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Advances the main looper clock and runs every task posted with a delay that falls within it.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void startSchedulesAdaptersAndObservesTheProcess() {
        // Registered before setup so the push handling done during startup reaches it.
        AppManager.getAdapterManager().addAdapters("wd_fcm", new RecordingAdapter("fcm", calls));
        // The google.message_id extra is what the assertion below ties to handlePushData(true) on
        // the fcm adapter.
        Intent push = new Intent(Intent.ACTION_MAIN).putExtra("google.message_id", "m1");
        ActivityController<WDActivityBase> controller = Robolectric.buildActivity(WDActivityBase.class, push).setup();
        WDActivityBase activity = controller.get();
        assertEquals(activity, AppManager.getActivityCore().getActivity());
        // Adapters are not ready right after setup; one second of looper time runs the delayed
        // setup, which also adds wd_google_play_core.
        assertFalse(AppManager.getAdapterManager().isReady());
        idle(1);
        assertTrue(AppManager.getAdapterManager().isReady());
        assertNotNull(AppManager.getAdapterManager().getAdapter("wd_google_play_core"));
        assertTrue(calls.contains("fcm.pushtrue"));
        // The process lifecycle observer count is kept so a later second activity can be compared
        // against it.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        int observers = process.getObserverCount();
        assertTrue(observers > 0);

        // A null callback is passed; the shadow records the permission the activity asked for.
        AppManager.getPermissionHandler().requestPermission(Manifest.permission.VIBRATE, null);
        assertArrayEquals(new String[] {Manifest.permission.VIBRATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The count taken after the first start must still hold after this activity is destroyed
        // and another is built.
        controller.pause().stop().destroy();
        Robolectric.buildActivity(WDActivityBase.class).setup();
        assertEquals("a recreated activity adds no process observer", observers, process.getObserverCount());
    }

    @Test
    public void messagesAreRoutedByCode() {
        List<Message> unhandled = new ArrayList<>();
        ActivityCore core = AppManager.getActivityCore();
        // The activity is only created, not set up; the second argument receives every message the
        // core does not handle itself, copied with Message.obtain so the list keeps its own
        // instances.
        core.initialize(Robolectric.buildActivity(WDActivityBase.class).get(), msg -> unhandled.add(Message.obtain(msg)), null);
        AppManager.getAdapterManager().addAdapters("wd_fcm", new RecordingAdapter("fcm", calls));

        // Codes 6401 and 6000 are handled inside the core: between them they produce the single
        // fcm push entry and never reach the fallback, while 4242 and the 191003 message with Type
        // 3 go to the fallback in that order.
        core.myHandleMessage(Message.obtain(null, 6401));
        core.myHandleMessage(Message.obtain(null, 6000));
        core.myHandleMessage(Message.obtain(null, 4242));
        Message ad = Message.obtain(null, 191003);
        Bundle data = new Bundle();
        data.putInt("Type", 3);
        ad.setData(data);
        core.myHandleMessage(ad);
        assertEquals(List.of("fcm.pushtrue"), calls);
        assertEquals(2, unhandled.size());
        assertEquals(4242, unhandled.get(0).what);
        assertEquals(191003, unhandled.get(1).what);
    }

    @Test
    public void lifecycleFansOutToAdapters() {
        ActivityController<WDActivityBase> controller = Robolectric.buildActivity(WDActivityBase.class).setup();
        // Setup's own adapters are cleared so only the three recording adapters receive calls, in
        // the order registered.
        AppManager.getAdapterManager().getAdapters().clear();
        AppManager.getAdapterManager().addAdapters("wd_google_play_core", new RecordingAdapter("core", calls));
        AppManager.getAdapterManager().addAdapters("wd_google_play_games", new RecordingAdapter("games", calls));
        AppManager.getAdapterManager().addAdapters("wd_fcm", new RecordingAdapter("fcm", calls));

        // Request 99007 reaches the core and games adapters, request 5 only the games adapter, and
        // the fcm adapter gets neither.
        AppManager.getActivityCore().onActivityResult(99007, 0, null);
        AppManager.getActivityCore().onActivityResult(5, 0, null);
        assertEquals(List.of("core.result99007", "games.result99007", "games.result5"), calls);

        calls.clear();
        // A new intent reaches only the fcm adapter.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("wordgame://open?param=1")));
        assertEquals(List.of("fcm.newIntent"), calls);

        // Each of the three adapters records one pause, start and resume, giving counts of 3;
        // RecordingAdapter does not record stop.
        controller.pause().stop().start().resume();
        assertEquals(3, calls.stream().filter(c -> c.endsWith(".pause")).count());
        assertEquals(3, calls.stream().filter(c -> c.endsWith(".start")).count());
        assertEquals(3, calls.stream().filter(c -> c.endsWith(".resume")).count());
        assertTrue(calls.indexOf("fcm.pause") < calls.indexOf("fcm.start"));

        calls.clear();
        // Destroy reaches all three adapters and then leaves the adapter list empty.
        controller.pause().stop().destroy();
        assertEquals(3, calls.stream().filter(c -> c.endsWith(".destroy")).count());
        assertTrue(AppManager.getAdapterManager().getAdapters().isEmpty());
    }

    @Test
    public void appCompatHostForwardsTheSameLifecycle() {
        ActivityController<WDAppCompatActivityBase> controller = Robolectric.buildActivity(WDAppCompatActivityBase.class);
        // The theme is set before setup because an AppCompat activity needs an AppCompat theme
        // when it creates its views.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        assertEquals(controller.get(), AppManager.getActivityCore().getActivity());
        AppManager.getAdapterManager().getAdapters().clear();
        AppManager.getAdapterManager().addAdapters("wd_google_play_games", new RecordingAdapter("games", calls));
        controller.pause().resume();
        AppManager.getActivityCore().onActivityResult(7, 0, null);
        controller.pause().stop().destroy();
        // The AppCompat host forwards pause, resume, results and destroy like the plain activity;
        // no start appears because only pause and resume run after the clear, and the closing stop
        // is not recorded.
        assertEquals(List.of("games.pause", "games.resume", "games.result7", "games.pause", "games.destroy"), calls);
    }

    @Test
    public void eventBusDeliversToTheTrackOnly() {
        List<String> got = new ArrayList<>();
        // Two subscribers on the same track both receive an event in subscription order;
        // getString(0) and getInt(1) read the values passed to send by position, so "flexible" and
        // 2 print as flexible2.
        AppManager.getEventBus().subscribe(AdapterType.GooglePlayCore, e -> got.add("core " + e.mEventAction + " " + e.getString(0) + e.getInt(1)));
        AppManager.getEventBus().subscribe(AdapterType.GooglePlayCore, e -> got.add("second " + e.mEventAction));
        AppManager.getEventBus().subscribe(AdapterType.MaxMgr, e -> got.add("max " + e.mEventAction));
        AppManager.getEventBus().send(AdapterType.GooglePlayCore, "appUpdate", "flexible", 2);
        // A send on a track with no subscriber is dropped, and the MaxMgr subscriber hears nothing
        // from either send.
        AppManager.getEventBus().send(AdapterType.FirebaseEvent, "LogEvent_NFBundle");
        assertEquals(List.of("core appUpdate flexible2", "second appUpdate"), got);
    }
}
