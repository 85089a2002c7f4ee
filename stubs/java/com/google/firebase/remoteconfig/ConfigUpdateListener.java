/*
 * Stand-in for Firebase Remote Config (not served). Values come from console.json beside it,
 * standing for the Firebase console; defaults from the XML resource given to setDefaultsAsync.
 */
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate update);

    void onError(FirebaseRemoteConfigException error);
}
