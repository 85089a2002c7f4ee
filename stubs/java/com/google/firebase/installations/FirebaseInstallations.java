/*
 * Stand-in for Firebase (remote config and performance are not served; analytics needs Play
 * services). It keeps what the app logs so a run or a test can read it back.
 */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** One installation a process; a forced refresh gives a new token. */
public final class FirebaseInstallations {
    private static FirebaseInstallations instance;
    /**
     * A new ID each process, unlike Firebase, which keeps the installation ID across restarts.
     */
    private final String installationId = UUID.randomUUID().toString();
    private String token;

    private FirebaseInstallations() {
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        if (token == null || forceRefresh) {
            token = installationId + ":" + UUID.randomUUID();
        }
        return Tasks.forResult(new InstallationTokenResult(token));
    }
}
