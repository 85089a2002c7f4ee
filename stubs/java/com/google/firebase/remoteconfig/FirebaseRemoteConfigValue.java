/*
 * Stand-in for Firebase Remote Config (not served). Values come from console.json beside it,
 * standing for the Firebase console; defaults from the XML resource given to setDefaultsAsync.
 */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    /** FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT or VALUE_SOURCE_REMOTE. */
    public int getSource() {
        return source;
    }
}
