/*
 * Map-backed store of raw values. Each typed getter looks the key up with getValue, then hands the
 * converter either the stored value or, when the key is absent, the caller's default. Entries
 * arrive through replaceAll or through the exposed map. The no-argument constructor pairs a
 * ConcurrentHashMap with ParsingValueConverter, so typed reads parse text and widen numbers.
 */
package data.values;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class CachedValueStore implements ValueAccessor {

    private final Map<Object, Object> cache;

    private final ValueConverter converter;

    public CachedValueStore() {
        this(new ConcurrentHashMap<>(), new ParsingValueConverter());
    }

    public CachedValueStore(Map<Object, Object> cache, ValueConverter converter) {
        this.cache = cache;
        this.converter = converter;
    }

    @Override
    public boolean booleanOr(Object key, boolean defaultValue) {
        // On a missing key the default itself goes through the converter: intOr("k", 5) converts
        // Integer 5 back to 5, and a stored "abc" fails to parse and also ends at 5.
        return converter.booleanOr(getValue(key, defaultValue), defaultValue);
    }

    @Override
    public Boolean booleanOrNull(Object key, Boolean defaultValue) {
        return converter.castBoolean(getValue(key, defaultValue), defaultValue);
    }

    @Override
    public float floatOr(Object key, float defaultValue) {
        return converter.floatOr(getValue(key, defaultValue), defaultValue);
    }

    @Override
    public Float floatOrNull(Object key, Float defaultValue) {
        return converter.castFloat(getValue(key, defaultValue), defaultValue);
    }

    @Override
    public int intOr(Object key, int defaultValue) {
        return converter.intOr(getValue(key, defaultValue), defaultValue);
    }

    @Override
    public String stringOr(Object key, String defaultValue) {
        return converter.castString(getValue(key, defaultValue), defaultValue);
    }

    @Override
    public Object getValue(Object key, Object defaultValue) {
        // Uses containsKey rather than a null check, so a key stored with a null value (possible
        // with a map given to the second constructor) returns null, not the default.
        if (hasKey(key)) return getCache().get(key);
        return defaultValue;
    }

    public void clear() {
        getCache().clear();
    }

    public boolean hasKey(Object key) {
        return getCache().containsKey(key);
    }

    /**
     * Returns the live map, so writes made through it are seen by every getter.
     */
    public Map<Object, Object> getCache() {
        return cache;
    }

    public void replaceAll(Map<?, ?> values) {
        // Clearing and filling are separate steps, so a concurrent reader may see an empty store
        // in between; a null argument simply empties it.
        clear();
        if (values != null) getCache().putAll(values);
    }
}
