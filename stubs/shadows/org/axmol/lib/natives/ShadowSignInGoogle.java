// Part of the engine's native half stand-in: SignInGoogle's native method.
package org.axmol.lib.natives;

import avector.google.SignInGoogle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SignInGoogle.class)
public class ShadowSignInGoogle {
    @Implementation
    protected static void nativeLoginResult(int nResult, String id, String name, String profile_url) {
        NativeCalls.record("SignInGoogle.nativeLoginResult", nResult, id, name, profile_url);
    }
}
