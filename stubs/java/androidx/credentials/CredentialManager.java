// Stand-in for androidx Credential Manager, which is not available here: offers the device's Google accounts
// (see DeviceAccounts) and remembers, in the app's private preferences, which ones this app
// signed in with.
package androidx.credentials;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public class CredentialManager {
    private static final String PREFS = "androidx.credentials.authorized";
    private static final String KEY_EMAILS = "emails";

    private final SharedPreferences prefs;

    private CredentialManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static CredentialManager create(Context context) {
        return new CredentialManager(context);
    }

    /**
     * Offers the device's accounts (only those this app signed in with when an option filters by
     * authorized accounts) and answers with the first one, which becomes authorized.
     */
    public void getCredentialAsync(Context context, GetCredentialRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        Set<String> authorized = prefs.getStringSet(KEY_EMAILS, new HashSet<>());
        List<GoogleIdTokenCredential> offered = new ArrayList<>();
        for (CredentialOption option : request.getCredentialOptions()) {
            if (!(option instanceof GetGoogleIdOption)) {
                continue;
            }
            boolean filter = ((GetGoogleIdOption) option).isFilterByAuthorizedAccounts();
            for (GoogleIdTokenCredential account : DeviceAccounts.all()) {
                if (!filter || authorized.contains(account.getId())) {
                    offered.add(account);
                }
            }
        }
        if (offered.isEmpty()) {
            executor.execute(() -> callback.onError(new NoCredentialException("No credentials available")));
            return;
        }
        if (DeviceAccounts.userCancels()) {
            executor.execute(() -> callback.onError(
                    new GetCredentialCancellationException("User cancelled the selector")));
            return;
        }
        GoogleIdTokenCredential picked = offered.get(0);
        Set<String> updated = new HashSet<>(authorized);
        updated.add(picked.getId());
        prefs.edit().putStringSet(KEY_EMAILS, updated).apply();
        GetCredentialResponse response = new GetCredentialResponse(picked);
        executor.execute(() -> callback.onResult(response));
    }

    /** Forgets every account this app signed in with. */
    public void clearCredentialStateAsync(ClearCredentialStateRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback<Void, ClearCredentialException> callback) {
        prefs.edit().remove(KEY_EMAILS).apply();
        executor.execute(() -> callback.onResult(null));
    }
}
