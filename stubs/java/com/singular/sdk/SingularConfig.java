/*
 * Stand-in for the Singular SDK (not served). It keeps what the app reports; attribution comes
 * only from a test (attribute) and a link only from the launch intent.
 */
package com.singular.sdk;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class SingularConfig {
    final String apiKey;
    final String secret;
    public final Map<String, String> globalProperties = new HashMap<>();
    SingularDeviceAttributionHandler attributionHandler;
    Intent linkIntent;
    SingularLinkHandler linkHandler;
    boolean collectOaid;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withGlobalProperty(String key, String value, boolean overrideExisting) {
        if (overrideExisting || !globalProperties.containsKey(key)) {
            globalProperties.put(key, value);
        }
        return this;
    }

    public SingularConfig withSingularDeviceAttribution(SingularDeviceAttributionHandler handler) {
        attributionHandler = handler;
        return this;
    }

    /**
     * The short-link timeout is ignored here; Singular waits that long for a short link to
     * resolve.
     */
    public SingularConfig withSingularLink(Intent intent, SingularLinkHandler handler, long shortLinkTimeoutSeconds) {
        linkIntent = intent;
        linkHandler = handler;
        return this;
    }

    public SingularConfig withOAIDCollection() {
        collectOaid = true;
        return this;
    }
}
