/*
 * Stand-in for Firebase (remote config and performance are not served; analytics needs Play
 * services). It keeps what the app logs so a run or a test can read it back.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    /** Logged events as "name" or "name {params}", in order. */
    public final List<String> events = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();
    public final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
    public boolean collectionEnabled = true;

    public enum ConsentType {
        AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Names and parameters go unchecked here, whereas Firebase drops events with invalid names.
     */
    public synchronized void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        String line = params == null ? name : name + " " + params;
        events.add(line);
        Log.i("FirebaseAnalytics", line);
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void setConsent(Map<ConsentType, ConsentStatus> settings) {
        consent.putAll(settings);
    }
}
