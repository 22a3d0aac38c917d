// Stand-in for the Google ID library for Credential Manager, which is not available here: a Google account's id token, email
// and display name, carried in the credential's data bundle.
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

import androidx.credentials.Credential;

public class GoogleIdTokenCredential extends Credential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    public static final String BUNDLE_KEY_ID = "id";
    public static final String BUNDLE_KEY_ID_TOKEN = "id_token";
    public static final String BUNDLE_KEY_DISPLAY_NAME = "display_name";

    private final String id;
    private final String idToken;
    private final String displayName;

    /** id is the account's email. */
    public GoogleIdTokenCredential(String id, String idToken, String displayName) {
        super(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, toBundle(id, idToken, displayName));
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    private static Bundle toBundle(String id, String idToken, String displayName) {
        Bundle data = new Bundle();
        data.putString(BUNDLE_KEY_ID, id);
        data.putString(BUNDLE_KEY_ID_TOKEN, idToken);
        data.putString(BUNDLE_KEY_DISPLAY_NAME, displayName);
        return data;
    }

    public static GoogleIdTokenCredential createFrom(Bundle data) {
        return new GoogleIdTokenCredential(data.getString(BUNDLE_KEY_ID),
                data.getString(BUNDLE_KEY_ID_TOKEN), data.getString(BUNDLE_KEY_DISPLAY_NAME));
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }
}
