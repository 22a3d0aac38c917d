// Stand-in for the Google Play Billing library, which is not available here: hears how
// BillingClient.consumeAsync went, with the purchase token it was given.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
