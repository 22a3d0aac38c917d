/*
 * Wraps one process-wide Google Play Billing client in static methods, so callers can connect,
 * load product details, start one-time or subscription purchases, and get results through a single
 * WalletCallback. init creates the client and starts connecting. The query, flow and consume
 * methods first check that the client exists and is ready, and report -100 or -101 through onError
 * if not. Product details from QueryPurchaseSKU and QuerySubscriptionSKU are cached in two static
 * lists. PurchaseSKU, SubscriptionSKU and the purchase handlers act only on products found there,
 * so those queries must finish first. Purchases from flows and from QueryPurchases or
 * QuerySubscription go through processPurchases, which reports and consumes one-time items, and
 * processSubscription, which acknowledges subscriptions before reporting them.
 */
package avector.google;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Every member is static and all state is shared process-wide, so the class is never constructed
 * and a later init or release affects every caller.
 */
public class GoogleWallet {

    private static final String TAG = "GoogleWallet";

    /**
     * Tags passed as the first argument of onError to show which step failed. QueryPurchaseSKU
     * tags readiness failures STATE_PURCHASE but tags errors in its result STATE_QUERY.
     */
    public static final int STATE_INIT = 1;
    public static final int STATE_QUERY = 2;
    public static final int STATE_PURCHASE = 3;
    public static final int STATE_COMSUME = 4;
    public static final int STATE_SUBSCRIPTION = 5;

    /**
     * Null until init builds it, and null again after release or a service disconnect; each query,
     * flow and consume method checks it before use.
     */
    private static BillingClient m_BillingClient = null;
    /**
     * Product details from the last successful QueryPurchaseSKU, replaced as a whole each time;
     * PurchaseSKU, processPurchases and alreadyOwned search it by product id.
     */
    private static final ArrayList<ProductDetails> m_aryPurchaseDetails = new ArrayList<>();
    /**
     * Product details from the last successful QuerySubscriptionSKU, replaced as a whole each
     * time; SubscriptionSKU, processSubscription and alreadyOwned search it by product id.
     */
    private static final ArrayList<ProductDetails> m_arySubscriptionDetails = new ArrayList<>();
    /**
     * May be null at any time, so every notification below is guarded by a null check and is
     * simply skipped when nothing is registered.
     */
    private static WalletCallback m_Callback = null;

    /**
     * Every method has an empty body, so a caller overrides only the events it cares about and the
     * rest are ignored.
     */
    public static class WalletCallback {
        public void onService(boolean bFlag) {}
        public void onError(int nState, int nResponseCode, String msg) {}
        public void onQueryFinish() {}
        public void onCanceled() {}
        public void onSKUDetail(ArrayList<ProductDetails> skuDetailsList) {}
        /**
         * Raised for a one-time purchase in PURCHASED state before its consume request is sent;
         * onConsumeSuccessed follows only if that consume returns OK.
         */
        public void onPurchaseSuccessed(Purchase purchase, String obfuscatedAccountId, String obfuscatedProfileId) {}
        public void onPurchasePending(Purchase purchase, String obfuscatedAccountId, String obfuscatedProfileId) {}
        public void onAlreadyOwned(Purchase purchase) {}
        public void onConsumeSuccessed(Purchase purchase, String obfuscatedAccountId, String obfuscatedProfileId) {}
		/**
		 * nPurchaseTime is in seconds: the purchase time in milliseconds divided by 1000 with
		 * integer division, so 5250 ms becomes 5.
		 */
		public void onSubscriptionSuccessed(Purchase purchase, String obfuscatedAccountId, String obfuscatedProfileId, long nPurchaseTime, boolean bAutoRenew) {}
    }

