/*
 * Tests GoogleWallet against a fake PlayStore whose static product and owned-purchase lists each
 * test seeds. The queries and subscribe calls run against it, and each WalletCallback event is
 * recorded as a string in arrival order. startActivity releases any earlier wallet and resets
 * PlayStore before init, since both are static and shared across tests.
 */
package avector.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import avector.EngineTest;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;

/** GoogleWallet's subscription calls, heard by a callback that notes each event. */
public class GoogleWalletTest extends EngineTest {
    /**
     * Events in arrival order; each test compares the whole list.
     */
    private final List<String> events = new ArrayList<>();

    @Override
    public void startActivity() {
        GoogleWallet.release();
        PlayStore.reset();
        super.startActivity();
        // Init comes after super so that the activity exists, and the idle() below lets the setup
        // finish before the tests query.
        GoogleWallet.init(activity, new GoogleWallet.WalletCallback() {
            @Override
            public void onError(int nState, int nResponseCode, String msg) {
                events.add("error " + nState + " " + nResponseCode + " " + msg);
            }

            @Override
            public void onQueryFinish() {
                events.add("finish");
            }

            @Override
            public void onCanceled() {
                events.add("canceled");
            }

            @Override
            public void onSKUDetail(ArrayList<ProductDetails> list) {
                list.forEach(details -> events.add("sku " + details.getProductId()));
            }

            @Override
            public void onSubscriptionSuccessed(Purchase purchase, String account, String profile, long time, boolean renew) {
                events.add("subscribed " + purchase.getProducts() + " " + account + " " + profile + " " + time + " " + renew);
            }
        });
        idle();
    }

    @Test
    public void ownedSubscriptionsAreAcknowledgedAndReported() throws JSONException {
        PlayStore.products.add(new ProductDetails("{\"productId\":\"vip\",\"type\":\"subs\",\"subscriptionOfferDetails\":[{\"offerToken\":\"m\"}]}"));
        PlayStore.products.add(new ProductDetails("{\"productId\":\"vip_year\",\"type\":\"subs\"}"));
        // The purchase time of 1700000000999 ms is reported as 1700000000, in whole seconds; this
        // purchase is not yet acknowledged and is acknowledged during the query.
        PlayStore.owned.add(new Purchase("{\"productId\":\"vip\",\"purchaseToken\":\"v1\",\"purchaseTime\":1700000000999,"
                + "\"autoRenewing\":true,\"obfuscatedAccountId\":\"acc\"}", "s1"));
        // Already acknowledged and without an account id, so it reports an empty account and
        // profile, time 0 and renew false.
        PlayStore.owned.add(new Purchase("{\"productId\":\"vip_year\",\"purchaseToken\":\"v2\",\"acknowledged\":true}", "s2"));
        GoogleWallet.QuerySubscriptionSKU(new ArrayList<>(List.of("vip", "vip_year")));
        idle();
        GoogleWallet.QuerySubscription();
        idle();
        GoogleWallet.SubscriptionSKU(activity, "vip", "acc", "prof");
        idle();
        // The purchase that needed acknowledging is reported after finish, with a null profile,
        // while the already acknowledged one comes before finish; the subscribe flow then ends in
        // canceled.
        assertEquals(List.of("sku vip", "sku vip_year", "subscribed [vip_year]   0 false", "finish",
                "subscribed [vip] acc null 1700000000 true", "canceled"), events);
        assertTrue(PlayStore.owned.get(0).isAcknowledged());
    }

    @Test
    public void unknownSubscriptionsAndTheStorePage() {
        // With no SKU details queried, subscribing reports error state 5, "SKU no found".
        GoogleWallet.SubscriptionSKU(activity, "vip", "", "");
        // An empty sku opens the general subscriptions page, while a sku adds the sku and package
        // parameters.
        GoogleWallet.ShowSubscriptionControl(activity, "");
        GoogleWallet.ShowSubscriptionControl(activity, "vip");
        assertEquals(List.of("error 5 0 SKU no found"), events);
        // Started intents are read back newest first, so the vip page comes out before the general
        // one.
        assertEquals("https://play.google.com/store/account/subscriptions?sku=vip&package=com.ralvenex.itw.itwmj16hd",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("https://play.google.com/store/account/subscriptions",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
