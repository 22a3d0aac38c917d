/*
 * Runnable that hands a stored JSONException to one of two static handlers on the public-key
 * credential creation controller, choosing by the kind byte.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;

import org.json.JSONException;

public final class JsonErrorRunnable implements Runnable {
  public final byte kind;

  public final CredentialProviderCreatePublicKeyCredentialController controller;

  public final JSONException error;

  @Override
  public final void run() {
    byte kind = this.kind;
    JSONException jSONException = this.error;
    CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController = this.controller;
    // Kind 0 calls w; any other value calls r; both receive the controller first and the exception
    // second.
    switch (kind) {
      case 0:
        CredentialProviderCreatePublicKeyCredentialController.w(credentialProviderCreatePublicKeyCredentialController, jSONException);
        return;
      default:
        CredentialProviderCreatePublicKeyCredentialController.r(credentialProviderCreatePublicKeyCredentialController, jSONException);
        return;
    }
  }

  /**
   * All three fields are final, so every run of the same instance uses the same controller, error
   * and branch.
   */
  public JsonErrorRunnable(CredentialProviderCreatePublicKeyCredentialController credentialProviderCreatePublicKeyCredentialController, JSONException jSONException, byte kind) {
    this.kind = kind;
    this.controller = credentialProviderCreatePublicKeyCredentialController;
    this.error = jSONException;
  }
}
