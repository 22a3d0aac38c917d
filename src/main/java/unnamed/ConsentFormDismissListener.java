/*
 * Adapts the UMP consent form's dismissal callback to a static handler: the constructor stores
 * three references, and each dismissal forwards them together with the form error to
 * com.applovin.impl.privacy.cmp.a.l.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/** Dismissal listener for the UMP consent form. */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    /**
     * The instance of the consent manager.
     */
    public final com.applovin.impl.privacy.cmp.a consentManager;

    /**
     * Passed to the handler as its second argument, right after component.
     */
    public final com.applovin.impl.privacy.cmp.a.a_2 callback;

    public final com.applovin.impl.m0 component;

    /**
     * Inits the listener
     */
    public ConsentFormDismissListener(com.applovin.impl.privacy.cmp.a consentManager, com.applovin.impl.m0 component,
        com.applovin.impl.privacy.cmp.a.a_2 callback) {
        this.consentManager = consentManager;
        this.component = component;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // The stored values are reordered here: component first, then callback, then
        // consentManager, then the form error exactly as received, so a null error also reaches
        // the handler unchanged.
        com.applovin.impl.privacy.cmp.a.l(this.component, callback, this.consentManager, formError);
    }
}
