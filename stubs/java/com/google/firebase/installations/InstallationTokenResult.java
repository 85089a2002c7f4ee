/*
 * Stand-in for Firebase (remote config and performance are not served; analytics needs Play
 * services). It keeps what the app logs so a run or a test can read it back.
 */
package com.google.firebase.installations;

public final class InstallationTokenResult {
    private final String token;

    InstallationTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
