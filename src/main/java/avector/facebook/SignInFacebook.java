/*
 * Connects the game's native code to Facebook login, sharing and Graph queries, and reports each
 * outcome through the native callbacks using the integer result codes below. init must run first:
 * it creates the shared CallbackManager, registers the login and share callbacks on it, and adds
 * an instance as an activity result listener so results from SDK screens reach those callbacks. A
 * successful login reports nothing by itself; it starts a ProfileTracker whose first profile
 * change sends the id, name and picture URL through getProfile. Graph requests run asynchronously,
 * and public static wrappers such as businessIdCallback and logoutCallback let outside callback
 * objects reach the private response handlers.
 */
package avector.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.LoginStatusCallback;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.axmol.lib.AxmolEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeferredAction;
import unnamed.GraphRequestCallback;

public class SignInFacebook implements PreferenceManager.OnActivityResultListener
{
	/**
	 * Shared by the login manager and the share dialog. It stays null until init runs, and several
	 * entry points treat null as the sign that init has not been called.
	 */
	private static CallbackManager m_CallbackManager;
	private static ShareDialog m_ShareDialog;
	/**
	 * Holds the message of the most recent login or share error, which getLastError returns. A
	 * later success does not clear it.
	 */
	private static String m_strLastError = "";

	/**
	 * Result codes passed to the native callbacks: positive means success, zero means a cancel,
	 * and negative values are the different error kinds.
	 */
	private static final int RESULT_ERROR_INIT = -2;
	private static final int RESULT_ERROR = -1;
	private static final int RESULT_CANCELED = 0;
	private static final int RESULT_SUCCESS = 1;
	private static final int RESULT_UNSUPPORTED = -3;

	private static native void nativeLoginResult(int nResult, String id, String name, String profile_url);
	private static native void nativePostResult(int nResult);
	private static native void nativeBusinessIDResult(int nResult, String strData);
	private static native void nativeBusinessTokenResult(int nResult, String id, String token);

	public static void checkLoginStatus(AppCompatActivity activity) {
		checkLoginStatusAsync(activity);
	}
	
	public static void businessTokenCallback(GraphResponse graphResponse) {
		onBusinessTokenResponse(graphResponse);
	}

