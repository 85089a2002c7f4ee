/*
 * Stand-in for the AppLovin MAX SDK (not servable here in a usable form; ad networks are not
 * reachable). Loads succeed unless a test marks the unit as failing, callbacks come on the main looper, and
 * a shown full-screen ad puts a plain view up and closes it.
 */
package com.applovin.mediation;

import android.os.Bundle;

public interface MaxNetworkResponseInfo {
    Object getMediatedNetwork();

    long getLatencyMillis();

    Bundle getCredentials();

    MaxError getError();
}
