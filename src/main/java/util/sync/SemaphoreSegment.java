/*
 * Linked segment of waiter slots whose size comes from Semaphores.segmentSize, both when the array
 * is allocated and in slotsPerSegment. Cancelling a waiter overwrites its slot with the shared
 * cancelled marker and then reports the slot as cleaned.
 */
package util.sync;

import java.util.concurrent.atomic.AtomicReferenceArray;

import async.TaskContext;

import lockfree.LinkedSegment;
import lockfree.Marker;

final class SemaphoreSegment extends LinkedSegment {
    private final AtomicReferenceArray slots;

    @Override
    public int slotsPerSegment() {
        return Semaphores.segmentSize();
    }

    @Override
    public void onCancellation(int index, Throwable cause, TaskContext context) {
        Marker cancelledWaiter = Semaphores.cancelledMarker();
        // index must be below segmentSize, or AtomicReferenceArray throws
        // IndexOutOfBoundsException.
        getSlots().set(index, cancelledWaiter);
        onSlotCleaned();
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[id=" + id + ", hashCode=" + hashCode() + ']';
    }

    public final AtomicReferenceArray getSlots() {
        return slots;
    }

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        slots = new AtomicReferenceArray(Semaphores.segmentSize());
    }
}
