package avector.google;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;

import org.axmol.lib.AxmolEngine;

public class WalletHelper {
    public static void init() {
        GoogleWallet.init(AxmolEngine.getActivity(), new GoogleWallet.WalletCallback() {
            @Override
            public void onSKUDetail(ArrayList<ProductDetails> skuDetailsList) {
                for (ProductDetails mSkuDetail : skuDetailsList) {
                    ProductDetails.OneTimePurchaseOfferDetails offerDetails = mSkuDetail.getOneTimePurchaseOfferDetails();
                    if (offerDetails == null) {
                        continue;
                    }
                    nativeSKUDetails(mSkuDetail.getProductId(), offerDetails.getFormattedPrice());
                }
                nativeQuerySKUFinish();
            }

            @Override
            public void onPurchasePending(Purchase purchase, String orderId, String extInfo) {
                nativeWalletPurchasePending(purchase.getOriginalJson(), purchase.getSignature(), orderId, extInfo);
            }

            @Override
            public void onPurchaseSuccessed(Purchase purchase, String orderId, String extInfo) {
                nativeWalletPurchaseSuccessed(purchase.getOriginalJson(), purchase.getSignature(), orderId, extInfo);
            }

            @Override
            public void onConsumeSuccessed(Purchase purchase, String orderId, String extInfo) {
                nativeWalletConsumeSuccessed(purchase.getOriginalJson(), purchase.getSignature(), orderId, extInfo);
            }

            @Override
            public void onCanceled() {
                nativeWalletPurchaseCanceled();
            }

            @Override
            public void onService(boolean success) {
                nativeWalletReady(success);
            }

            @Override
            public void onError(int responseCode, int errorCode, String errorMessage) {
                nativeWalletError(responseCode, errorCode, errorMessage);
            }
        });
    }

    public static void release() {
        GoogleWallet.release();
    }

    public static void QuerySKU(String listIn) {
        if (listIn.isEmpty()) {
            return;
        }
        // SKU ids arrive joined by the \u0001 separator
        String []list = listIn.split("\u0001");
        ArrayList<String> skuList_tmp = new ArrayList<>();
        Collections.addAll(skuList_tmp, list);
        GoogleWallet.QueryPurchaseSKU(skuList_tmp);
    }

    public static void PurchaseSKU(String sku, String orderId, String extInfo) {
        GoogleWallet.PurchaseSKU(AxmolEngine.getActivity(), sku, orderId, extInfo);
    }

    public static void QueryPurchases() {
        GoogleWallet.QueryPurchases();
    }

    public static void ConsumeManual(String purchaseToken, String extInfo) {
        GoogleWallet.ConsumeManual(purchaseToken, extInfo);
    }

    private static native void nativeWalletReady(boolean success);

    private static native void nativeWalletError(int responseCode, int errorCode, String errorInfo);

    private static native void nativeQuerySKUFinish();

    private static native void nativeSKUDetails(String sku, String price);

    private static native void nativeWalletPurchaseCanceled();

    private static native void nativeWalletPurchasePending(String purchaseData, String dataSignature, String orderId, String extInfo);

    private static native void nativeWalletPurchaseSuccessed(String purchaseData, String dataSignature, String orderId, String extInfo);

    private static native void nativeWalletConsumeSuccessed(String purchaseData, String dataSignature, String orderId, String extInfo);
}
