/*
 * Stand-in for the Singular SDK (not served). It keeps what the app reports; attribution comes
 * only from a test (attribute) and a link only from the launch intent.
 */
package com.singular.sdk;

import java.util.Map;

public interface SingularDeviceAttributionHandler {
    void onDeviceAttributionInfoReceived(Map<String, Object> attributionInfo);
}
