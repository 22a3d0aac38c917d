// Stand-in for androidx Credential Manager, which is not available here: no account could be offered.
package androidx.credentials.exceptions;

public class NoCredentialException extends GetCredentialException {
    public NoCredentialException(String message) {
        super(message);
    }
}
