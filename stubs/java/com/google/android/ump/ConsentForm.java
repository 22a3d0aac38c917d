// Stand-in for the User Messaging Platform (UMP) consent SDK, which is not available here: a
// loaded consent form.
package com.google.android.ump;

import android.app.Activity;

import androidx.annotation.Nullable;

public interface ConsentForm {
    /** Shows the form; the listener hears when the user has closed it. */
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed without an error. */
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
