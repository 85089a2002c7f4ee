/*
 * Stand-in for Firebase Remote Config (not served). Values come from console.json beside it,
 * standing for the Firebase console; defaults from the XML resource given to setDefaultsAsync.
 */
package com.google.firebase.remoteconfig;

import java.util.Set;

public final class ConfigUpdate {
    private final Set<String> updatedKeys;

    ConfigUpdate(Set<String> updatedKeys) {
        this.updatedKeys = updatedKeys;
    }

    public Set<String> getUpdatedKeys() {
        return updatedKeys;
    }
}
