/*
 * Strict converter with no conversion: a value is returned only when it already has the exact
 * requested type. Otherwise, and for null, the default comes back, so Integer 5 asked for as a
 * Float gives the default.
 */
package data.values;

public class CastingValueConverter implements ValueConverter {
    @Override
    public String castString(Object obj, String defaultValue) {
        return obj instanceof String ? (String) obj : defaultValue;
    }

    @Override
    public Boolean castBoolean(Object obj, Boolean defaultValue) {
        return obj instanceof Boolean ? (Boolean) obj : defaultValue;
    }

    @Override
    public Integer castInteger(Object obj, Integer defaultValue) {
        return obj instanceof Integer ? (Integer) obj : defaultValue;
    }

    @Override
    public Float castFloat(Object obj, Float defaultValue) {
        return obj instanceof Float ? (Float) obj : defaultValue;
    }

    @Override
    public Double castDouble(Object obj, Double defaultValue) {
        return obj instanceof Double ? (Double) obj : defaultValue;
    }
}
