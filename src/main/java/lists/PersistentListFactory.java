package lists;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import app.collections.ImmutableList;
import functions.PredicateFunction;

/**
 * Immutable lists: every edit copies the elements into a new list and leaves the old one as it
 * was.
 */
public final class PersistentListFactory {
    private static final ImmutableList EMPTY = new ArrayImmutableList(new Object[0]);

    private PersistentListFactory() {
    }

    public static ImmutableList empty() {
        return EMPTY;
    }

    static final class ArrayImmutableList extends AbstractList implements ImmutableList {
        private final Object[] items;

        ArrayImmutableList(Object[] items) {
            this.items = items;
        }

        @Override
        public Object get(int index) {
            return items[index];
        }

        @Override
        public int size() {
            return items.length;
        }

        private Builder edit() {
            return new Builder(Arrays.asList(items));
        }

        @Override
        @SuppressWarnings("unchecked")
        public ImmutableList insertAt(int index, Object element) {
            Builder b = edit();
            b.add(index, element);
            return b.build();
        }

        @Override
        @SuppressWarnings("unchecked")
        public ImmutableList append(Object element) {
            Builder b = edit();
            b.add(element);
            return b.build();
        }

        @Override
        @SuppressWarnings("unchecked")
        public ImmutableList appendAll(Collection elements) {
            Builder b = edit();
            b.addAll(elements);
            return b.build();
        }

        @Override
        public ListBuilder builder() {
            return edit();
        }

        @Override
        public ImmutableList removeIfMatching(PredicateFunction predicate) {
            Builder b = edit();
            b.removeIf(predicate::test);
            return b.build();
        }

        /** Drops the first occurrence. */
        @Override
        public ImmutableList without(Object element) {
            Builder b = edit();
            b.remove(element);
            return b.build();
        }

        /** Drops every occurrence of each. */
        @Override
        public ImmutableList withoutAll(Collection elements) {
            Builder b = edit();
            b.removeAll(elements);
            return b.build();
        }

        @Override
        @SuppressWarnings("unchecked")
        public ImmutableList replaceAt(int index, Object element) {
            Builder b = edit();
            b.set(index, element);
            return b.build();
        }

        @Override
        public ImmutableList removeAt(int index) {
            Builder b = edit();
            b.remove(index);
            return b.build();
        }
    }

    /** A mutable copy; build makes an immutable list of what it holds. */
    @SuppressWarnings({"serial", "unchecked"})
    static final class Builder extends ArrayList implements ImmutableList.ListBuilder {
        Builder(Collection items) {
            super(items);
        }

        @Override
        public ImmutableList build() {
            return new ArrayImmutableList(toArray());
        }
    }
}
