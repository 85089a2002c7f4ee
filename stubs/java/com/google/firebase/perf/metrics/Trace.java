/*
 * Stand-in for Firebase (remote config and performance are not served; analytics needs Play
 * services). It keeps what the app logs so a run or a test can read it back.
 */
package com.google.firebase.perf.metrics;

public final class Trace {
    private final String name;
    private long startedAt = -1;
    private long duration = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        // Restarts the clock when already started; Firebase ignores a second start.
        startedAt = System.nanoTime();
    }

    public void stop() {
        if (startedAt >= 0) {
            duration = System.nanoTime() - startedAt;
        }
    }

    /** Nanoseconds between start and stop; -1 while not stopped. */
    public long getDuration() {
        return duration;
    }
}
