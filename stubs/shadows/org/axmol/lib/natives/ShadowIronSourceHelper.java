// Part of the engine's native half stand-in: IronSourceHelper's native methods.
package org.axmol.lib.natives;

import avector.ironsource.IronSourceHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric, replaces IronSourceHelper's native methods: each call only records its name,
 * as "IronSourceHelper.method", and its arguments in NativeCalls, which also prints it; nothing
 * reaches native code.
 */
@Implements(IronSourceHelper.class)
public class ShadowIronSourceHelper {
    @Implementation
    protected static void nativeInterstitialCallback(int type, int code) {
        NativeCalls.record("IronSourceHelper.nativeInterstitialCallback", type, code);
    }

    @Implementation
    protected static void nativeInterstitialReadyCallback(boolean isReady) {
        NativeCalls.record("IronSourceHelper.nativeInterstitialReadyCallback", isReady);
    }

    @Implementation
    protected static void nativeInterstitialRawCallback(String rawInfo) {
        NativeCalls.record("IronSourceHelper.nativeInterstitialRawCallback", rawInfo);
    }

    @Implementation
    protected static void nativeRewardCallback(int type, int code) {
        NativeCalls.record("IronSourceHelper.nativeRewardCallback", type, code);
    }

    @Implementation
    protected static void nativeRewardReadyCallback(boolean isReady) {
        NativeCalls.record("IronSourceHelper.nativeRewardReadyCallback", isReady);
    }

    @Implementation
    protected static void nativeRewardSuccessCallback(String name, int count) {
        NativeCalls.record("IronSourceHelper.nativeRewardSuccessCallback", name, count);
    }

    @Implementation
    protected static void nativeRewardRawCallback(String rawInfo) {
        NativeCalls.record("IronSourceHelper.nativeRewardRawCallback", rawInfo);
    }

    @Implementation
    protected static void nativeBannerCallback(int type, int code) {
        NativeCalls.record("IronSourceHelper.nativeBannerCallback", type, code);
    }

    @Implementation
    protected static void nativeBannerBoundCallback(int left, int top, int width, int height) {
        NativeCalls.record("IronSourceHelper.nativeBannerBoundCallback", left, top, width, height);
    }

    @Implementation
    protected static void nativeBannerRawCallback(String rawInfo) {
        NativeCalls.record("IronSourceHelper.nativeBannerRawCallback", rawInfo);
    }
}
