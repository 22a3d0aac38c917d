// Stand-in for androidx Credential Manager, which is not available here: the base of the errors a credential request ends with.
package androidx.credentials.exceptions;

public abstract class GetCredentialException extends Exception {
    protected GetCredentialException(String message) {
        super(message);
    }
}
