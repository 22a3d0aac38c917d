// Stand-in for androidx Credential Manager, which is not available here: receives the outcome of an asynchronous call.
package androidx.credentials;

public interface CredentialManagerCallback<R, E extends Throwable> {
    void onResult(R result);

    void onError(E e);
}
