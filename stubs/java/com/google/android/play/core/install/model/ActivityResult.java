// Stand-in for the Play In-App Updates library, which is not available here: the result code an
// update flow gives the activity when it fails.
package com.google.android.play.core.install.model;

public final class ActivityResult {
    public static final int RESULT_IN_APP_UPDATE_FAILED = 1;

    private ActivityResult() {
    }
}