    /**
     * If a client already exists, this only swaps in the new callback and reports onService(true)
     * at once, without checking whether that client is connected.
     */
    public static void init(Activity context, WalletCallback callback)
    {
        // Stored before the early return, so a repeat call still sends later events to the new
        // callback.
        m_Callback = callback;

        if (m_BillingClient != null)
        {
            if (m_Callback != null)
                m_Callback.onService(true);
            return;
        }

        Log.i(TAG, "init");
        // Pending purchases are enabled for one-time products and prepaid plans, which is what
        // lets processPurchases see PENDING purchases and report onPurchasePending.
        PendingPurchasesParams.Builder pendingPurchasesParamsBuilder = PendingPurchasesParams.newBuilder();
        pendingPurchasesParamsBuilder.enableOneTimeProducts();
        pendingPurchasesParamsBuilder.enablePrepaidPlans();

        // This listener sends every purchase update from a launched billing flow to initResult,
        // which is why PurchaseSKU and SubscriptionSKU themselves report only launch failures.
        m_BillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(pendingPurchasesParamsBuilder.build())
                .setListener((billingResult, list) -> initResult(billingResult, list)).build();

        // Connecting is asynchronous: init returns before either listener method runs, so callers
        // must wait for onService(true) before querying or buying.
        m_BillingClient.startConnection(new BillingClientStateListener()
            {
                @Override
                public void onBillingServiceDisconnected()
                {
                    Log.i(TAG, "Service Disconnect");
                    // The callback is notified before any state is dropped, so it can still react
                    // while registered; after this, m_BillingClient is null and a fresh init is
                    // needed.
                    if (getCallback() != null)
                    {
                        getCallback().onService(false);
                        getCallback().onError(STATE_INIT, 0, "Billing Service Disconnected");
                    }
                    // The cached details are cleared, so after reconnecting QueryPurchaseSKU and
                    // QuerySubscriptionSKU must run again before PurchaseSKU or SubscriptionSKU
                    // can find a product.
                    GoogleWallet.getPurchaseDetails().clear();
                    GoogleWallet.getSubscriptionDetails().clear();
                    GoogleWallet.clearBillingClient();
                    GoogleWallet.clearCallback();
                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult arg0)
                {
                    // Any response other than OK goes to onError under STATE_INIT with the
                    // library's code and debug message; onService is not called in that case.
                    if(arg0.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        Log.i(TAG, "Service Connect");
                        if (getCallback() != null)
                            getCallback().onService(true);
                    }
                    else
                    {
                        if (getCallback() != null)
                            getCallback().onError(STATE_INIT, arg0.getResponseCode(), arg0.getDebugMessage());
                    }
                }
            });
    }

    /**
     * Calling this with no client still clears both caches and the callback, so it can run more
     * than once.
     */
    public static void release()
    {
        m_aryPurchaseDetails.clear();
        m_arySubscriptionDetails.clear();
        m_Callback = null;
        if (m_BillingClient != null) {
            m_BillingClient.endConnection();
            m_BillingClient = null;
        }
        Log.i(TAG, "release");
    }

    /**
     * Asks for owned one-time products, and queryPurchasesResult passes them to processPurchases.
     * Any PURCHASED item that matches a cached product is reported and consumed again, so
     * QueryPurchaseSKU should have finished first.
     */
    public static void QueryPurchases()
    {
        Log.i(TAG, "QueryPurchases");
        // -100 means init has not run or the client was dropped; -101 means the client exists but
        // is not connected yet.
        if (m_BillingClient != null)
        {
            if (m_BillingClient.isReady())
            {
                QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
                params.setProductType(BillingClient.ProductType.INAPP);
                m_BillingClient.queryPurchasesAsync(params.build(), (billingResult, list) -> queryPurchasesResult(billingResult, list));
            }
            else if (m_Callback != null)
                m_Callback.onError(STATE_QUERY, -101, "GoogleWallet no ready");
        }
        else if (m_Callback != null)
            m_Callback.onError(STATE_QUERY, -100, "GoogleWallet no init");
    }
    /**
     * Asks for owned subscriptions, and querySubscriptionResult passes them to
     * processSubscription. Only products in m_arySubscriptionDetails are handled, so
     * QuerySubscriptionSKU should have finished first.
     */
    public static void QuerySubscription()
    {
        Log.i(TAG, "QuerySubscription");
        if(m_BillingClient != null)
        {
            if(m_BillingClient.isReady())
            {
                QueryPurchasesParams.Builder params = QueryPurchasesParams.newBuilder();
                params.setProductType(BillingClient.ProductType.SUBS);
                m_BillingClient.queryPurchasesAsync(params.build(), (billingResult, list) -> querySubscriptionResult(billingResult, list));
            }
            else if (m_Callback != null)
                m_Callback.onError(STATE_QUERY, -101, "GoogleWallet no ready");
        }
        else if (m_Callback != null)
            m_Callback.onError(STATE_QUERY, -100, "GoogleWallet no init");
    }

