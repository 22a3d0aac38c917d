// Stand-in for the User Messaging Platform (UMP) consent SDK, which is not available here: entry
// point to the consent state and its form.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    /** Error code given when a form is loaded while none is available. */
    static final int ERROR_NO_FORM = 1;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentStore(context);
    }

    /**
     * Answers on the main looper: a form when the last update made one available, else a
     * FormError.
     */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        ConsentStore store = new ConsentStore(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (store.isConsentFormAvailable()) {
                onSuccess.onConsentFormLoadSuccess(new StoredConsentForm(store));
            } else {
                onFailure.onConsentFormLoadFailure(new FormError(ERROR_NO_FORM, "No consent form is available."));
            }
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
