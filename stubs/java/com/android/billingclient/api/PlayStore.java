// Stand-in for the Google Play Billing library, which is not available here: the store's
// side, which tests fill. The stand-in itself never adds an owned purchase, so every purchase it
// launches ends unpaid; only a test can make one paid by adding it to owned.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class PlayStore {
    /** The catalogue: BillingClient.queryProductDetailsAsync answers from it by id and type. */
    public static final List<ProductDetails> products = new ArrayList<>();
    /**
     * The user's owned purchases. A purchase's type is that of the catalogue product named by its
     * product ids; one whose product is not in the catalogue is listed for neither type.
     */
    public static final List<Purchase> owned = new ArrayList<>();

    private PlayStore() {}

    public static void reset() {
        products.clear();
        owned.clear();
    }

    static String typeOf(Purchase purchase) {
        for (ProductDetails details : products) {
            if (purchase.getProducts().contains(details.getProductId())) {
                return details.getProductType();
            }
        }
        return null;
    }

    static Purchase findOwned(String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken() != null && purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }
}
