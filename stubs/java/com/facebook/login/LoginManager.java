// Stand-in for the Facebook SDK, which is not available here: starts the login screen and turns
// its result into the current AccessToken and Profile.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.LoginStatusCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    /** Request code of the login screen. */
    public static final int LOGIN_REQUEST_CODE = 0xFB01;
    /** Action of the Intent that starts the login screen. */
    public static final String ACTION_LOGIN = "com.facebook.login.action.LOGIN";
    /** Login Intent extra: the requested read permissions (ArrayList of String). */
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";

    /** Result extras of the login screen; user id and token are required, the rest optional. */
    public static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";
    public static final String EXTRA_TOKEN = "com.facebook.login.TOKEN";
    /** long, wall-clock millis; when absent the token expires 60 days after the result. */
    public static final String EXTRA_EXPIRES_AT = "com.facebook.login.EXPIRES_AT";
    public static final String EXTRA_FIRST_NAME = "com.facebook.login.FIRST_NAME";
    public static final String EXTRA_MIDDLE_NAME = "com.facebook.login.MIDDLE_NAME";
    public static final String EXTRA_LAST_NAME = "com.facebook.login.LAST_NAME";

    private static final long DEFAULT_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /** Answers at once: onCompleted with the current token if it has not expired, else onFailure. */
    public void retrieveLoginStatus(Context context, LoginStatusCallback callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null && !token.isExpired()) {
            callback.onCompleted(token);
        } else {
            callback.onFailure();
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /**
     * On success the new token is made current before onSuccess, and the new profile right after
     * it, so a ProfileTracker started inside onSuccess hears the profile change.
     */
    private void onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return;
        }
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        if (userId == null || token == null) {
            callback.onError(new FacebookException("Login result carries no user id and token"));
            return;
        }
        long expiresAt = data.getLongExtra(EXTRA_EXPIRES_AT, System.currentTimeMillis() + DEFAULT_LIFETIME_MILLIS);
        AccessToken accessToken = new AccessToken(token, userId, expiresAt);
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
        Profile.setCurrentProfile(new Profile(userId, data.getStringExtra(EXTRA_FIRST_NAME),
                data.getStringExtra(EXTRA_MIDDLE_NAME), data.getStringExtra(EXTRA_LAST_NAME)));
    }
}
