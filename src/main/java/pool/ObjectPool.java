/*
 * Recycles instances by their exact runtime class. recycle pushes an object onto its class's free
 * list, and obtain pops from that list, building a fresh instance by reflection only when the list
 * is empty or missing. Both methods lock on the class, which guards the shared HashMap and its
 * deques.
 */
package pool;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * One free list per class. obtain() gives a recycled instance, or a new one through the public
 * no-argument constructor when the list is empty.
 */
public final class ObjectPool {
    private static final Map<Class<?>, ArrayDeque<Object>> pools = new HashMap<>();

    private ObjectPool() {
    }

    public static synchronized <T> T obtain(Class<T> clz) {
        ArrayDeque<Object> free = pools.get(clz);
        Object item = free != null ? free.poll() : null;
        if (item != null) {
            return clz.cast(item);
        }
        try {
            return clz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clz.getName(), e);
        }
    }

    public static synchronized void recycle(Object item) {
        if (item != null) {
            // push and poll both work at the head of the deque, so the most recently recycled
            // object comes out first; a subclass instance goes to its own list, never to its
            // parent's.
            pools.computeIfAbsent(item.getClass(), k -> new ArrayDeque<>()).push(item);
        }
    }
}
