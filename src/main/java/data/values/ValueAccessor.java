/*
 * Read interface over keyed values: the implementation supplies raw lookup and typed reads with
 * defaults, and the default methods fix those defaults per type.
 */
package data.values;

import java.util.function.Function;

public interface ValueAccessor {

    default boolean getBoolean(Object key) {
        return booleanOr(key, false);
    }

    /**
     * A missing or unconvertible key yields Boolean.FALSE here, not null, unlike getFloatObject.
     */
    default Boolean getBooleanObject(Object key) {
        return booleanOrNull(key, Boolean.FALSE);
    }

    default float getFloat(Object key) {
        return floatOr(key, 0f);
    }

    default Float getFloatObject(Object key) {
        return floatOrNull(key, null);
    }

    default int getInt(Object key) {
        return intOr(key, 0);
    }

    default String getString(Object key) {
        return stringOr(key, null);
    }

    default Object getObject(Object key) {
        return getValue(key, null);
    }

    Object getValue(Object key, Object defaultValue);

    boolean booleanOr(Object key, boolean defaultValue);

    Boolean booleanOrNull(Object key, Boolean defaultValue);

    float floatOr(Object key, float defaultValue);

    Float floatOrNull(Object key, Float defaultValue);

    int intOr(Object key, int defaultValue);

    String stringOr(Object key, String defaultValue);

    default Object mapValue(Object key, Function valueMapFunction) {
        return mapValueOr(key, null, valueMapFunction);
    }

    /**
     * When the key is missing, the default itself is passed to the function; a null value returns
     * null, not the default. Any exception from the lookup or from the function returns the
     * default, so with default "x" and a throwing function the result is "x".
     */
    default Object mapValueOr(Object key, Object defaultValue, Function valueMapFunction) {
        try {
            Object value = getValue(key, defaultValue);
            return value != null ? valueMapFunction.apply(value) : null;
        } catch (Exception ignore) {
            return defaultValue;
        }
    }
}
