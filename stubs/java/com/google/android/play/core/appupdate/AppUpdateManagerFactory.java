// Stand-in for the Play In-App Updates library, which is not available here: the "store" offers
// the installed version code unless storeVersionCode says another, and no update can be installed.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManagerFactory {
    /** The version code the store offers; 0 means the installed one. Tests may set it. */
    public static int storeVersionCode = 0;

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            /** UPDATE_AVAILABLE when the store's code is higher than the installed one. */
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                int installed;
                try {
                    installed = (int) context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
                } catch (PackageManager.NameNotFoundException e) {
                    return Tasks.forException(e);
                }
                int offered = storeVersionCode != 0 ? storeVersionCode : installed;
                int availability = offered > installed
                        ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
                return Tasks.forResult(new AppUpdateInfo(availability));
            }

            /**
             * Starts only when the info offers an update, else answers false. Nothing can be
             * installed here, so a started flow fails: the activity's onActivityResult gets
             * (requestCode, RESULT_IN_APP_UPDATE_FAILED, null) on the main looper.
             */
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
                    Activity activity, int requestCode) {
                if (appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return false;
                new Handler(Looper.getMainLooper()).post(() -> activity.onActivityResult(requestCode,
                        ActivityResult.RESULT_IN_APP_UPDATE_FAILED, null, activity.getInitialCaller()));
                return true;
            }
        };
    }
}
