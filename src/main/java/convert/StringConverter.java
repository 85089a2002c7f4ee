/*
 * Converts a string into the target type given at construction: primitive and boxed numbers, char,
 * boolean, BigDecimal, BigInteger, or an empty JSON array. A null, empty or literal "null" input
 * yields the stored default. A malformed number raises the parse method's own exception, and a
 * type that no branch handles raises JSONException.
 */
package convert;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.util.IOUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

import java.util.function.Function;

import com.alibaba.fastjson2.util.DateUtils;

public final class StringConverter
        implements Function {
    /**
     * Compared by identity in each branch, so a primitive class and its wrapper class select the
     * same branch.
     */
    final Class targetType;
    final Object defaultValue;

    public StringConverter(Class targetType, Object defaultValue) {
        this.targetType = targetType;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object apply(Object value) {
        // A non-String argument fails here with ClassCastException before any default is
        // considered.
        String str = (String) value;
        if (str == null || "null".equals(str) || "".equals(str)) {
            return this.defaultValue;
        }

        if (targetType == byte.class || targetType == Byte.class) {
            return Byte.parseByte(str);
        }

        if (targetType == short.class || targetType == Short.class) {
            return Short.parseShort(str);
        }

        if (targetType == int.class || targetType == Integer.class) {
            return Integer.parseInt(str);
        }

        if (targetType == long.class || targetType == Long.class) {
            // A 19-character string for which IOUtils.isNumber returns false goes to
            // DateUtils.parseMillis with the default zone. Any other string is parsed as a plain
            // long and may throw NumberFormatException.
            if (IOUtils
                    .isNumber(str) || str.length() != 19) {
                return Long.parseLong(str);
            }

            return com.alibaba.fastjson2.util.DateUtils
                    .parseMillis(str, DateUtils.DEFAULT_ZONE_ID);
        }

        if (targetType == float.class || targetType == Float.class) {
            return Float.parseFloat(str);
        }

        if (targetType == double.class || targetType == Double.class) {
            return Double.parseDouble(str);
        }

        if (targetType == char.class || targetType == Character.class) {
            // Only the first character is kept, so "ab" yields 'a'.
            return str.charAt(0);
        }

        if (targetType == boolean.class || targetType == Boolean.class) {
            // The match is case-sensitive: only exactly "true" gives TRUE, while "True" or "yes"
            // give FALSE instead of an error.
            return Boolean.valueOf("true".equals(str));
        }

        if (targetType == BigDecimal.class) {
            return new BigDecimal(str);
        }

        if (targetType == BigInteger.class) {
            return new BigInteger(str);
        }

        // Collection, List and JSONArray targets accept only the literal "[]", which becomes a new
        // empty JSONArray; any other text falls through to the exception.
        if ((targetType == Collection.class
                || targetType == List.class
                || targetType == com.alibaba.fastjson2.JSONArray.class)
                && "[]".equals(str)) {
            return new com.alibaba.fastjson2.JSONArray();
        }

        throw new JSONException("can not convert to " + this.targetType + ", value : " + str);
    }
}
