// Part of the engine's native half stand-in: PermissionHelper's native method.
package org.axmol.lib.natives;

import avector.PermissionHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PermissionHelper.class)
public class ShadowPermissionHelper {
    @Implementation
    protected static void nativeRequirePermissionResult(String permission, boolean bResult) {
        NativeCalls.record("PermissionHelper.nativeRequirePermissionResult", permission, bResult);
    }
}
