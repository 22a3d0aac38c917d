// Stand-in for androidx Credential Manager, which is not available here: a request to forget this app's sign-in state.
package androidx.credentials;

public class ClearCredentialStateRequest {
    public ClearCredentialStateRequest() {
    }
}