    /**
     * skuList must not be null, because its size is logged before any check. Each id becomes an
     * INAPP product entry, and queryPurchaseSkuResult replaces m_aryPurchaseDetails with whatever
     * details come back.
     */
    public static void QueryPurchaseSKU(ArrayList<String> skuList)
    {
        Log.i(TAG, "QueryPurchaseSKU: " + skuList.size());
        if (m_BillingClient != null)
        {
            if (m_BillingClient.isReady())
            {
                ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
                // Ids are passed through unchanged, including duplicates; the store decides which
                // ones match a product.
                for (String sku : skuList)
                {
                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .setProductId(sku)
                            .build();
                    products.add(product);
                }

                QueryProductDetailsParams.Builder flowParams = QueryProductDetailsParams.newBuilder();
                flowParams.setProductList(products);

                m_BillingClient.queryProductDetailsAsync(flowParams.build(), (billingResult, skuDetailsResult) -> queryPurchaseSkuResult(billingResult, skuDetailsResult));
            }
            else if (m_Callback != null)
                m_Callback.onError(STATE_PURCHASE, -101, "GoogleWallet no ready");
        }
        else if (m_Callback != null)
            m_Callback.onError(STATE_PURCHASE, -100, "GoogleWallet no init");
    }

	/**
	 * Same flow as QueryPurchaseSKU, but with SUBS product entries. Results replace
	 * m_arySubscriptionDetails, and both readiness and result errors are tagged
	 * STATE_SUBSCRIPTION.
	 */
	public static void QuerySubscriptionSKU(ArrayList<String> skuList)
    {
        Log.i(TAG, "QuerySubscriptionSKU: " + skuList.size());
        if(m_BillingClient != null)
        {
            if(m_BillingClient.isReady())
            {
                ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
                for (String sku : skuList)
                {
                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .setProductId(sku)
                            .build();
                    products.add(product);
                }

                QueryProductDetailsParams.Builder productDetailsParamsList = QueryProductDetailsParams.newBuilder()
                        .setProductList(products);
                m_BillingClient.queryProductDetailsAsync(productDetailsParamsList.build(), (billingResult, skuDetailsResult) -> querySubscriptionSkuResult(billingResult, skuDetailsResult));
            }
            else if (m_Callback != null)
                m_Callback.onError(STATE_SUBSCRIPTION, -101, "GoogleWallet no ready");
        }
        else if (m_Callback != null)
            m_Callback.onError(STATE_SUBSCRIPTION, -100, "GoogleWallet no init");
    }

    /**
     * Starts the purchase screen for a product already loaded by QueryPurchaseSKU. An id missing
     * from the cache gives onError(STATE_PURCHASE, 0, "SKU no found") and nothing is launched.
     */
    public static void PurchaseSKU(final Activity context, String sku, String obfuscatedAccountId, String obfuscatedProfileId)
    {
        Log.i(TAG, "PurchaseSKU: " + sku + " ,AccountID: " + obfuscatedAccountId + " ,ProfileID: " + obfuscatedProfileId);
        if (m_BillingClient != null)
        {
            if (m_BillingClient.isReady())
            {
                // Linear search by exact, case-sensitive id; the first match wins.
                ProductDetails finRow = null;
                for (final ProductDetails skuItem : m_aryPurchaseDetails)
                {
                    if (skuItem.getProductId().equals(sku)) {
                        finRow = skuItem;
                        break;
                    }
                }
                if (finRow != null)
                {
                    ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                            new ArrayList<BillingFlowParams.ProductDetailsParams>();

                    BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    productDetailsParamsBuilder.setProductDetails(finRow);
                    productDetailsParamsList.add(productDetailsParamsBuilder.build());

                    // Both ids are attached to the flow so they come back on the Purchase as its
                    // account identifiers, which getAccountProfile reads when the purchase is
                    // processed.
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setObfuscatedAccountId(obfuscatedAccountId)
                            .setObfuscatedProfileId(obfuscatedProfileId)
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();

                    // An OK result only means the screen opened; the purchase outcome arrives
                    // later through the listener set in init and is handled by initResult.
                    BillingResult resultCode = m_BillingClient.launchBillingFlow(context, billingFlowParams);
                    if (resultCode.getResponseCode() != BillingClient.BillingResponseCode.OK)
                    {
                        if (m_Callback != null)
                            m_Callback.onError(STATE_PURCHASE, resultCode.getResponseCode(), resultCode.getDebugMessage());
                    }
                }
                else
                {
                    if (m_Callback != null)
                        m_Callback.onError(STATE_PURCHASE, 0, "SKU no found");
                }
            }
            else if (m_Callback != null)
                m_Callback.onError(STATE_PURCHASE, -101, "GoogleWallet no ready");
        }
        else if (m_Callback != null)
            m_Callback.onError(STATE_PURCHASE, -100, "GoogleWallet no init");
    }

