// Stand-in for the Google Play Billing library, which is not available here: hears how
// the connection started by BillingClient.startConnection went.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
