// Stand-in for the Facebook SDK, which is not available here: answer to LoginManager.retrieveLoginStatus.
package com.facebook;

public interface LoginStatusCallback {
    void onCompleted(AccessToken accessToken);

    void onFailure();

    void onError(Exception exception);
}
