/*
 * Provides an array-backed immutable list. Each editing method copies the current elements into a
 * mutable Builder, applies one ArrayList operation and freezes the result into a new array,
 * leaving the original untouched. builder() hands out the same kind of Builder for several edits
 * before one build. Every empty list starts from one shared instance.
 */
package lists;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.function.Consumer;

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

    /**
     * Reads go straight to the array; AbstractList derives iteration, equals and hashCode from get
     * and size.
     */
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
            // Arrays.asList wraps the array without copying, but the ArrayList constructor then
            // copies it, so the builder's changes never reach items.
            return new Builder(Arrays.asList(items));
        }

        /** A copy with one change made to it. */
        private ImmutableList edited(Consumer<Builder> change) {
            Builder b = edit();
            change.accept(b);
            return b.build();
        }

        @Override
        @SuppressWarnings("unchecked")
        public ImmutableList insertAt(int index, Object element) {
            // Index rules are ArrayList's: an index equal to size appends, and an index out of
            // range throws IndexOutOfBoundsException before any new list is made.
            return edited(b -> b.add(index, element));
        }

        @Override
        @SuppressWarnings("unchecked")
        public ImmutableList append(Object element) {
            return edited(b -> b.add(element));
        }

        @Override
        @SuppressWarnings("unchecked")
        public ImmutableList appendAll(Collection elements) {
            return edited(b -> b.addAll(elements));
        }

        @Override
        public ListBuilder builder() {
            return edit();
        }

        @Override
        public ImmutableList removeIfMatching(PredicateFunction predicate) {
            // Every matching element is dropped. When nothing matches, the result is still a new
            // list with the same elements.
            return edited(b -> b.removeIf(predicate::test));
        }

        /** Drops the first occurrence. */
        @Override
        public ImmutableList without(Object element) {
            return edited(b -> b.remove(element));
        }

        /** Drops every occurrence of each. */
        @Override
        public ImmutableList withoutAll(Collection elements) {
            return edited(b -> b.removeAll(elements));
        }

        @Override
        @SuppressWarnings("unchecked")
        public ImmutableList replaceAt(int index, Object element) {
            return edited(b -> b.set(index, element));
        }

        @Override
        public ImmutableList removeAt(int index) {
            // This calls remove(int), which drops the element at that position, whereas without
            // removes by equality.
            return edited(b -> b.remove(index));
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
            // toArray copies the builder's elements, so editing the builder after build leaves the
            // built list as it was.
            return new ArrayImmutableList(toArray());
        }
    }
}