	/**
	 * Subscription counterpart of PurchaseSKU: it searches m_arySubscriptionDetails and tags every
	 * failure STATE_SUBSCRIPTION.
	 */
	public static void SubscriptionSKU(final Activity context, String sku, String obfuscatedAccountId, String obfuscatedProfileId)
    {
        Log.i(TAG, "SubscriptionSKU: " + sku);
		if(m_BillingClient != null)
        {
            if(m_BillingClient.isReady())
            {
                ProductDetails finRow = null;
                for(final ProductDetails skuItem : m_arySubscriptionDetails)
                {
                    if(skuItem.getProductId().equals(sku))
                    {
                        finRow = skuItem;
                        break;
                    }
                }

                if(finRow != null)
                {
                    ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsArrayList =
                            new ArrayList<BillingFlowParams.ProductDetailsParams>();

                    BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    productDetailsParamsBuilder.setProductDetails(finRow);

                    // The first offer in the list is always used when any exist. For example, if
                    // the library lists two offers for the product, the one at index 0 is bought
                    // and the other is never offered. With no offers, no token is set.
                    List<ProductDetails.SubscriptionOfferDetails> selectedOfferDetails = finRow.getSubscriptionOfferDetails();
                    if(selectedOfferDetails != null && !selectedOfferDetails.isEmpty())
                        productDetailsParamsBuilder.setOfferToken(selectedOfferDetails.get(0).getOfferToken());

                    productDetailsParamsArrayList.add(productDetailsParamsBuilder.build());
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setObfuscatedAccountId(obfuscatedAccountId)
                            .setObfuscatedProfileId(obfuscatedProfileId)
                            .setProductDetailsParamsList(productDetailsParamsArrayList)
                            .build();

                    BillingResult resultCode = m_BillingClient.launchBillingFlow(context, flowParams);
                    if(resultCode.getResponseCode() != BillingClient.BillingResponseCode.OK)
                    {
						if(m_Callback != null)
                            m_Callback.onError(STATE_SUBSCRIPTION, resultCode.getResponseCode(), resultCode.getDebugMessage());
                    }
                }
                else
                {
					if(m_Callback != null)
                        m_Callback.onError(STATE_SUBSCRIPTION, 0, "SKU no found");
                }
            }
			else if (m_Callback != null)
                m_Callback.onError(STATE_SUBSCRIPTION, -101, "GoogleWallet no ready");
        }
		else if(m_Callback != null)
            m_Callback.onError(STATE_SUBSCRIPTION, -100, "GoogleWallet no init");
    }
	
	/**
	 * Opens a Play subscriptions page in a viewing activity. A null or empty packageName opens the
	 * general list. Otherwise the URL carries packageName as its sku parameter and this app's own
	 * package name as package.
	 */
	public static void ShowSubscriptionControl(final Activity context, String packageName)
    {
        String url;
		if(packageName == null || packageName.isEmpty())
            url = "https://play.google.com/store/account/subscriptions";
        else
            url = String.format(Locale.US, "https://play.google.com/store/account/subscriptions?sku=%s&package=%s", packageName, context.getPackageName());

        // Any failure to start the activity, such as no installed app able to open the URL, is
        // printed and swallowed; the caller gets no result either way.
        try
		{
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        }
		catch (Exception e)
		{
            e.printStackTrace(System.out);
        }
    }

