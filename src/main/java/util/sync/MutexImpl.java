/*
 * Every method forwards to a kotlinx.coroutines Mutex, so that library's owner rules apply, and
 * unlocking a mutex that is not held raises IllegalStateException.
 */
package util.sync;

import async.Request;
import kotlinx.coroutines.sync.MutexKt;

/**
 * A mutex over kotlinx.coroutines: lock suspends (returns COROUTINE_SUSPENDED) while it is held,
 * and unlock hands it to the next waiter.
 */
class MutexImpl implements Mutex {
    private final kotlinx.coroutines.sync.Mutex delegate;

    MutexImpl(boolean locked) {
        // Passing true creates the mutex already held.
        delegate = MutexKt.Mutex(locked);
    }

    @Override
    public boolean isLocked() {
        return delegate.isLocked();
    }

    @Override
    public Object lock(Object owner, Request completion) {
        // completion is the continuation that resumes once the lock is taken, if the call
        // suspends.
        return delegate.lock(owner, completion);
    }

    @Override
    public boolean tryLock(Object owner) {
        // Returns false at once when the lock is held, without waiting.
        return delegate.tryLock(owner);
    }

    @Override
    public void unlock(Object owner) {
        delegate.unlock(owner);
    }
}
