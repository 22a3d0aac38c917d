// Stand-in for the Google Play Billing library, which is not available here: hears how
// a purchase launched by BillingClient.launchBillingFlow ended.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
