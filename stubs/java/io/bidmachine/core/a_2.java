/*
 * Stand-in for the BidMachine SDK's io.bidmachine.core.a_2
 * (no registry serves that SDK here), written from its callers.
 */
package io.bidmachine.core;

import android.util.Log;

/**
 * The media loaders' log: an error is written and swallowed.
 */
public final class a_2 {
    private a_2() {
    }

    public static void m(Throwable error) {
        Log.w("BidMachine", error);
    }
}
