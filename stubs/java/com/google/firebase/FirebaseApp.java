/*
 * Stand-in for Firebase (remote config and performance are not served; analytics needs Play
 * services). It keeps what the app logs so a run or a test can read it back.
 */
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<>();

    private FirebaseApp() {
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return Collections.unmodifiableList(new ArrayList<>(apps));
    }

    /**
     * Never null here, unlike Firebase, which returns null when no options are in the resources.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (apps.isEmpty()) {
            apps.add(new FirebaseApp());
        }
        return apps.get(0);
    }
}
