package app.util;

import android.os.Bundle;

import java.util.Stack;

/**
 * Simple pool of {@link Bundle} instances to reduce allocations. It clears a returned bundle before reuse
 * so consumers can write state without leaking previous data.
 */
public abstract class BundlePool {

    private static Stack pool = new Stack();

    /**
     * Retrieve an empty bundle from the pool or create a new one.
     */
    public static Bundle obtainBundle() {
        synchronized (pool) {
            if (!pool.isEmpty()) {
                return (Bundle) pool.pop();
            }
        }
        return new Bundle();
    }

    /**
     * Clear and return a bundle to the pool within capacity constraints.
     */
    public static void recycleBundle(Bundle bundle) {
        // The bundle is cleared before pooling, so every pooled bundle is empty. Callers must not
        // touch a bundle after recycling it, because obtainBundle may hand it out again.
        bundle.clear();
        synchronized (pool) {
            // Bundles beyond five are dropped and left to the garbage collector.
            if (pool.size() < 5) {
                pool.push(bundle);
            }
        }
    }
}
