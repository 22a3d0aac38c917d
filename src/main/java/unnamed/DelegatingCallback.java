/*
 * Adapts a stored target to two consent-platform success listeners by forwarding each callback to
 * a static handler in Function. The target is cast on each call: to Activity for form loads, to
 * AppCompatActivity for info updates.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import avector.Function;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class DelegatingCallback implements UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final byte kind;
    public final Object target;

    public DelegatingCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // A target that is not an Activity makes this cast throw ClassCastException when the form
        // loads.
        Function.dispatchConsentFormLoaded((Activity) target, consentForm);
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Function.dispatchConsentInfoUpdated((AppCompatActivity) target);
    }
}
