// Stand-in for the Axmol engine's native library loader. The engine's native libraries are not
// here; under Robolectric the shadows in stubs/shadows stand for their native half.
package org.axmol.lib;

import android.util.Log;

public class SharedLoader {
    public static void load() {
        Log.i("SharedLoader", "no native libraries here; the engine's native half is a stand-in");
    }
}
