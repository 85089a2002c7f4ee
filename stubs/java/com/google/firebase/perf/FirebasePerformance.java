/*
 * Stand-in for Firebase (remote config and performance are not served; analytics needs Play
 * services). It keeps what the app logs so a run or a test can read it back.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

public final class FirebasePerformance {
    private static FirebasePerformance instance;
    /** Every trace made, in order. */
    public final List<Trace> traces = new ArrayList<>();

    private FirebasePerformance() {
    }

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    public synchronized Trace newTrace(String name) {
        Trace trace = new Trace(name);
        traces.add(trace);
        return trace;
    }
}
