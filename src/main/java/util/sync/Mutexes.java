/*
 * Factory for MutexImpl instances; it also holds marker objects built once in the static
 * initializer.
 */
package util.sync;

import lockfree.Marker;

public abstract class Mutexes {
    private static final Marker noOwner;
    private static final Marker alreadyLockedByOwner;

    public static final Mutex create(boolean locked) {
        return new MutexImpl(locked);
    }

    // Default-argument helper: bit 0 of the mask resets locked to false.
    public static Mutex createDefault(boolean locked, int mask, Object handler) {
        if ((mask & 1) != 0) {
            locked = false;
        }

        return create(locked);
    }

    /**
     * Returns the same Marker instance on every call, so it can be compared by identity.
     */
    public static final Marker getNoOwner() {
        return noOwner;
    }

    static {
        noOwner = new Marker("NO_OWNER");
        alreadyLockedByOwner = new Marker("ALREADY_LOCKED_BY_OWNER");
    }
}
