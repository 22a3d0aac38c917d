// Stand-in for the Axmol engine's Java helper (the engine is not available here): it knows the
// running activity and its layout, and keeps the activity-result listeners.
package org.axmol.lib;

import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class AxmolEngine {
    private static AxmolActivity activity;
    private static final List<PreferenceManager.OnActivityResultListener> listeners = new ArrayList<>();

    static void init(AxmolActivity running) {
        activity = running;
    }

    public static AxmolActivity getActivity() {
        return activity;
    }

    public static ResizeLayout getLayout() {
        return activity == null ? null : activity.mFrameLayout;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        listeners.add(listener);
    }

    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PreferenceManager.OnActivityResultListener listener : new ArrayList<>(listeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
