package avector.google;

import static org.junit.Assert.assertEquals;

import avector.EngineTest;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.stream.Collectors;

import org.axmol.lib.natives.NativeCalls;
import org.json.JSONException;
import org.junit.Test;

/** In-app billing through WalletHelper. */
public class WalletHelperTest extends EngineTest {
    static final String GEMS = "{\"productId\":\"gems\",\"purchaseToken\":\"t1\",\"purchaseState\":1,"
            + "\"obfuscatedAccountId\":\"acc\",\"obfuscatedProfileId\":\"prof\"}";
    static final String COINS = "{\"productId\":\"coins\",\"purchaseToken\":\"t2\",\"purchaseState\":2}";

    @Override
    public void startActivity() {
        WalletHelper.release();
        PlayStore.reset();
        super.startActivity();
    }

    static void product(String id, String type, String offer) throws JSONException {
        PlayStore.products.add(new ProductDetails("{\"productId\":\"" + id + "\",\"type\":\"" + type + "\"" + offer + "}"));
    }

    private static List<String> wallet() {
        idle();
        return NativeCalls.all().stream().map(call -> call.line.replace("native WalletHelper.native", ""))
                .collect(Collectors.toList());
    }

    @Test
    public void aQueriedSkuIsPurchasedAndEndsUnpaid() throws JSONException {
        product("gems", "inapp", ",\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$0.99\"}");
        WalletHelper.init();
        idle();
        WalletHelper.QuerySKU("gems\u0001coins");
        idle();
        WalletHelper.PurchaseSKU("gems", "acc", "prof");
        assertEquals(List.of("WalletReady(true)", "SKUDetails(gems, $0.99)", "QuerySKUFinish()", "WalletPurchaseCanceled()"),
                wallet());
    }

    @Test
    public void paidPurchasesOfQueriedSkusAreReportedAndConsumed() throws JSONException {
        product("gems", "inapp", ",\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$0.99\"}");
        product("coins", "inapp", "");
        product("gold", "inapp", "");
        PlayStore.owned.add(new Purchase(GEMS, "sig1"));
        PlayStore.owned.add(new Purchase(COINS, "sig2"));
        PlayStore.owned.add(new Purchase("{\"productId\":\"gold\",\"purchaseToken\":\"t3\",\"purchaseState\":1}", "sig3"));
        WalletHelper.init();
        idle();
        WalletHelper.QuerySKU("gems\u0001coins");
        idle();
        WalletHelper.QueryPurchases();
        assertEquals(List.of("WalletReady(true)", "SKUDetails(gems, $0.99)", "QuerySKUFinish()",
                "WalletPurchaseSuccessed(" + GEMS + ", sig1, acc, prof)", "WalletPurchasePending(" + COINS + ", sig2, , )",
                "WalletConsumeSuccessed(" + GEMS + ", sig1, acc, prof)"), wallet());
        assertEquals(2, PlayStore.owned.size());
    }

    @Test
    public void consumeManualConsumesAnOwnedPurchase() throws JSONException {
        PlayStore.owned.add(new Purchase(COINS, "sig2"));
        WalletHelper.init();
        idle();
        WalletHelper.ConsumeManual(COINS, "sig2");
        idle();
        WalletHelper.ConsumeManual(COINS, "sig2");
        WalletHelper.ConsumeManual("{", "sig");
        assertEquals(List.of("WalletReady(true)", "WalletConsumeSuccessed(" + COINS + ", sig2, , )",
                "WalletError(4, 8, Item not owned)"), wallet());
    }

    @Test
    public void callsBeforeInitOrReadyAndUnknownSkusAreChecked() {
        WalletHelper.QueryPurchases();
        WalletHelper.init();
        WalletHelper.QueryPurchases();
        WalletHelper.QuerySKU("gems");
        idle();
        WalletHelper.QuerySKU("");
        WalletHelper.PurchaseSKU("nope", "", "");
        WalletHelper.init();
        assertEquals(List.of("WalletError(2, -101, GoogleWallet no ready)", "WalletError(3, -101, GoogleWallet no ready)",
                "WalletReady(true)", "WalletError(3, 0, SKU no found)", "WalletReady(true)"), wallet());
    }
}