	/**
	 * Without init this reports RESULT_ERROR_INIT, and without an access token it reports
	 * RESULT_ERROR, both through nativeLoginResult rather than nativeBusinessIDResult. Otherwise
	 * the answer arrives later on the GraphRequestCallback and nothing is reported here.
	 */
	public static void businessID() {
		if (m_CallbackManager == null) {
			nativeLoginResult(RESULT_ERROR_INIT, "", "", "");
			return;
		}
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null) {
			nativeLoginResult(RESULT_ERROR, "", "", "");
			return;
		}
		GraphRequest request = new GraphRequest(
			accessToken,
			"/me/ids_for_business",
			null,
			HttpMethod.GET,
			new GraphRequestCallback((byte) 3));
		request.executeAsync();
	}

	public static void businessToken() {
		if (m_CallbackManager == null) {
			nativeLoginResult(RESULT_ERROR_INIT, "", "", "");
			return;
		}
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null) {
			nativeLoginResult(RESULT_ERROR, "", "", "");
			return;
		}
		// The requested field is carried in the path's query string, so the parameters bundle
		// stays null.
		GraphRequest request = new GraphRequest(
			accessToken,
			"/me?fields=token_for_business",
			null,
			HttpMethod.GET,
			new GraphRequestCallback((byte) 1));
		request.executeAsync();
	}

	public static void businessIdCallback(GraphResponse graphResponse) {
		onBusinessIdResponse(graphResponse);
	} 

	/**
	 * Passing true checks link content and false checks photo content, matching the content types
	 * that postLink and postPhoto build.
	 */
	public static boolean canShareContent(boolean linkOrImage) {
		Class<? extends ShareContent<?, ?>> contentClass = ShareLinkContent.class;
		if (!linkOrImage) {
			contentClass = SharePhotoContent.class;
		}
		return ShareDialog.canShow(contentClass);
	}

	public static void logoutCallback(GraphResponse graphResponse) {
		onLogoutResponse(graphResponse);
	} 

	public static void setLastError(String strError) {
		m_strLastError = strError;
	}

	public static void loadProfile(Profile profile) {
		getProfile(profile);
	}

	public static void reportLoginResult(int nResult) {
		nativeLoginResult(nResult, "", "", "");
	}

	public static String getLastError() {
		return m_strLastError;
	}

	/**
	 * Returns false without reporting when there is no unexpired token, which tells login to start
	 * a sign-in; otherwise it always reports RESULT_SUCCESS. If no profile is passed in or cached,
	 * it falls back to the token's user id with an empty name and picture URL.
	 */
	private static boolean getProfile(Profile profile) {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken == null || accessToken.isExpired()) return false;

		if (profile == null) {
			profile = Profile.getCurrentProfile();
		}
		if (profile != null) {
			String strProfileUrl = profile.getProfilePictureUri(130,130).toString();
			// Joins the non-empty name parts with single spaces: first name "Ann", no middle name
			// and last name "Lee" give "Ann Lee". A profile with no name parts gives an empty
			// string.
			String strName = "";
			String firstName = profile.getFirstName();
			if (firstName != null && !firstName.isEmpty()) strName = firstName;

			String midName = profile.getMiddleName();
			if (midName != null && !midName.isEmpty()) {
				if (!strName.isEmpty()) strName += " ";
				strName += midName;
			}

			String lastName = profile.getLastName();
			if (lastName != null && !lastName.isEmpty()) {
				if (!strName.isEmpty()) strName += " ";
				strName += lastName;
			}
			nativeLoginResult(RESULT_SUCCESS, profile.getId(), strName, strProfileUrl);
		} else {
			nativeLoginResult(RESULT_SUCCESS, accessToken.getUserId(), "", "");
		}
		return true;
	}

	public static void reportPostResult(int nResult) {
		nativePostResult(nResult);
	}

	public static void startProfileTracking() {
		trackProfile();
	}

	public SignInFacebook() {
	}

	public static void init() {
		// Repeated calls return here, so the callbacks, the listener and the share dialog are
		// registered only once.
		if (m_CallbackManager != null) {
			return;
		}

		m_CallbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(m_CallbackManager, new FacebookCallback<LoginResult>() {
			public final void onCancel() {
				Log.d("SignIn Facebook", "FacebookSignIn SignIn canceled");
				reportLoginResult(RESULT_CANCELED);
			}

			public final void onError(@NonNull FacebookException exception) {
				setLastError(exception.getMessage());
				Log.d("SignIn Facebook", "FacebookSignIn Error: " + exception.getLocalizedMessage());
				reportLoginResult(RESULT_ERROR);
			}

			// Nothing is reported here; the profile tracker reports once the profile is available.
			public final void onSuccess(LoginResult resultData) {
				startProfileTracking();
				Log.d("SignIn Facebook", "FacebookSignIn SignIn(0)");
			}
		});

		// This instance exists only to forward activity results into m_CallbackManager.
		AxmolEngine.addOnActivityResultListener(new SignInFacebook());

		// The dialog is bound to whichever activity is current when init runs.
		m_ShareDialog = new ShareDialog(AxmolEngine.getActivity());
		m_ShareDialog.registerCallback(m_CallbackManager,new FacebookCallback<Sharer.Result>() {
			public final void onCancel() {
				reportPostResult(RESULT_SUCCESS);
			}

			public final void onError(@NonNull FacebookException exception) {
				// A cancellation exception ends the share without any report to native code.
				if (!(exception instanceof FacebookOperationCanceledException)) {
					setLastError(exception.getMessage());
					Log.d("SignIn Facebook", "Facebook Post Exception: " + exception.getLocalizedMessage());
					reportPostResult(RESULT_ERROR);
				}
			}

			public final void onSuccess(Sharer.Result resultData) {
				reportPostResult(RESULT_SUCCESS);
			}
		});
	}

	public static boolean isLogin() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null && !accessToken.isExpired()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds a comma-separated list of id_appid pairs from the data array; entries with id 11 and
	 * app 22, and id 33 and app 44, give "11_22,33_44". A JSONException stops the loop, but the
	 * pairs collected so far are still reported with RESULT_SUCCESS, and an empty array reports an
	 * empty string.
	 */
	private static void onBusinessIdResponse(GraphResponse response) {
		FacebookRequestError error = response.getError();
		if (error != null) {
			Log.d("SignIn Facebook", "Business ID Exception: " + error.getErrorMessage());
			nativeLoginResult(RESULT_ERROR, "", "", "");
			return;
		}
		
		JSONObject jsonObject = response.getJSONObject();
		if (jsonObject == null) {
			Log.d("SignIn Facebook", "JSON data error");
			nativeLoginResult(RESULT_ERROR, "", "", "");
			return;
		}

		StringBuilder strBusinessID = new StringBuilder();
		try {
			JSONArray array = jsonObject.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String strID = object.optString("id");
				// getJSONObject throws when an entry has no app object, which ends the loop at
				// that entry.
				String strAppID = object.getJSONObject("app").optString("id");
				if (strBusinessID.length() != 0) strBusinessID.append(",");
				strBusinessID.append(strID);
				strBusinessID.append("_");
				strBusinessID.append(strAppID);
			}
		} catch (JSONException e) {
			e.printStackTrace(System.out);
		}

		nativeBusinessIDResult(RESULT_SUCCESS, strBusinessID.toString());
	} 
	
	/**
	 * Errors are reported through nativeLoginResult. On success, optString gives empty strings for
	 * a missing id or token field.
	 */
	private static void onBusinessTokenResponse(GraphResponse response) {
		FacebookRequestError error = response.getError();
		if (error != null) {
			Log.d("SignIn Facebook", "Business Token Exception: " + error.getErrorMessage());
			nativeLoginResult(RESULT_ERROR, "", "", "");
			return;
		}
		
		JSONObject jsonObject = response.getJSONObject();
		if (jsonObject == null) {
			Log.d("SignIn Facebook", "JSON data error");
			nativeLoginResult(RESULT_ERROR, "", "", "");
			return;
		}

		nativeBusinessTokenResult(
			RESULT_SUCCESS,
			jsonObject.optString("id"),
			jsonObject.optString("token_for_business"));
	} 

	/**
	 * Asks the SDK for an existing login without showing UI. A completed check starts profile
	 * tracking, an error reports RESULT_ERROR, and a failure falls back to an interactive login
	 * asking only for public_profile, whose result reaches the login callback registered in init.
	 */
	private static void checkLoginStatusAsync(Activity activity) {
		LoginManager.getInstance().retrieveLoginStatus(activity,new LoginStatusCallback() {
			public void onCompleted(@NonNull AccessToken accessToken) {
				startProfileTracking();
			}

			public void onError(@NonNull Exception exception) {
				Log.d("SignIn Facebook", "Express Login Exception: " + exception.getLocalizedMessage());
				reportLoginResult(RESULT_ERROR);
			}

			public void onFailure() {
				LoginManager.getInstance().logInWithReadPermissions(
					AxmolEngine.getActivity(),
					Collections.singletonList("public_profile"));
			}
		});
	}
	
	/**
	 * The response is ignored, so the local logout happens whether or not the permission revoke
	 * succeeded.
	 */
	private static void onLogoutResponse(GraphResponse response) {
		LoginManager.getInstance().logOut();
	} 
	 
	/**
	 * Returns silently when init has not run. With a valid token, getProfile reports at once;
	 * otherwise a DeferredAction is posted to the UI thread.
	 */
	public static void login() {
		if (m_CallbackManager == null) {
			return;
		}
		if (getProfile(null)) {
			Log.d("SignIn Facebook", "FacebookSignIn SignIn(1)");
		} else {
			AppCompatActivity activity = AxmolEngine.getActivity();
			AxmolEngine.getActivity().runOnUiThread(new DeferredAction(activity, (byte) 11));
		}
	}

	/**
	 * The DELETE on /me/permissions/ goes to the server; nothing here logs out locally, because
	 * onLogoutResponse does that. Without init or a current token, nothing is sent and nothing is
	 * reported.
	 */
	public static void logout() {
		if (m_CallbackManager != null) {
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null) {
				GraphRequest request = new GraphRequest(
					accessToken,
					"/me/permissions/",
					null,
					HttpMethod.DELETE,
					new GraphRequestCallback((byte) 2));
				request.executeAsync();
			}
		}
	}

	/**
	 * Reports RESULT_UNSUPPORTED when the dialog cannot show link content or init has not created
	 * it. A dialog that is shown reports later through the share callback.
	 */
	public static void postLink(String link) {
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			if (m_ShareDialog != null) {
				ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(link))
					.build();
				m_ShareDialog.show(content);
				return;
			}
		}

		nativePostResult(RESULT_UNSUPPORTED);
		Log.i("Facebook", "postLink failed");
	}

	public static void postPhoto(String imagePath, String hashtag) {
		if (ShareDialog.canShow(SharePhotoContent.class)) {
			if (m_ShareDialog != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				// decodeFile returns null for a missing or undecodable file, and that case is
				// reported as RESULT_ERROR rather than as unsupported.
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
				if (bitmap == null) {
					nativePostResult(RESULT_ERROR);
					return;
				}

				SharePhoto sharePhoto = new SharePhoto.Builder()
					.setBitmap(bitmap)
					.build();

				List<SharePhoto> photos = new ArrayList<>(2);
				photos.add(sharePhoto);

				SharePhotoContent content = new SharePhotoContent.Builder()
					.setPhotos(photos)
					.setShareHashtag(new ShareHashtag.Builder().setHashtag(hashtag).build())
					.build();
				m_ShareDialog.show(content);
				return;
			}
		}
		
		nativePostResult(RESULT_UNSUPPORTED);
		Log.i("Facebook", "postPhoto failed");
	}

	/**
	 * The tracker stops itself on the first profile change, so each tracking run reports the
	 * profile once.
	 */
	private static void trackProfile() {
		new ProfileTracker() {
			public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
				stopTracking();
				loadProfile(currentProfile);
			}
		}.startTracking();
	}

	/**
	 * Every result is passed to the callback manager whatever its request code, and false is
	 * returned in all cases.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (m_CallbackManager != null) m_CallbackManager.onActivityResult(requestCode, resultCode, data);
		return false;
	}
}
