/*
 * Base for segments in a chain of slot arrays. Each segment knows its id and the segment before
 * it, and subclasses give the slot count and handle a cancelled slot.
 */
package lockfree;

import async.TaskContext;

/**
 * One segment of a linked list of slot arrays, numbered by id.
 */
public abstract class LinkedSegment {
    public final long id;
    protected final LinkedSegment prev;

    protected LinkedSegment(long id, LinkedSegment prev, int pointers) {
        this.id = id;
        this.prev = prev;
    }

    public abstract int slotsPerSegment();

    public abstract void onCancellation(int index, Throwable cause, TaskContext context);

    /** A slot no longer holds a waiter; segments are not unlinked here, so nothing follows. */
    public final void onSlotCleaned() {
    }
}
