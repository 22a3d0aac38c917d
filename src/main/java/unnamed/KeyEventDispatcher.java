/*
 * Lets a caller pass a key event to a superclass's dispatch and receive its boolean result.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventDispatcher {
    boolean superDispatchKeyEvent(KeyEvent keyEvent);
}
