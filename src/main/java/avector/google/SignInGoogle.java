/*
 * Signs the user in with a Google ID token through the Credential Manager and reports the outcome
 * to native code. init stores the web client id, and login refuses to start while it is empty.
 * loginImpl first offers only accounts that have already authorized the app and retries once with
 * all accounts when none exist. A successful credential is parsed as a JWT, and its subject and
 * email claim are passed on. logout clears the stored credential state and reports nothing.
 */
package avector.google;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import org.axmol.lib.AxmolEngine;

public class SignInGoogle {
	/**
	 * Server client id placed in the Google ID option. It stays empty until init is called.
	 */
	private static String webClientID = "";

	private static final int RESULT_ERROR_INIT = -2;
	private static final int RESULT_ERROR = -1;
	private static final int RESULT_CANCELED = 0;
	private static final int RESULT_SUCCESS = 1;
	private static final int RESULT_UNSUPPORTED = -3;

	private static native void nativeLoginResult(int nResult, String id, String name, String profile_url);

	public static void reportLoginResult(int nResult, String id, String name, String profile_url) {
		nativeLoginResult(nResult, id, name, profile_url);
	}

	public static void init(String idStr) {
		webClientID = idStr;
	}

	/**
	 * Calling login before init with a non-empty id reports RESULT_ERROR immediately.
	 */
	public static void login() {
		if (webClientID.isEmpty()) {
			Log.e("SignInGoogle", "webClientID missing");
			nativeLoginResult(RESULT_ERROR, "", "", "");
			return;
		}
		loginImpl(true);
	}

	public static void loginImpl(boolean isFilterByAuthorizedAccounts) {
		GetGoogleIdOption option = new GetGoogleIdOption.Builder()
		.setFilterByAuthorizedAccounts(isFilterByAuthorizedAccounts)
		.setAutoSelectEnabled(true)
		.setServerClientId(webClientID)
		.build();

		// The callbacks run on the main thread, and no cancellation signal is supplied.
		CredentialManager.create(AxmolEngine.getActivity()).getCredentialAsync(
			AxmolEngine.getActivity(),
			new GetCredentialRequest.Builder().addCredentialOption(option).build(),
			null,
			TaskExecutors.MAIN_THREAD,
			new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
			public void onError(@NonNull GetCredentialException ex) {
				ex.printStackTrace(System.out);	
				if (ex instanceof GetCredentialCancellationException) {
					reportLoginResult(RESULT_CANCELED, "", "", "");
					return;
				}
				String msg = "";
				if (ex instanceof NoCredentialException) {
					// The first pass filters to previously authorized accounts; if none exist, it
					// retries once unfiltered. If that pass also finds none, "NoAccount" is
					// reported in the id slot.
					if (isFilterByAuthorizedAccounts) {
						loginImpl(false);
						return;
					}
					msg = "NoAccount";
				} 
				// Other errors report RESULT_ERROR with an empty message.
				reportLoginResult(RESULT_ERROR, msg, "", "");    
			}

			public void onResult(GetCredentialResponse result) {
				try {
					// Parsing a credential that is not a Google ID token, or a malformed token,
					// throws and is reported as RESULT_ERROR by the catch below.
					GoogleIdTokenCredential credential = GoogleIdTokenCredential.createFrom(result.getCredential().getData());
					JWT jwt = new JWT(credential.getIdToken());
					Claim emailClaim = jwt.getClaim("email");
					String email = emailClaim.asString();
					// Native code receives the token subject as the id, the email claim as the
					// second argument and the display name as the third.
					reportLoginResult(RESULT_SUCCESS, jwt.getSubject(), email, credential.getDisplayName());
				} catch(Exception e) {
					e.printStackTrace(System.out);
					reportLoginResult(RESULT_ERROR, "", "", "");
				}
			}
		});
	}

	/**
	 * Clears the stored sign-in state so the next login can offer account choice again. Errors are
	 * only printed, and neither outcome is reported to native code.
	 */
	public static void logout() {
		CredentialManager credentialManager = CredentialManager.create(AxmolEngine.getActivity());
		credentialManager.clearCredentialStateAsync(
			new ClearCredentialStateRequest(),
				null,
				TaskExecutors.MAIN_THREAD,
				new CredentialManagerCallback<Void, ClearCredentialException>() {
			public void onError(@NonNull ClearCredentialException ex) {
				ex.printStackTrace(System.out);	   
			}

			public void onResult(Void result) { }
		});
	}
}
