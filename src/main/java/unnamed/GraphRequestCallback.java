/*
 * Routes a finished Graph request back to SignInFacebook; the kind fixed at construction picks
 * which of its three callbacks gets the response.
 */
package unnamed;

import avector.facebook.SignInFacebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Hands SignInFacebook's Graph responses back by kind: 1 business token, 2 logout, 3 business id.
 */
public final class GraphRequestCallback implements GraphRequest.Callback {
    public final byte kind;

    public GraphRequestCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        switch (kind) {
            case 1 -> SignInFacebook.businessTokenCallback(response);
            case 2 -> SignInFacebook.logoutCallback(response);
            // Any kind besides 1 and 2, not just 3, reaches the business id callback.
            default -> SignInFacebook.businessIdCallback(response);
        }
    }
}
