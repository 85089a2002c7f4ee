/*
 * Every call forwards to a kotlinx.coroutines Semaphore.
 */
package util.sync;

import async.Request;
import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreKt;

/**
 * A counting semaphore over kotlinx.coroutines: acquire suspends while no permit is left, and
 * release resumes the next waiter.
 */
class PermitPool {
    private final Semaphore delegate;

    PermitPool(int permits, int acquired) {
        // acquired must lie between 0 and permits; for example, PermitPool(3, 1) starts with 2
        // permits free.
        delegate = SemaphoreKt.Semaphore(permits, acquired);
    }

    public Object acquire(Request completion) {
        // completion resumes when a permit is gained, if the call suspends.
        return delegate.acquire(completion);
    }

    public void release() {
        delegate.release();
    }

    /** The permits free now. */
    public int getPermits() {
        return delegate.getAvailablePermits();
    }
}
