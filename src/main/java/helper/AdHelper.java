/*
 * Opens an address with an ACTION_VIEW intent, tries the fallback address when the first one
 * cannot be opened, and reports the outcome through ActionCallback. Once a page opens, a listener
 * on the application waits for the same activity to resume, then removes itself and reports
 * dismissal. If neither address opens, dismissal is reported at once, so the caller always hears
 * back.
 */
package helper;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import callback.ActionCallback;

/**
 * Opens a page in the app that handles it, falling back to a second address. The page counts as
 * dismissed when the activity that opened it is resumed again.
 */
public class AdHelper {
    public void showPage(Activity activity, String url, String fallbackUrl, ActionCallback callback) {
        // The fallback is tried only when the first address fails; a successful first open skips
        // it by short-circuit.
        if (!open(activity, url) && !open(activity, fallbackUrl)) {
            if (callback != null) {
                callback.onDismissed();
            }
            return;
        }
        if (callback == null) {
            return;
        }
        callback.onOpened();
        // The listener is registered on the Application so it sees the opener resume when the user
        // returns from the other app.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                // Resumes of other activities are ignored; only the opener's return counts as
                // dismissal.
                if (resumed == activity) {
                    // Unregistering before reporting stops later resumes from reporting again and
                    // releases the listener's hold on the activity and the callback.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    callback.onDismissed();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    private static boolean open(Activity activity, String url) {
        // A null or empty address counts as not opened, so a missing fallback simply ends in
        // dismissal.
        if (url == null || url.isEmpty()) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
