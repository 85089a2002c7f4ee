/*
 * Stand-in for the BidMachine SDK's io.bidmachine.core.Logger
 * (no registry serves that SDK here), written from its callers.
 */
package io.bidmachine.core;

import android.util.Log;

/**
 * The media loaders' log: an error is written and swallowed.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(Throwable error) {
        Log.w("BidMachine", error);
    }
}
