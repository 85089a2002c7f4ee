/*
 * Stand-in for Firebase Remote Config (not served). Values come from console.json beside it,
 * standing for the Firebase console; defaults from the XML resource given to setDefaultsAsync.
 */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    final long minimumFetchIntervalSeconds;
    final long fetchTimeoutSeconds;

    private FirebaseRemoteConfigSettings(Builder b) {
        minimumFetchIntervalSeconds = b.minimumFetchIntervalSeconds;
        fetchTimeoutSeconds = b.fetchTimeoutSeconds;
    }

    public static final class Builder {
        private long minimumFetchIntervalSeconds = 12 * 60 * 60;
        private long fetchTimeoutSeconds = 60;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            fetchTimeoutSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
