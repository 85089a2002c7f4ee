/*
 * Static accessors for the SDK's private preferences file "wd_sdk_prefs", plus one read from the
 * app's default preferences. The file is looked up through ContextHolder on every call, so each
 * use depends on ContextHolder already holding a context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The SDK's values in the application's SharedPreferences.
 */
public final class Prefs {
    private Prefs() {
    }

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences("wd_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as "" here, while the numeric getters below return 0.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key) {
        return prefs().getFloat(key, 0f);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    /** Reads the default preferences, where consent tools keep the IAB TCF strings. */
    public static String getDefaultPrefString(String key) {
        // Returns "" when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(ContextHolder.getContext()).getString(key, "");
    }
}
