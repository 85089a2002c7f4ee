/*
 * Stand-in for Firebase (remote config and performance are not served; analytics needs Play
 * services). It keeps what the app logs so a run or a test can read it back.
 */
package com.google.firebase.perf.logging;

public final class AndroidLogger {
    private static final AndroidLogger instance = new AndroidLogger();
    private boolean logcatEnabled;

    private AndroidLogger() {
    }

    public static AndroidLogger getInstance() {
        return instance;
    }

    public void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    public boolean isLogcatEnabled() {
        return logcatEnabled;
    }
}
