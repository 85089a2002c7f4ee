/*
 * Insertion-ordered immutable maps. Each map wraps its own LinkedHashMap in an unmodifiable view.
 * builder() copies the entries into a mutable LinkedHashMap, and build copies them again, so
 * neither side sees the other's later changes. Companion holds one shared empty map.
 */
package maps;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.collections.ImmutableMap;

/**
 * Immutable maps that keep their insertion order; changes go through a builder.
 */
public final class PersistentMapFactory {
    private PersistentMapFactory() {
    }

    public static final class Companion {
        private static final ImmutableMap EMPTY = new OrderedImmutableMap(new LinkedHashMap());

        private Companion() {
        }

        public static ImmutableMap empty() {
            return EMPTY;
        }
    }

    static final class OrderedImmutableMap extends AbstractMap implements ImmutableMap {
        private final Map entries;

        @SuppressWarnings("unchecked")
        OrderedImmutableMap(Map entries) {
            // The map is wrapped, not copied, so the caller must not keep editing it; build meets
            // this by passing in a fresh copy.
            this.entries = Collections.unmodifiableMap(entries);
        }

        @Override
        public Set entrySet() {
            return entries.entrySet();
        }

        @Override
        public MapBuilder builder() {
            return new Builder(entries);
        }
    }

    @SuppressWarnings({"serial", "unchecked"})
    static final class Builder extends LinkedHashMap implements ImmutableMap.MapBuilder {
        Builder(Map entries) {
            super(entries);
        }

        @Override
        public ImmutableMap build() {
            return new OrderedImmutableMap(new LinkedHashMap(this));
        }
    }
}
