// Stand-in for the Google Play Billing library, which is not available here: a product of
// the store's catalogue, read from a JSON string such as
// {"productId":"gems_100","type":"inapp","name":"100 gems","oneTimePurchaseOfferDetails":{"formattedPrice":"$0.99"}}
// {"productId":"vip","type":"subs","name":"VIP","subscriptionOfferDetails":[{"offerToken":"vip-monthly"}]}
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String name;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    /**
     * Reads productId, type ("inapp" or "subs"), name, and, when present,
     * oneTimePurchaseOfferDetails.formattedPrice and subscriptionOfferDetails[].offerToken.
     * Malformed JSON or a missing productId or type throws.
     */
    public ProductDetails(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        productId = object.getString("productId");
        productType = object.getString("type");
        name = object.optString("name");
        JSONObject oneTime = object.optJSONObject("oneTimePurchaseOfferDetails");
        oneTimePurchaseOfferDetails = oneTime == null ? null
                : new OneTimePurchaseOfferDetails(oneTime.getString("formattedPrice"));
        JSONArray offers = object.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            subscriptionOfferDetails = null;
        } else {
            subscriptionOfferDetails = new ArrayList<>();
            for (int i = 0; i < offers.length(); i++) {
                subscriptionOfferDetails.add(new SubscriptionOfferDetails(offers.getJSONObject(i).getString("offerToken")));
            }
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getName() {
        return name;
    }

    /** Null when the product has no one-time offer (a subscription). */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    /** Null when the product has no subscription offers (a one-time product). */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
