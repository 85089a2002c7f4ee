package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Utility helpers for Base64 decoding.
 *
 * <p>Uses {@link Base64#NO_WRAP} flags. Convenience overloads allow
 * string inputs and UTF-8 bytes handling.
 */
public abstract class Base64Codec {
    public static String decodeString(String string) {
        // getBytes() uses the platform default charset here, but the decoded bytes are read back
        // as UTF-8.
        return decodeBytesToString(string.getBytes());
    }

    public static String decodeBytesToString(byte[] bytes) {
        try {
            // If decodeBytes fails it returns null, and new String then throws. That exception is
            // caught below, so the method returns null.
            return new String(decodeBytes(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decodeBytes(byte[] bytes) {
        try {
            // Malformed input throws IllegalArgumentException, which is caught below, so callers
            // get null instead of an exception.
            return Base64.decode(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
