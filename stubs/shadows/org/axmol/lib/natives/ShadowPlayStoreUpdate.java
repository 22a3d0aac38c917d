// Part of the engine's native half stand-in: PlayStoreUpdate's native methods.
package org.axmol.lib.natives;

import avector.google.PlayStoreUpdate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these instead of PlayStoreUpdate's methods; they only record.
 */
@Implements(PlayStoreUpdate.class)
public class ShadowPlayStoreUpdate {
    @Implementation
    protected static void nativeCheckUpdate(int nResult) {
        NativeCalls.record("PlayStoreUpdate.nativeCheckUpdate", nResult);
    }

    @Implementation
    protected static void nativeUpdateResult(int nResult) {
        NativeCalls.record("PlayStoreUpdate.nativeUpdateResult", nResult);
    }
}
