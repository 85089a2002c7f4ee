package tracking;

import android.app.Activity;

import com.wd.base.AdBase;

import callbacks.AdCallback;
import manager.AppManager;

/**
 * Asks for tracking consent before the SDKs start: through the consent adapter ("wd_google_cmp")
 * when there is one, else it answers at once with code 1 so start-up goes on.
 */
public final class TrackingManager {
    /**
     * One eager instance serves every caller.
     */
    private static final TrackingManager instance = new TrackingManager();

    public static TrackingManager getInstance() {
        return instance;
    }

    public void init(Activity activity, int index, AdCallback callback) {
        // The adapter is cast to AdBase, so any adapter registered under this name must be one;
        // the callback then gets its answer from the adapter's show.
        AdBase cmp = (AdBase) AppManager.getAdapterManager().getAdapter("wd_google_cmp");
        if (cmp != null) {
            cmp.show(activity, index, callback);
        } else {
            // Code 1 with an empty message is the answer given when no consent adapter is
            // registered.
            callback.onCallBack(1, "");
        }
    }
}
