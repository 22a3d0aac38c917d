/*
 * Runs one of three static error handlers of a public-key credential controller, passing the
 * captured controller and CreateCredentialException. It is usable wherever a Runnable is needed,
 * such as posting to an executor. Kind 0 calls p, kind 1 calls k, and any other value calls m.
 * Each run makes exactly one call and returns.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

public final class CredentialErrorRunnable implements Runnable {
    /**
     * Selects the handler at run time. Only 0 and 1 have their own branches.
     */
    public final byte kind;
    public final CredentialProviderCreatePublicKeyCredentialController controller;
    public final CreateCredentialException exception;

    public CredentialErrorRunnable(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, CreateCredentialException createCredentialException, byte kind) {
        this.kind = kind;
        this.controller = credentialProviderCreatePublicKeyCredentialController;
        this.exception = createCredentialException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte kind = this.kind;
        CreateCredentialException createCredentialException = this.exception;
        CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController = this.controller;
        switch (kind) {
            case 0:
                CredentialProviderCreatePublicKeyCredentialController.p(credentialProviderCreatePublicKeyCredentialController, createCredentialException);
                return;
            case 1:
                CredentialProviderCreatePublicKeyCredentialController.k(credentialProviderCreatePublicKeyCredentialController, createCredentialException);
                return;
            // Reached by kind 2 and by any other value besides 0 and 1.
            default:
                CredentialProviderCreatePublicKeyCredentialController.m(credentialProviderCreatePublicKeyCredentialController, createCredentialException);
                return;
        }
    }
}
