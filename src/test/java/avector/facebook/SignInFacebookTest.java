/*
 * Drives SignInFacebook's static calls (init, login, logout, business queries and sharing) and
 * checks the native results, read through natives(). Login either reports a still-valid current
 * token at once or starts the login screen, whose result the test answers through the shadow
 * activity. SignInFacebook keeps its callback manager and share dialog in static fields and
 * registers itself as an AxmolEngine listener. startActivity therefore clears these by reflection
 * and logs out, so each test starts uninitialised. Login reports 1 for success, 0 for cancel, -1
 * for an error and -2 before init.
 */
package avector.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import avector.EngineTest;

import com.facebook.AccessToken;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.axmol.lib.AxmolEngine;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

import unnamed.GraphRequestCallback;

/** Facebook sign-in, business ids and sharing. */
public class SignInFacebookTest extends EngineTest {
    @Override
    public void startActivity() {
        // Runs before super.startActivity(), so the new activity starts from cleared static state.
        try {
            for (String name : new String[] {"m_CallbackManager", "m_ShareDialog"}) {
                Field field = SignInFacebook.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            // Drops SignInFacebook listeners registered in earlier tests, so activity results
            // reach only the ones this test creates.
            Field listeners = AxmolEngine.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(null)).removeIf(l -> l instanceof SignInFacebook);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Clears the current token so that login does not report a user left over from a previous
        // test.
        LoginManager.getInstance().logOut();
        super.startActivity();
    }

    /** The screen the code started, answered through the running activity. */
    private Intent answer(int resultCode, Intent data) {
        // Takes the screen the code started for a result and feeds the given result back, as if
        // the user had finished it.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, resultCode, data);
        return started;
    }

    private static Intent user(String first, String middle, String last) {
        // A login result carrying user id 42 and a token; the name parts are joined with spaces in
        // the report.
        return new Intent().putExtra(LoginManager.EXTRA_USER_ID, "42").putExtra(LoginManager.EXTRA_TOKEN, "tok")
                .putExtra(LoginManager.EXTRA_FIRST_NAME, first).putExtra(LoginManager.EXTRA_MIDDLE_NAME, middle)
                .putExtra(LoginManager.EXTRA_LAST_NAME, last);
    }

    private static String login(String line) {
        return "native SignInFacebook.nativeLoginResult(" + line + ")";
    }

    @Test
    public void loginOpensTheLoginScreenAndReportsTheUser() {
        SignInFacebook.init();
        SignInFacebook.login();
        idle();
        Intent started = answer(Activity.RESULT_OK, user("First", "Middle", "Last"));
        assertEquals(LoginManager.ACTION_LOGIN, started.getAction());
        assertEquals(List.of("public_profile"), started.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        // The report holds the code, the user id, the full name, and a picture URL built from the
        // id at 130 by 130.
        assertEquals(List.of(login("1, 42, First Middle Last, https://graph.facebook.com/42/picture?width=130&height=130")),
                natives("SignInFacebook.nativeLoginResult"));
        assertTrue(SignInFacebook.isLogin());

        SignInFacebook.logout();
        idle();
        assertFalse(SignInFacebook.isLogin());
    }

    @Test
    public void aValidTokenReportsAtOnceWithTheNamePartsPresent() {
        SignInFacebook.init();
        // A token that expires in a minute counts as valid, so login reports at once without
        // starting a screen; with no profile, the report has the token's id 7 and an empty name
        // and picture.
        AccessToken.setCurrentAccessToken(new AccessToken("tok", "7", System.currentTimeMillis() + 60_000));
        SignInFacebook.login();
        // With an empty first name and a null middle name, only "Last" appears, so empty and null
        // parts are dropped.
        Profile.setCurrentProfile(new Profile("8", "", null, "Last"));
        SignInFacebook.login();
        // An expired token makes isLogin false and sends login to the login screen.
        AccessToken.setCurrentAccessToken(new AccessToken("tok", "7", System.currentTimeMillis() - 1));
        assertFalse(SignInFacebook.isLogin());
        SignInFacebook.login();
        idle();
        assertEquals(LoginManager.ACTION_LOGIN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(List.of(login("1, 7, , "), login("1, 8, Last, https://graph.facebook.com/8/picture?width=130&height=130")),
                natives("SignInFacebook.nativeLoginResult"));
    }

    @Test
    public void loginBeforeInitCancelledOrWithoutAUserIsReported() {
        SignInFacebook.login();
        SignInFacebook.businessID();
        SignInFacebook.init();
        SignInFacebook.businessToken();
        SignInFacebook.login();
        idle();
        // A cancelled login screen reports 0.
        answer(Activity.RESULT_CANCELED, null);
        SignInFacebook.login();
        idle();
        // An OK result with no data reports -1 and records the last error checked below.
        answer(Activity.RESULT_OK, null);
        assertEquals(List.of(login("-2, , , "), login("-1, , , "), login("0, , , "), login("-1, , , ")),
                natives("SignInFacebook.nativeLoginResult"));
        assertEquals("Login result carries no user id and token", SignInFacebook.getLastError());
        // Both screens started were consumed by answer, and none is left queued.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void businessAnswersComeFromTheGraphResponse() throws JSONException {
        SignInFacebook.init();
        AccessToken.setCurrentAccessToken(new AccessToken("tok", "7", System.currentTimeMillis() + 60_000));
        SignInFacebook.businessID();
        SignInFacebook.businessToken();
        idle();
        // Business-id responses are handled here with 3, and the business-token response with 1,
        // as the native calls show.
        GraphRequestCallback ids = new GraphRequestCallback((byte) 3);
        ids.onCompleted(new GraphResponse(new JSONObject(
                "{\"data\":[{\"id\":\"111\",\"app\":{\"id\":\"222\"}},{\"id\":\"333\",\"app\":{\"id\":\"444\"}}]}")));
        // An entry without an app is dropped, so only "1_2" is reported.
        ids.onCompleted(new GraphResponse(new JSONObject("{\"data\":[{\"id\":\"1\",\"app\":{\"id\":\"2\"}},{\"id\":\"3\"}]}")));
        // A null JSON body adds no business-id result.
        ids.onCompleted(new GraphResponse((JSONObject) null));
        new GraphRequestCallback((byte) 1).onCompleted(new GraphResponse(new JSONObject("{\"id\":\"9\",\"token_for_business\":\"tfb\"}")));
        assertEquals(List.of(login("-1, , , "), login("-1, , , "), login("-1, , , ")), natives("SignInFacebook.nativeLoginResult"));
        // Each entry becomes its id and app id joined by "_", and entries are joined by ",", so
        // 111/222 and 333/444 give "111_222,333_444".
        assertEquals(List.of("native SignInFacebook.nativeBusinessIDResult(1, 111_222,333_444)",
                "native SignInFacebook.nativeBusinessIDResult(1, 1_2)"), natives("SignInFacebook.nativeBusinessIDResult"));
        assertEquals(List.of("native SignInFacebook.nativeBusinessTokenResult(1, 9, tfb)"),
                natives("SignInFacebook.nativeBusinessTokenResult"));
    }

    @Test
    public void postLinkShowsTheShareDialogAndReportsItsOutcome() {
        SignInFacebook.init();
        assertTrue(SignInFacebook.canShareContent(true));
        SignInFacebook.postLink("https://example.com/game");
        Intent started = answer(Activity.RESULT_OK, null);
        // The URL passed to postLink reaches the share screen's intent.
        assertEquals("https://example.com/game", started.getStringExtra(ShareDialog.EXTRA_CONTENT_URL));
        assertEquals(List.of("native SignInFacebook.nativePostResult(1)"), natives("SignInFacebook.nativePostResult"));
    }

    @Test
    public void photoShareBeforeInitUnreadableOrCancelled() throws IOException {
        File photo = new File(activity.getCacheDir(), "photo.png");
        // Writes a real 4x4 PNG so that the file decodes.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Sharing before init reports -3.
        SignInFacebook.postPhoto(photo.getPath(), "#mj");
        SignInFacebook.init();
        // With invalid image data disallowed, decoding the missing file fails instead of yielding
        // a placeholder bitmap, so that share reports -1.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        SignInFacebook.postPhoto(new File(activity.getCacheDir(), "none.png").getPath(), "#mj");
        // Neither the call before init nor the unreadable file started the share screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        SignInFacebook.postPhoto(photo.getPath(), "#mj");
        Intent started = answer(Activity.RESULT_CANCELED, null);
        assertEquals(1, started.getIntExtra(ShareDialog.EXTRA_PHOTO_COUNT, 0));
        assertEquals("#mj", started.getStringExtra(ShareDialog.EXTRA_HASHTAG));
        assertEquals(List.of("native SignInFacebook.nativePostResult(-3)", "native SignInFacebook.nativePostResult(-1)",
                "native SignInFacebook.nativePostResult(1)"),
                natives("SignInFacebook.nativePostResult"));
    }
}
