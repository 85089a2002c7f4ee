/*
 * Stand-in for the AppLovin MAX SDK (not servable here in a usable form; ad networks are not
 * reachable). Loads succeed unless a test marks the unit as failing, callbacks come on the main looper, and
 * a shown full-screen ad puts a plain view up and closes it.
 */
package com.applovin.sdk;

import java.util.Locale;

public final class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }

    /** The device's country, as the SDK reports it. */
    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
