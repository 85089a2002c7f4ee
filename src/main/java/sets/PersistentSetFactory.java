/*
 * Companion.empty always returns the one EmptySet built when Companion loads.
 */
package sets;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

import app.collections.PersistentSet;

/**
 * The empty immutable set.
 */
public final class PersistentSetFactory {
    private PersistentSetFactory() {
    }

    public static final class Companion {
        private static final PersistentSet EMPTY = new EmptySet();

        private Companion() {
        }

        public static PersistentSet empty() {
            return EMPTY;
        }
    }

    /**
     * Only iterator and size are supplied, so AbstractSet provides the equals and hashCode of an
     * empty set, and its add throws UnsupportedOperationException.
     */
    static final class EmptySet extends AbstractSet implements PersistentSet {
        @Override
        public Iterator iterator() {
            return Collections.emptyIterator();
        }

        @Override
        public int size() {
            return 0;
        }
    }
}