    /**
     * Rebuilds a Purchase from its original JSON and signature and consumes it by its token.
     * Unlike processPurchases, it checks neither the product cache nor the purchase state, and
     * reports through consumeManualResult.
     */
    public static void ConsumeManual(String original, String signature)
    {
        Log.i(TAG, "consumeManual");
        if (m_BillingClient != null)
        {
            if (m_BillingClient.isReady())
            {
                try
                {
                    // The Purchase constructor parses the JSON and throws on malformed input. That
                    // exception, and any other while building the request, is printed below and no
                    // callback fires.
                    Purchase purchase = new Purchase(original, signature);

                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();

                    m_BillingClient.consumeAsync(consumeParams, (billingResult, outToken) -> consumeManualResult(purchase, billingResult, outToken));
                }
                catch (Exception e)
                {
                    e.printStackTrace(System.out);
                }
            }
            else if (m_Callback != null)
                m_Callback.onError(STATE_COMSUME, -101, "GoogleWallet no ready");
        }
        else if (m_Callback != null)
            m_Callback.onError(STATE_COMSUME, -100, "GoogleWallet no init");
    }

    /**
     * Returns the live cache itself, not a copy, under a raw ArrayList type; changing it changes
     * what PurchaseSKU, processPurchases and alreadyOwned see.
     */
    public static ArrayList getPurchaseDetails()
    {
        return m_aryPurchaseDetails;
    }

    /**
     * Returns the live subscription cache, not a copy; changing it affects SubscriptionSKU,
     * processSubscription and alreadyOwned.
     */
    public static ArrayList getSubscriptionDetails()
    {
        return m_arySubscriptionDetails;
    }

    /**
     * Only drops the reference, without ending the connection; the disconnect handler uses it
     * after the service has already gone.
     */
    public static void clearBillingClient()
    {
        m_BillingClient = null;
    }

    public static void clearCallback()
    {
        m_Callback = null;
    }

    public static WalletCallback getCallback()
    {
        return m_Callback;
    }

    /**
     * For each purchase, raises onAlreadyOwned once if any of its products is in the one-time
     * cache, and once more if any is in the subscription cache. A purchase matching neither cache
     * raises nothing.
     */
    private static void alreadyOwned(List<Purchase> alreadyPurchaseList)
    {
        for (Purchase alreadyPurchase : alreadyPurchaseList)
        {
            // Set on the first match so both nested loops stop, limiting each cache to at most one
            // onAlreadyOwned per purchase.
            boolean bOwned = false;

            ArrayList<ProductDetails> purchaseSKUList = getPurchaseDetails();
            for (ProductDetails skuItem : purchaseSKUList)
            {
                String productID = skuItem.getProductId();
                List<String> products = alreadyPurchase.getProducts();
                for (String productAtom : products)
                {
                    if (Objects.equals(productAtom, productID))
                    {
                        Log.i(TAG, "Purchase (Already Owned)------------------------------------------------");
                        Log.i(TAG, alreadyPurchase.getOriginalJson());
                        Log.i(TAG, alreadyPurchase.getSignature());
                        Log.i(TAG, "------------------------------------------------------------------------");
                        if (getCallback() != null)
                            getCallback().onAlreadyOwned(alreadyPurchase);
                        bOwned = true;
                        break;
                    }
                }
                if (bOwned)
                    break;
            }
            // Reset so the subscription search runs on its own, even after a one-time match was
            // found.
            bOwned = false;
            ArrayList<ProductDetails> purchaseSubscriptionsList = getSubscriptionDetails();
            for (ProductDetails skuItem : purchaseSubscriptionsList)
            {
                String productID = skuItem.getProductId();
                List<String> products = alreadyPurchase.getProducts();
                for (String productAtom : products)
                {
                    if (Objects.equals(productAtom, productID))
                    {
                        Log.i(TAG, "Subscription (Already Owned)---------------------------------------------");
                        Log.i(TAG, alreadyPurchase.getOriginalJson());
                        Log.i(TAG, alreadyPurchase.getSignature());
                        Log.i(TAG, "-------------------------------------------------------------------------");
                        if (getCallback() != null)
                            getCallback().onAlreadyOwned(alreadyPurchase);
                        bOwned = true;
                        break;
                    }
                }
                if (bOwned)
                    break;
            }
        }
    }

