// Part of the engine's native half stand-in: Function's native methods.
package org.axmol.lib.natives;

import avector.Function;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric, replaces Function's native methods; each call is only recorded in
 * NativeCalls.
 */
@Implements(Function.class)
public class ShadowFunction {
    @Implementation
    protected static void nativeAppSetID(int scope, String id) {
        NativeCalls.record("Function.nativeAppSetID", scope, id);
    }

    @Implementation
    protected static void nativeOrientation(float x, float y, float z) {
        NativeCalls.record("Function.nativeOrientation", x, y, z);
    }

    @Implementation
    protected static void nativeIDFA(String id) {
        NativeCalls.record("Function.nativeIDFA", id);
    }

    @Implementation
    protected static void nativeAdmobConsent(boolean isSuccess) {
        NativeCalls.record("Function.nativeAdmobConsent", isSuccess);
    }
}
