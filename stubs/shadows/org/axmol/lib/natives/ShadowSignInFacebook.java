// Part of the engine's native half stand-in: SignInFacebook's native methods.
package org.axmol.lib.natives;

import avector.facebook.SignInFacebook;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these instead of SignInFacebook's methods; each only records its arguments, and
 * a null string prints as null.
 */
@Implements(SignInFacebook.class)
public class ShadowSignInFacebook {
    @Implementation
    protected static void nativeLoginResult(int nResult, String id, String name, String profile_url) {
        NativeCalls.record("SignInFacebook.nativeLoginResult", nResult, id, name, profile_url);
    }

    @Implementation
    protected static void nativePostResult(int nResult) {
        NativeCalls.record("SignInFacebook.nativePostResult", nResult);
    }

    @Implementation
    protected static void nativeBusinessIDResult(int nResult, String strData) {
        NativeCalls.record("SignInFacebook.nativeBusinessIDResult", nResult, strData);
    }

    @Implementation
    protected static void nativeBusinessTokenResult(int nResult, String id, String token) {
        NativeCalls.record("SignInFacebook.nativeBusinessTokenResult", nResult, id, token);
    }
}