    /**
     * Handles purchase updates from the listener set in init, that is, the outcome of flows
     * started by PurchaseSKU and SubscriptionSKU.
     */
    private static void initResult(final BillingResult result, final List<Purchase> list)
    {
        switch (result.getResponseCode())
        {
	        case BillingClient.BillingResponseCode.OK:
	        {
				if(list != null)
				{
					// The same list goes to both handlers. Each acts only on purchases whose
					// products are in its own cache, so a purchase is handled by one of them
					// unless its id is in both caches.
					processPurchases(list);
					processSubscription(list);
				}
		        break;
	        }

	        case BillingClient.BillingResponseCode.USER_CANCELED:
	        {
		        if (m_Callback != null)
			        m_Callback.onCanceled();
		        break;
	        }

			case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
			{
				// This code may arrive with or without purchases; with none, it goes to onError
				// instead of onAlreadyOwned.
				if(list != null)
				{
					alreadyOwned(list);
				}
				else
				{
					if(m_Callback != null)
						m_Callback.onError(STATE_INIT, result.getResponseCode(), result.getDebugMessage());
				}
				break;
			}
	        // These failures are passed to onError unchanged, under STATE_INIT, whichever flow
	        // caused them.
	        case BillingClient.BillingResponseCode.ERROR:
	        case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
	        case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
	        case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
	        case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
	        case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
	        case BillingClient.BillingResponseCode.NETWORK_ERROR:
			case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
		        if (m_Callback != null)
			        m_Callback.onError(STATE_INIT, result.getResponseCode(), result.getDebugMessage());
		        break;

	        case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
		        if (m_Callback != null)
			        m_Callback.onError(STATE_INIT, result.getResponseCode(), result.getDebugMessage());
		        break;
        }
    }
	
