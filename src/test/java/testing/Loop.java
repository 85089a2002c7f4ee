/*
 * Gives tests two ways to advance the paused main looper. idle runs every task that falls due
 * within the given simulated time, and until repeats that in steps until a condition holds.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper, also for work that pool threads post to it. */
public final class Loop {
    private Loop() {
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles 100 ms at a time (and lets other threads run) until the condition holds; false after 10 s. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            // The 10 ms real sleep gives background threads time to post their work before the
            // looper advances.
            Thread.sleep(10);
            idle(100);
        }
        return condition.getAsBoolean();
    }
}
