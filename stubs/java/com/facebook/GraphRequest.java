// Stand-in for the Facebook SDK, which is not available here: a Graph API request. There is no
// Graph server here, so every request is answered with an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
            HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /**
     * Posts to the main looper a response whose error names the request, e.g.
     * "No Graph server to answer GET /me/ids_for_business for user 42".
     */
    public void executeAsync() {
        String message = "No Graph server to answer " + httpMethod + " " + graphPath
                + " for user " + accessToken.getUserId();
        GraphResponse response = new GraphResponse(new FacebookRequestError(message));
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }
}