	/**
	 * Runs only while a client exists, because acknowledging needs it. Purchases whose products
	 * are not in m_arySubscriptionDetails are skipped without any callback.
	 */
	private static void processSubscription(List<Purchase> purchases)
	{
		if (m_BillingClient != null)
        {
            for (Purchase purchase : purchases)
            {
				boolean bFound = false;
                for(final ProductDetails skuItem : m_arySubscriptionDetails)
                {
                    String productID = skuItem.getProductId();
                    for (String productAtom : purchase.getProducts())
                    {
                        if(Objects.equals(productAtom, productID))
                        {
							bFound = true;
							break;
                        }
                    }
                    if(bFound)
                        break;
                }

                if(bFound)
                {
					// The locals are final so the acknowledge callback below can capture them.
					final String[] accountProfile = new String[2];
                    getAccountProfile(purchase, accountProfile);
                    final String obfuscatedAccountId = accountProfile[0];
                    final String obfuscatedProfileId = accountProfile[1];

					// An already acknowledged subscription is reported at once, without logging
					// its JSON. A new one is reported only after the acknowledge call returns OK
					// or ITEM_ALREADY_OWNED.
					if(purchase.isAcknowledged())
					{
                        Log.i(TAG, "processSubscription isAcknowledged: " + purchase.getOrderId());
                        if (m_Callback != null)
							m_Callback.onSubscriptionSuccessed(purchase, obfuscatedAccountId, obfuscatedProfileId, purchase.getPurchaseTime() / 1000, purchase.isAutoRenewing());
					}
					else
					{
						AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
						m_BillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeResult -> processSubscriptionAcknowledged(purchase, obfuscatedAccountId, obfuscatedProfileId, acknowledgeResult));
					}
                }
            }
        }
	}

    /**
     * Handles only PURCHASED and PENDING purchases of products in m_aryPurchaseDetails; any other
     * state or product is passed over without a callback.
     */
    private static void processPurchases(List<Purchase> purchases)
    {
        if (m_BillingClient != null)
        {
            for (Purchase purchase : purchases)
            {
                boolean bFound = false;
                for (final ProductDetails skuItem : m_aryPurchaseDetails)
                {
                    String productID = skuItem.getProductId();
                    for (String productAtom : purchase.getProducts())
                    {
                        if (Objects.equals(productAtom, productID))
                        {
                            bFound = true;
                            break;
                        }
                    }
                    if (bFound)
                        break;
                }

                if (bFound)
                {
                    String[] accountProfile = new String[2];
                    getAccountProfile(purchase, accountProfile);
                    String obfuscatedAccountId = accountProfile[0];
                    String obfuscatedProfileId = accountProfile[1];

                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                    {
                        Log.i(TAG, "Purchase ---------------------------------------------------------------");
                        Log.i(TAG, purchase.getOriginalJson());
                        Log.i(TAG, purchase.getSignature());
                        Log.i(TAG, "------------------------------------------------------------------------");
                        // onPurchaseSuccessed fires before the consume request, so it fires even
                        // if consuming later fails; that failure reaches onError under
                        // STATE_COMSUME.
                        if (m_Callback != null)
                            m_Callback.onPurchaseSuccessed(purchase, obfuscatedAccountId, obfuscatedProfileId);

                        // Consuming lets the same product be bought again. Until it succeeds, the
                        // item stays owned and comes back on the next QueryPurchases, taking this
                        // path again.
                        ConsumeParams consumeParams =
                                ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();

                        ConsumeResponseListener listener = (billingResult, outToken) -> processPurchaseConsumed(purchase, obfuscatedAccountId, obfuscatedProfileId, billingResult, outToken);
                        m_BillingClient.consumeAsync(consumeParams, listener);
                    }
                    else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
                    {
                        if (m_Callback != null)
                            m_Callback.onPurchasePending(purchase, obfuscatedAccountId, obfuscatedProfileId);
                    }
                }
            }
        }
    }

    /**
     * Writes the account id to dst[0] and the profile id to dst[1], so dst needs at least two
     * slots. With no identifiers on the purchase, both are set to empty strings.
     */
    private static void getAccountProfile(Purchase purchase, String[] dst)
    {
        if (purchase.getAccountIdentifiers() != null)
        {
            dst[0] = purchase.getAccountIdentifiers().getObfuscatedAccountId();
            dst[1] = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        }
        else
        {
            dst[0] = "";
            dst[1] = "";
        }
    }

    /**
     * Only OK counts as success; every other code, listed or not, falls through to default and
     * reaches onError under STATE_COMSUME.
     */
    private static void processPurchaseConsumed(Purchase purchase, String obfuscatedAccountId, String obfuscatedProfileId, BillingResult billingResult, String outToken)
    {
        switch (billingResult.getResponseCode())
        {
            case BillingClient.BillingResponseCode.OK:
            {
                if (m_Callback != null)
                    m_Callback.onConsumeSuccessed(purchase, obfuscatedAccountId, obfuscatedProfileId);
                break;
            }

            case BillingClient.BillingResponseCode.ERROR:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
            default:
            {
                if (m_Callback != null)
                    m_Callback.onError(STATE_COMSUME, billingResult.getResponseCode(), billingResult.getDebugMessage());
                break;
            }
        }
    }
	
	/**
	 * ITEM_ALREADY_OWNED is treated like OK, so a subscription acknowledged elsewhere is still
	 * reported. Any other code is only logged, with no callback.
	 */
	private static void processSubscriptionAcknowledged(Purchase purchase, String obfuscatedAccountId, String obfuscatedProfileId, BillingResult acknowledgeResult)
	{
		Log.i(TAG, "processSubscription ResponseCode: " + acknowledgeResult.getResponseCode());
		if(acknowledgeResult.getResponseCode() == BillingClient.BillingResponseCode.OK || acknowledgeResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
		{
			Log.i(TAG, "Subscription -----------------------------------------------------------");
			Log.i(TAG, purchase.getOriginalJson());
			Log.i(TAG, purchase.getSignature());
			Log.i(TAG, "------------------------------------------------------------------------");
			if(GoogleWallet.getCallback() != null)
				GoogleWallet.getCallback().onSubscriptionSuccessed(purchase, obfuscatedAccountId, obfuscatedProfileId, purchase.getPurchaseTime() / 1000, purchase.isAutoRenewing());
		}
	}

    /**
     * Reads the ids directly rather than through getAccountProfile; with no identifiers, both stay
     * empty strings, as in getAccountProfile.
     */
    private static void consumeManualResult(Purchase purchase, BillingResult billingResult, String outToken)
    {
        String obfuscatedAccountId = "";
        String obfuscatedProfileId = "";
        AccountIdentifiers accountIds = purchase.getAccountIdentifiers();
        if (accountIds != null)
        {
            obfuscatedAccountId = accountIds.getObfuscatedAccountId();
            obfuscatedProfileId = accountIds.getObfuscatedProfileId();
        }

        // Same mapping as processPurchaseConsumed: OK gives onConsumeSuccessed, and anything else
        // gives onError under STATE_COMSUME.
        switch (billingResult.getResponseCode())
        {
            case BillingClient.BillingResponseCode.OK:
            {
                if (m_Callback != null)
                    m_Callback.onConsumeSuccessed(purchase, obfuscatedAccountId, obfuscatedProfileId);
                break;
            }

            case BillingClient.BillingResponseCode.ERROR:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
            default:
            {
                if (m_Callback != null)
                    m_Callback.onError(STATE_COMSUME, billingResult.getResponseCode(), billingResult.getDebugMessage());
                break;
            }
        }
    }

    /**
     * onQueryFinish fires as soon as processPurchases returns, while the consume requests it
     * started may still be running, so onConsumeSuccessed can arrive after onQueryFinish.
     */
    private static void queryPurchasesResult(final BillingResult billingResult, final List<Purchase> list)
    {
        switch (billingResult.getResponseCode())
        {
	        case BillingClient.BillingResponseCode.OK:
	        {
				processPurchases(list);
				if (m_Callback != null)
        			m_Callback.onQueryFinish();
		        break;
	        }

	        // Every non-OK code, listed or not, goes to onError under STATE_QUERY, and
	        // onQueryFinish is not raised.
	        case BillingClient.BillingResponseCode.ERROR:
	        case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
	        case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
	        case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
	        case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
	        case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
	        case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
	        default:
	        {
		        if (m_Callback != null)
			        m_Callback.onError(STATE_QUERY, billingResult.getResponseCode(), billingResult.getDebugMessage());
		        break;
	        }
        }
    }
	
	/**
	 * As with queryPurchasesResult, onQueryFinish can come before the acknowledge callbacks that
	 * processSubscription started, so some onSubscriptionSuccessed calls may follow it.
	 */
	private static void querySubscriptionResult(final BillingResult billingResult, final List<Purchase> list)
    {
        switch (billingResult.getResponseCode())
        {
	        case BillingClient.BillingResponseCode.OK:
	        {
				processSubscription(list);
				if (m_Callback != null)
        			m_Callback.onQueryFinish();
		        break;
	        }

	        case BillingClient.BillingResponseCode.ERROR:
	        case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
	        case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
	        case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
	        case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
	        case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
	        case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
	        default:
	        {
		        if (m_Callback != null)
			        m_Callback.onError(STATE_QUERY, billingResult.getResponseCode(), billingResult.getDebugMessage());
		        break;
	        }
        }
    }

    /**
     * Replaces the cache contents in place, so the list given to onSKUDetail is the cache itself
     * and changes on the next successful query. Ids the store does not return are simply absent:
     * asking for three ids where one is unknown leaves two entries.
     */
    private static void queryPurchaseSkuResult(final BillingResult billingResult, final QueryProductDetailsResult skuDetailsResult)
    {
        switch (billingResult.getResponseCode())
        {
            case BillingClient.BillingResponseCode.OK:
            {
                ArrayList<ProductDetails> tempList = getPurchaseDetails();
                // Cleared first so details from an earlier query never mix with this result.
                tempList.clear();
                tempList.addAll(skuDetailsResult.getProductDetailsList());

                if (m_Callback != null)
                    m_Callback.onSKUDetail(tempList);
                break;
            }

            case BillingClient.BillingResponseCode.ERROR:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            default:
            {
                if (m_Callback != null)
                    m_Callback.onError(STATE_QUERY, billingResult.getResponseCode(), billingResult.getDebugMessage());
                break;
            }
        }
    }
	
	/**
	 * Subscription counterpart of queryPurchaseSkuResult. onSKUDetail is the same callback for
	 * both kinds, so a caller must track which query it made to know which list it received.
	 */
	private static void querySubscriptionSkuResult(final BillingResult billingResult, final QueryProductDetailsResult skuDetailsResult)
    {
        switch (billingResult.getResponseCode())
        {
            case BillingClient.BillingResponseCode.OK:
            {
                ArrayList<ProductDetails> tempList = getSubscriptionDetails();
                // Cleared first so SubscriptionSKU never finds a product from an earlier query.
                tempList.clear();
                tempList.addAll(skuDetailsResult.getProductDetailsList());

                if (m_Callback != null)
                    m_Callback.onSKUDetail(tempList);
                break;
            }

            case BillingClient.BillingResponseCode.ERROR:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            default:
            {
                if (m_Callback != null)
                    m_Callback.onError(STATE_SUBSCRIPTION, billingResult.getResponseCode(), billingResult.getDebugMessage());
                break;
            }
        }
    }
}
