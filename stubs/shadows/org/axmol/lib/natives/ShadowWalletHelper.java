// Part of the engine's native half stand-in: WalletHelper's native methods.
package org.axmol.lib.natives;

import avector.google.WalletHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these instead of WalletHelper's methods, so its own bodies never run; each only
 * records its arguments, and a call without arguments prints as "native
 * WalletHelper.nativeQuerySKUFinish()".
 */
@Implements(WalletHelper.class)
public class ShadowWalletHelper {
    @Implementation
    protected static void nativeWalletReady(boolean success) {
        NativeCalls.record("WalletHelper.nativeWalletReady", success);
    }

    @Implementation
    protected static void nativeWalletError(int responseCode, int errorCode, String errorInfo) {
        NativeCalls.record("WalletHelper.nativeWalletError", responseCode, errorCode, errorInfo);
    }

    @Implementation
    protected static void nativeQuerySKUFinish() {
        NativeCalls.record("WalletHelper.nativeQuerySKUFinish");
    }

    @Implementation
    protected static void nativeSKUDetails(String sku, String price) {
        NativeCalls.record("WalletHelper.nativeSKUDetails", sku, price);
    }

    @Implementation
    protected static void nativeWalletPurchaseCanceled() {
        NativeCalls.record("WalletHelper.nativeWalletPurchaseCanceled");
    }

    @Implementation
    protected static void nativeWalletPurchasePending(String purchaseData, String dataSignature, String orderId, String extInfo) {
        NativeCalls.record("WalletHelper.nativeWalletPurchasePending", purchaseData, dataSignature, orderId, extInfo);
    }

    @Implementation
    protected static void nativeWalletPurchaseSuccessed(String purchaseData, String dataSignature, String orderId, String extInfo) {
        NativeCalls.record("WalletHelper.nativeWalletPurchaseSuccessed", purchaseData, dataSignature, orderId, extInfo);
    }

    @Implementation
    protected static void nativeWalletConsumeSuccessed(String purchaseData, String dataSignature, String orderId, String extInfo) {
        NativeCalls.record("WalletHelper.nativeWalletConsumeSuccessed", purchaseData, dataSignature, orderId, extInfo);
    }
}
