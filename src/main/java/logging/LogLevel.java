/*
 * Reads the log.tag.<key> system property as a per-tag log level, giving an empty string when it
 * is unset.
 */
package logging;

import android.os.SystemProperties;

/**
 * Log level of a tag, set on a device with "setprop log.tag.TAG VERBOSE" as for Android's own
 * tags.
 */
public final class LogLevel {
    private LogLevel() {
    }

    /** The level text, "" when none is set. */
    public static String parse(String key) {
        return SystemProperties.get("log.tag." + key, "");
    }
}
