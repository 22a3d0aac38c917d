// Stand-in for the Play In-App Updates library, which is not available here: what the store
// offers compared with the installed app.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final int availableVersionCode;

    AppUpdateInfo(int updateAvailability, int availableVersionCode) {
        this.updateAvailability = updateAvailability;
        this.availableVersionCode = availableVersionCode;
    }

    /** One of the UpdateAvailability constants. */
    public int updateAvailability() {
        return updateAvailability;
    }

    /** The version code the store offers. */
    public int availableVersionCode() {
        return availableVersionCode;
    }
}
