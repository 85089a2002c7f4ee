/*
 * Converter that falls back, in a fixed order per target type, from the exact type to other
 * numeric types and then to text.
 */
package data.values;

import io.bidmachine.core.Logger;

/**
 * Tries the exact type first, then numeric conversions, then text parsing. Parse failures are
 * passed to Logger.log and give the default.
 */
public class ParsingValueConverter implements ValueConverter {

    /**
     * Strict instanceof checks used for each first attempt.
     */
    private final ValueConverter caster = new CastingValueConverter();

    @Override
    public String castString(Object obj, String defaultValue) {
        if (obj == null) return defaultValue;
        String result = caster.asString(obj);
        if (result != null) return result;
        try {
            // Any non-String object becomes its toString text, so Integer 7 gives "7".
            return String.valueOf(obj);
        } catch (Exception e) {
            Logger.log(e);
        }
        return defaultValue;
    }

    @Override
    public Boolean castBoolean(Object obj, Boolean defaultValue) {
        if (obj == null) return defaultValue;
        Boolean result = caster.asBoolean(obj);
        if (result != null) return result;
        String stringValue = caster.asString(obj);
        // Only Boolean and String inputs are accepted; any other type, such as Integer 1, returns
        // the default.
        if (stringValue == null) return defaultValue;
        try {
            // Boolean.valueOf never throws and maps every text other than "true" (ignoring case)
            // to false, so "yes" yields false rather than the default.
            return Boolean.valueOf(stringValue);
        } catch (Exception e) {
            Logger.log(e);
        }
        return defaultValue;
    }

    @Override
    public Integer castInteger(Object obj, Integer defaultValue) {
        if (obj == null) return defaultValue;
        Integer result = caster.asInteger(obj);
        if (result != null) return result;
        Double doubleValue = caster.asDouble(obj);
        // intValue truncates toward zero: Double 3.9 gives 3, and -3.9 gives -3.
        if (doubleValue != null) return doubleValue.intValue();
        Float floatValue = caster.asFloat(obj);
        if (floatValue != null) return floatValue.intValue();
        // Uses the strict caster, so a Long such as 5L matches no branch and returns the default.
        String stringValue = caster.asString(obj);
        if (stringValue != null) {
            try {
                // Text such as "3.5" throws NumberFormatException, which is logged, and the
                // default is returned.
                return Integer.valueOf(stringValue);
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        return defaultValue;
    }

    @Override
    public Float castFloat(Object obj, Float defaultValue) {
        if (obj == null) return defaultValue;
        Float result = caster.asFloat(obj);
        if (result != null) return result;
        Integer intValue = caster.asInteger(obj);
        if (intValue != null) return (float) intValue;
        // Unlike castInteger, this calls this class's own castString, so any object goes through
        // String.valueOf; Long 5L becomes "5" and then 5.0f.
        String stringValue = asString(obj);
        if (stringValue != null) {
            try {
                return Float.valueOf(stringValue);
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        return defaultValue;
    }

    @Override
    public Double castDouble(Object obj, Double defaultValue) {
        if (obj == null) return defaultValue;
        Double result = caster.asDouble(obj);
        if (result != null) return result;
        Integer intValue = caster.asInteger(obj);
        if (intValue != null) return (double) intValue;
        // Also goes through String.valueOf, so Float 0.1f becomes "0.1" and then the double 0.1,
        // not the float's widened binary value.
        String stringValue = asString(obj);
        if (stringValue != null) {
            try {
                return Double.valueOf(stringValue);
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        return defaultValue;
    }
}
