// Stand-in for androidx Credential Manager, which is not available here: the Google accounts on the device
// and the user's answer to the account picker. Tests fill it; the app never touches it.
package androidx.credentials;

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.ArrayList;
import java.util.List;

public final class DeviceAccounts {
    private static final List<GoogleIdTokenCredential> accounts = new ArrayList<>();
    private static boolean userCancels;

    private DeviceAccounts() {
    }

    /** Adds a signed-in Google account; idToken is its JWT (subject, email, name). */
    public static void add(String email, String displayName, String idToken) {
        accounts.add(new GoogleIdTokenCredential(email, idToken, displayName));
    }

    /** Removes all accounts and lets the user pick again. */
    public static void clear() {
        accounts.clear();
        userCancels = false;
    }

    /** When on, the user cancels the account picker whenever it would be shown. */
    public static void setUserCancels(boolean cancels) {
        userCancels = cancels;
    }

    static List<GoogleIdTokenCredential> all() {
        return new ArrayList<>(accounts);
    }

    static boolean userCancels() {
        return userCancels;
    }
}
