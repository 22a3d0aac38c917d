// Stand-in for androidx Credential Manager, which is not available here: the user cancelled the account picker.
package androidx.credentials.exceptions;

public class GetCredentialCancellationException extends GetCredentialException {
    public GetCredentialCancellationException(String message) {
        super(message);
    }
}
