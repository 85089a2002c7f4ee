/*
 * Exercises Mutex and the semaphore classes directly, with Waiter standing in for a suspended
 * caller. An immediate acquire returns Unit, an acquire that must wait returns the
 * COROUTINE_SUSPENDED marker, and a release resumes a waiter instead of freeing the lock or
 * permit.
 */
package util.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import async.Request;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class MutexesTest {
    /** Records how it was resumed. */
    static final class Waiter implements Request {
        /**
         * Every result passed to resumeWith, in order; a size of 1 shows the waiter was resumed
         * exactly once.
         */
        final List<Object> resumed = new ArrayList<>();

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            resumed.add(result);
        }
    }

    @Test
    public void lockTryLockUnlockAndOwners() {
        Mutex m = Mutexes.create(false);
        assertFalse(m.isLocked());
        assertTrue(m.tryLock("A"));
        assertTrue(m.isLocked());
        assertFalse(m.tryLock(null));
        IllegalStateException again = assertThrows(IllegalStateException.class, () -> m.tryLock("A"));
        assertEquals("This mutex is already locked by the specified owner: A", again.getMessage());
        // Only the holder may unlock, and unlocking a free mutex throws.
        assertThrows(IllegalStateException.class, () -> m.unlock("B"));
        m.unlock("A");
        assertFalse(m.isLocked());
        assertThrows(IllegalStateException.class, () -> m.unlock(null));

        Waiter first = new Waiter();
        Waiter second = new Waiter();
        assertEquals(kotlin.Unit.INSTANCE, m.lock(null, first));
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), m.lock(null, second));
        // The unlock passes the lock straight to the queued second waiter, so the mutex stays
        // locked and second is resumed once.
        m.unlock(null);
        assertEquals(1, second.resumed.size());
        assertTrue("handed over to the waiter", m.isLocked());

        assertTrue(Mutexes.create(true).isLocked());
        assertFalse(Mutexes.createDefault(true, 1, null).isLocked());
        assertSame(Mutexes.getNoOwner(), Mutexes.getNoOwner());
        assertEquals("<NO_OWNER>", Mutexes.getNoOwner().toString());
    }

    @Test
    public void permitsAreAcquiredAndReleased() {
        // Starts with 2 permits. Two acquires take the count to 0 and the third suspends. release
        // then hands that permit to the third waiter, so the count stays 0 instead of going back
        // to 1.
        PermitSlot permits = new PermitSlot(2, 0);
        Waiter w = new Waiter();
        assertEquals(2, permits.getPermits());
        assertEquals(kotlin.Unit.INSTANCE, permits.acquire(w));
        assertEquals(kotlin.Unit.INSTANCE, permits.acquire(w));
        assertEquals(0, permits.getPermits());
        Waiter third = new Waiter();
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), permits.acquire(third));
        permits.release();
        assertEquals(1, third.resumed.size());
        assertEquals(0, permits.getPermits());
        // A second argument larger than the first is refused.
        assertThrows(IllegalArgumentException.class, () -> new PermitSlot(1, 2));

        SemaphoreSegment segment = new SemaphoreSegment(7, null, 0);
        assertEquals(16, segment.slotsPerSegment());
        // Cancelling slot 3 replaces its content with the shared cancelled marker.
        segment.onCancellation(3, null, null);
        assertSame(Semaphores.cancelledMarker(), segment.getSlots().get(3));
        assertTrue(segment.toString().startsWith("SemaphoreSegment[id=7, hashCode="));
    }
}
