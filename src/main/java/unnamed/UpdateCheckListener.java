/*
 * Receives the result of a Play Core app-update check task and hands it on to PlayStoreUpdate's
 * static handlers.
 */
package unnamed;

import avector.google.PlayStoreUpdate;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

/**
 * Listens to PlayStoreUpdate's update check: kind 24 on its success, kind 25 on its failure.
 */
public final class UpdateCheckListener implements OnSuccessListener, OnFailureListener {
    public final byte kind;

    public UpdateCheckListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast assumes the task's result is an AppUpdateInfo; any other type throws
        // ClassCastException here.
        PlayStoreUpdate.onCheckSuccess((AppUpdateInfo) result);
    }

    @Override
    public final void onFailure(Exception e) {
        PlayStoreUpdate.onCheckFailure(e);
    }
}
