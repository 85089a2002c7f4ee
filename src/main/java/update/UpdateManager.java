/*
 * Both public start methods go through start. It asks Play for update info asynchronously and
 * starts the flow only when the request succeeds, an update is available and the requested type is
 * allowed; otherwise nothing happens and no one is told. The activity must pass its
 * onActivityResult here for the flow's outcome to be seen. Only an outcome other than RESULT_OK
 * for this request code is logged.
 */
package update;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.wd.util.debug.WDDebug;

/**
 * Play's in-app update: when the store has a newer version, the update flow of the asked type
 * starts; its result comes back with request code 99007.
 */
public class UpdateManager {
    public static final int REQUEST_CODE = 99007;

    public void startUpdate(Activity activity) {
        start(activity, AppUpdateType.IMMEDIATE);
    }

    public void startFlexibleUpdate(Activity activity) {
        start(activity, AppUpdateType.FLEXIBLE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            WDDebug.LogW("wd_google_play_core", "update flow ended with ", String.valueOf(resultCode));
        }
    }

    private static void start(Activity activity, int type) {
        AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
        manager.getAppUpdateInfo().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult().updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && task.getResult().isUpdateTypeAllowed(type)) {
                manager.startUpdateFlowForResult(task.getResult(), type, activity, REQUEST_CODE);
            }
        });
    }
}
