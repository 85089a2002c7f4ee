/*
 * Adds up foreground time between resume (or init) and pause into a stored total.
 */
package manager;

import android.os.SystemClock;

import app.util.Prefs;
import constants.AdKeys;

/**
 * Adds the time the game spends in the foreground to Prefs under AdKeys.PLAY_TIME, in
 * milliseconds.
 */
public final class PlayTimeTracker {
    /**
     * -1 means not running. pause does nothing then, so two pauses in a row add the time only
     * once.
     */
    private long resumedAt = -1;

    public synchronized void init() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void resume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void pause() {
        if (resumedAt >= 0) {
            // elapsedRealtime keeps counting through device sleep and ignores wall-clock changes.
            Prefs.putLong(AdKeys.PLAY_TIME, Prefs.getLong(AdKeys.PLAY_TIME) + SystemClock.elapsedRealtime() - resumedAt);
            resumedAt = -1;
        }
    }
}
