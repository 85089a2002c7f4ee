/*
 * Gives the current wall-clock time, which can jump when the system clock changes.
 */
package util;

public final class TimeUtil {
    private TimeUtil() {
    }

    /** Wall-clock time in milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
