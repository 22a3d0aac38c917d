// Stand-in for androidx Credential Manager, which is not available here: an error clearing the sign-in state.
package androidx.credentials.exceptions;

public class ClearCredentialException extends Exception {
    public ClearCredentialException(String message) {
        super(message);
    }
}
