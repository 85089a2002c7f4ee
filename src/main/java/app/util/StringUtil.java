/*
 * Small string helpers: emptiness tests, one shared builder, splitting of comparison conditions,
 * and type detection from key suffixes.
 */
package app.util;

/**
 * String helpers. Keys may end in a type suffix: "_int", "_long", "_double" or "_bool".
 */
public final class StringUtil {
    private static final StringBuilder builder = new StringBuilder();

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** One shared builder; callers clear it before and after use. */
    public static StringBuilder getBuilder() {
        return builder;
    }

    /**
     * Splits a condition such as "ecpm>=0.5&&ecpm<1.5" at its operators:
     * ["ecpm", "0.5", "ecpm", "1.5"].
     */
    public static String[] split(String s) {
        // Splits on any run of comparison or logic characters together with the surrounding
        // whitespace. Trimming first keeps outer spaces out of the parts. For example, " a == b "
        // gives ["a", "b"].
        return s.trim().split("\\s*[<>=!&|]+\\s*");
    }

    /** 1 int, 2 long, 3 double, 4 boolean, 0 for a key without a type suffix. */
    public static int keyType(String key) {
        // Checks the suffixes in this order and returns on the first match, so "level_int" gives
        // 1.
        if (key.endsWith("_int")) {
            return 1;
        }
        if (key.endsWith("_long")) {
            return 2;
        }
        if (key.endsWith("_double")) {
            return 3;
        }
        if (key.endsWith("_bool")) {
            return 4;
        }
        return 0;
    }
}
