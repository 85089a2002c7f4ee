/*
 * Holds two constants of the semaphore's slot layout: the segment size read from a system
 * property, and one marker object shared by every cancelled slot.
 */
package util.sync;

import lockfree.Marker;

final class Semaphores {
    private static final Marker CANCELLED = new Marker("CANCELLED");

    private Semaphores() {
    }

    /** Slots in one segment: the system property kotlinx.coroutines.semaphore.segmentSize, 16 by default. */
    static int segmentSize() {
        return Integer.getInteger("kotlinx.coroutines.semaphore.segmentSize", 16);
    }

    /** What a cancelled waiter's slot holds. */
    static Marker cancelledMarker() {
        return CANCELLED;
    }
}
