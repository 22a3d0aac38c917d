/*
 * Routes a Play Services task failure to one of four credential classes' static failure handlers,
 * chosen by the kind byte; each handler gets the same cancellation signal, executor, callback and
 * exception captured here.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

public final class FailureDispatcher implements OnFailureListener {
  public final byte kind;

  public final CancellationSignal signal;

  public final Executor executor;

  public final CredentialManagerCallback callback;

  @Override
  public final void onFailure(Exception exception) {
    // The fields are read into locals once, and every branch passes them in the same order:
    // signal, executor, callback, exception.
    byte kind = this.kind;
    CredentialManagerCallback credentialManagerCallback = this.callback;
    Executor executor = this.executor;
    CancellationSignal cancellationSignal = this.signal;
    // Kind 0 goes to the digital-credential creation controller, 1 to the restore-credential
    // creation controller, 2 to the restore-credential retrieval controller; every other value,
    // negatives included, falls to the provider implementation's handler.
    switch (kind) {
      case 0:
        CreateDigitalCredentialController.g(cancellationSignal, executor, credentialManagerCallback, exception);
        return;
      case 1:
        CredentialProviderCreateRestoreCredentialController.k(cancellationSignal, executor, credentialManagerCallback, exception);
        return;
      case 2:
        CredentialProviderGetRestoreCredentialController.j(cancellationSignal, executor, credentialManagerCallback, exception);
        return;
      default:
        CredentialProviderPlayServicesImpl.$r8$lambda$Z8tlc7Lp2cNhbHTy0dCxp0FF7rQ(cancellationSignal, executor, credentialManagerCallback, exception);
        return;
    }
  }

  /**
   * Unlike the field order, kind is the last constructor argument; all four fields are final and
   * set only here.
   */
  public FailureDispatcher(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback, byte kind) {
    this.kind = kind;
    this.signal = cancellationSignal;
    this.executor = executor;
    this.callback = credentialManagerCallback;
  }
}
