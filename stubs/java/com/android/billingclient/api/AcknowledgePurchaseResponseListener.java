// Stand-in for the Google Play Billing library, which is not available here: hears how
// BillingClient.acknowledgePurchase went.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
