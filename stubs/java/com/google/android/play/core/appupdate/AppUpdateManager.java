/*
 * Stand-in for Play's in-app update (the Play Store is not on this machine): no update is found
 * unless a test offers one with offerUpdate; started flows are recorded by their update type.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateManager {
    private static boolean offered;
    /** The update types of the flows started in this process. */
    public static final List<Integer> startedFlows = new ArrayList<>();

    AppUpdateManager() {
    }

    /** For a test: the store has a newer version (or, with false, has none). */
    public static void offerUpdate(boolean available) {
        offered = available;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(offered ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    /**
     * A flow is only recorded in startedFlows; no update screen appears and no activity result
     * ever comes back, as it would with Play.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
        if (!info.isUpdateTypeAllowed(type)) {
            return false;
        }
        startedFlows.add(type);
        return true;
    }
}
