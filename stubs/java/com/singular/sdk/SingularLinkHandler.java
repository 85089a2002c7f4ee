/*
 * Stand-in for the Singular SDK (not served). It keeps what the app reports; attribution comes
 * only from a test (attribute) and a link only from the launch intent.
 */
package com.singular.sdk;

public interface SingularLinkHandler {
    void onResolved(SingularLinkParams params);
}
