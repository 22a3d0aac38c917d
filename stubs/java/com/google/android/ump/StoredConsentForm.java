// Stand-in for the User Messaging Platform (UMP) consent SDK, which is not available here: a
// consent form that the user always agrees to.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

class StoredConsentForm implements ConsentForm {
    private final ConsentStore store;

    StoredConsentForm(ConsentStore store) {
        this.store = store;
    }

    /** Records the consent, then reports the form closed without an error on the main looper. */
    @Override
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            store.recordConsent();
            listener.onConsentFormDismissed(null);
        });
    }
}
