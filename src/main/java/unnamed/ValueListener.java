/*
 * Callback that receives indexed serializable values and then a completion signal.
 */
package unnamed;

import java.io.Serializable;

public interface ValueListener {
	void onFinished();
	
	void onValue(int index, Serializable value);
}
