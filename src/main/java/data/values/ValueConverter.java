/*
 * Conversion contract: implementations supply the five cast methods, and the defaults build two
 * variants on top of them. The nullable as* variants pass null as the default. The primitive *Or
 * variants treat null from as* as "no value" and fall back on their own default.
 */
package data.values;

public interface ValueConverter {
    String castString(Object obj, String defaultValue);

    Boolean castBoolean(Object obj, Boolean defaultValue);

    Integer castInteger(Object obj, Integer defaultValue);

    Float castFloat(Object obj, Float defaultValue);

    Double castDouble(Object obj, Double defaultValue);

    default Double asDouble(Object obj) {
        return castDouble(obj, null);
    }

    default Integer asInteger(Object obj) {
        return castInteger(obj, null);
    }

    /**
     * With a strict converter, Float 2.5f gives null from asInteger, so intOr(2.5f, 9) returns 9.
     */
    default int intOr(Object obj, int defaultValue) {
        Integer result = asInteger(obj);
        return result != null ? result : defaultValue;
    }

    default Float asFloat(Object obj) {
        return castFloat(obj, null);
    }

    default float floatOr(Object obj, float defaultValue) {
        Float result = asFloat(obj);
        return result != null ? result : defaultValue;
    }

    default String asString(Object obj) {
        return castString(obj, null);
    }

    default Boolean asBoolean(Object obj) {
        return castBoolean(obj, null);
    }

    default boolean booleanOr(Object obj, boolean defaultValue) {
        Boolean result = asBoolean(obj);
        return result != null ? result : defaultValue;
    }
}
