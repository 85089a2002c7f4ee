/*
 * Lock contract keyed by an owner object: lock takes a completion Request and returns an Object,
 * while tryLock and unlock take only the owner.
 */
package util.sync;

import async.Request;

public interface Mutex {
    boolean isLocked();

    Object lock(Object owner, Request completion);

    boolean tryLock(Object owner);

    void unlock(Object owner);

    /**
     * Default-argument helpers: when bit 0 of the mask is set, the owner is replaced by null.
     */
    public abstract static class MutexDefaults {
        /**
         * Only bit 0 of mask is tested: mask 1 calls lock(null, completion), while masks 0 and 2
         * pass the owner unchanged; any non-null handler throws instead.
         */
        public static Object lock(Mutex mutex, Object owner, Request completion, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: lock");
            } else {
                if ((mask & 1) != 0) {
                    owner = null;
                }

                return mutex.lock(owner, completion);
            }
        }

        /**
         * Same mask and handler rules as lock, applied to tryLock.
         */
        public static boolean tryLock(Mutex mutex, Object owner, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryLock");
            } else {
                if ((mask & 1) != 0) {
                    owner = null;
                }

                return mutex.tryLock(owner);
            }
        }

        /**
         * Same mask and handler rules, applied to unlock.
         */
        public static void unlock(Mutex mutex, Object owner, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
            } else {
                if ((mask & 1) != 0) {
                    owner = null;
                }

                mutex.unlock(owner);
            }

        }
    }
}
