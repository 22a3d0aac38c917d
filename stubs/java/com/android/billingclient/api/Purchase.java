// Stand-in for the Google Play Billing library, which is not available here: a purchase,
// read from the store's purchase JSON and kept with its signature.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {}
    }

    private final String originalJson;
    private final String signature;
    private final List<String> products = new ArrayList<>();
    private final String purchaseToken;
    private final String orderId;
    private final int purchaseState;
    private final long purchaseTime;
    private final boolean acknowledged;
    private final boolean autoRenewing;
    private final AccountIdentifiers accountIdentifiers;

    /**
     * Reads productIds (or a single productId), purchaseToken, orderId, purchaseState (1 purchased,
     * 2 pending, anything else or missing: unspecified), purchaseTime (ms), acknowledged,
     * autoRenewing, obfuscatedAccountId and obfuscatedProfileId. Malformed JSON throws.
     */
    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        JSONObject json = new JSONObject(originalJson);
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.getString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.getString("productId"));
        }
        purchaseToken = json.optString("purchaseToken", null);
        orderId = json.optString("orderId", null);
        // Takes the JSON's purchaseState as the state itself, so only 1 or 2 give PURCHASED or
        // PENDING; the Play Billing library instead reads 4 as pending and any other value as
        // purchased.
        int state = json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
        purchaseState = state == PurchaseState.PURCHASED || state == PurchaseState.PENDING
                ? state : PurchaseState.UNSPECIFIED_STATE;
        purchaseTime = json.optLong("purchaseTime");
        acknowledged = json.optBoolean("acknowledged");
        autoRenewing = json.optBoolean("autoRenewing");
        String accountId = json.optString("obfuscatedAccountId", null);
        String profileId = json.optString("obfuscatedProfileId", null);
        accountIdentifiers = accountId == null && profileId == null ? null
                : new AccountIdentifiers(accountId, profileId);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    /** Null when the JSON carries neither obfuscatedAccountId nor obfuscatedProfileId. */
    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    /** The same purchase with "acknowledged": true in its JSON. */
    Purchase acknowledged() {
        try {
            JSONObject json = new JSONObject(originalJson);
            json.put("acknowledged", true);
            return new Purchase(json.toString(), signature);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
