// Stand-in for the Facebook SDK, which is not available here: receives the host activity's results
// and hands each to the callback registered for its request code.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** Returns true when a callback is registered for {@code requestCode}. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
