/*
 * Exposes one mutable static resource id; being abstract, the class is not instantiated.
 */
package com.wd.firebase.core.perf;

import word.connect.jam.puzzle.association.game.R;

public abstract class Config {
    /** Bool resource: whether Firebase performance logs to logcat. */
    public static int logcatKey = R.bool.wd_firebase_performance_logcat;
}
