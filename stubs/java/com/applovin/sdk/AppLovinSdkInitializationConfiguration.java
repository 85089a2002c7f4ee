/*
 * Stand-in for the AppLovin MAX SDK (not servable here in a usable form; ad networks are not
 * reachable). Loads succeed unless a test marks the unit as failing, callbacks come on the main looper, and
 * a shown full-screen ad puts a plain view up and closes it.
 */
package com.applovin.sdk;

import com.applovin.mediation.MaxSegmentCollection;

public final class AppLovinSdkInitializationConfiguration {
    final String sdkKey;

    private AppLovinSdkInitializationConfiguration(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public static Builder builder(String sdkKey) {
        return new Builder(sdkKey);
    }

    public static final class Builder {
        private final String sdkKey;

        Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        /**
         * This setter and setSegmentCollection ignore their argument in this stub; the real
         * builder keeps it for initialization.
         */
        public Builder setMediationProvider(String provider) {
            return this;
        }

        public Builder setSegmentCollection(MaxSegmentCollection segments) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(sdkKey);
        }
    }
}
