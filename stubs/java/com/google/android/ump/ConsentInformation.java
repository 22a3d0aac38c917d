// Stand-in for the User Messaging Platform (UMP) consent SDK, which is not available here: the
// app's consent state and the update that decides it.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    /** The status decided by the last update (kept across restarts), UNKNOWN before any. */
    int getConsentStatus();

    boolean isConsentFormAvailable();

    /** Forgets the stored consent and status. */
    void reset();

    /** Decides the status for the region and answers on the main looper. */
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
