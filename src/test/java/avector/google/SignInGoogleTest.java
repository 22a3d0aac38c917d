/*
 * Tests SignInGoogle against a fake DeviceAccounts store in which each account carries an unsigned
 * JWT; its sub, email and name claims give the reported id, email and name. startActivity clears
 * the accounts and inits with a web client id before the activity starts. Results reach
 * nativeLoginResult as code, id, email, name, with 1 for success, 0 for cancel and -1 for errors.
 */
package avector.google;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import androidx.credentials.DeviceAccounts;

import avector.EngineTest;

import java.util.List;

import org.junit.Test;

/** Google sign-in through the device's accounts. */
public class SignInGoogleTest extends EngineTest {
    @Override
    public void startActivity() {
        DeviceAccounts.clear();
        SignInGoogle.init("web-client");
        super.startActivity();
    }

    private static void account(String user, String name) {
        String claims = "{\"sub\":\"" + user + "-id\",\"email\":\"" + user + "@example.com\",\"name\":\"" + name + "\"}";
        // A header with alg "none", the claims, and an empty signature after the final dot; the
        // claims are what the reported fields come from.
        DeviceAccounts.add(user + "@example.com", name, b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(claims) + ".");
    }

    private static String b64(String text) {
        // URL-safe base64 without padding or line breaks, the form JWT segments use.
        return Base64.encodeToString(text.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static List<String> logins() {
        // Idles first so that queued sign-in work has reported before the results are read.
        idle();
        return natives("SignInGoogle.nativeLoginResult");
    }

    @Test
    public void loginReportsTheAccountFromItsIdToken() {
        account("ann", "Ann Lee");
        SignInGoogle.login();
        assertEquals(List.of("native SignInGoogle.nativeLoginResult(1, ann-id, ann@example.com, Ann Lee)"), logins());
    }

    @Test
    public void anAuthorizedAccountComesFirstUntilLogout() {
        account("bob", "Bob");
        SignInGoogle.login();
        idle();
        DeviceAccounts.clear();
        account("ann", "Ann");
        account("bob", "Bob");
        // Bob was authorized by the first login, so he is picked again even though Ann is listed
        // first; after logout, the first listed account, Ann, is chosen.
        SignInGoogle.login();
        idle();
        SignInGoogle.logout();
        idle();
        SignInGoogle.login();
        assertEquals(List.of("native SignInGoogle.nativeLoginResult(1, bob-id, bob@example.com, Bob)",
                "native SignInGoogle.nativeLoginResult(1, bob-id, bob@example.com, Bob)",
                "native SignInGoogle.nativeLoginResult(1, ann-id, ann@example.com, Ann)"), logins());
    }

    @Test
    public void loginErrorsAreReported() {
        // An empty client id reports -1 with empty fields.
        SignInGoogle.init("");
        SignInGoogle.login();
        SignInGoogle.init("web-client");
        // With no accounts, the report is -1 with "NoAccount".
        SignInGoogle.login();
        idle();
        // A token that cannot be parsed reports -1 with empty fields.
        DeviceAccounts.add("eve@example.com", "Eve", "not-a-token");
        SignInGoogle.login();
        idle();
        // A user cancel reports 0.
        DeviceAccounts.setUserCancels(true);
        SignInGoogle.login();
        assertEquals(List.of("native SignInGoogle.nativeLoginResult(-1, , , )",
                "native SignInGoogle.nativeLoginResult(-1, NoAccount, , )",
                "native SignInGoogle.nativeLoginResult(-1, , , )",
                "native SignInGoogle.nativeLoginResult(0, , , )"), logins());
    }
}
