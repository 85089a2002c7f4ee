/*
 * Stand-in for Play's in-app update (the Play Store is not on this machine): what the store
 * answers about a newer version.
 */
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    private final int availability;

    AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    public int updateAvailability() {
        return availability;
    }

    /**
     * The type is ignored here, so any type is allowed whenever an update is available; Play
     * checks each type.
     */
    public boolean isUpdateTypeAllowed(int type) {
        return availability == com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE;
    }
}
