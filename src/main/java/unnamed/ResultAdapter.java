/*
 * Adds nothing of its own and only forwards the source to the z11$a constructor.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class ResultAdapter extends z11$a {
    public ResultAdapter(ads_mobile_sdk.z11 source) {
        super(source);
    }
}
