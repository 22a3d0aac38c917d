/*
 * Packs a deferred call into a single-argument function so that one class can serve many call
 * sites. The kind byte picks the action. The constructor's two objects are the captured context,
 * and the invoke argument supplies the value that becomes available later. Cases 0 to 6 and 12
 * forward a credential result or error to a static helper together with the captured objects.
 * Cases 7, 11, 13, 16 and 17 insert a captured record on the given connection. Cases 14 and 15 run
 * parameterised workspec updates. Cases 8 to 10 handle completion, callback removal and channel
 * sending, and the remaining cases forward to ad-SDK helpers.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.identitycredentials.CreateCredentialHandle;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

import java.util.concurrent.Executor;

public final class CallbackDispatcher implements SingleArgFunction {
    /**
     * Fixed at construction and read on every invoke. Values above 20 all reach the default
     * branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    public CallbackDispatcher(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // unnamed.SingleArgFunction
    public final Object invoke(Object obj) {
        // The meaning and type of first, second and obj depend on the case. A mismatch fails with
        // ClassCastException at the cast in that branch.
        switch (this.kind) {
            case 0:
                // Cases 0 to 6 all pass the cancellation signal first, the controller second, and
                // the result or PendingIntent as obj, then return whatever the helper returns.
                return CreateDigitalCredentialController.f((CancellationSignal) this.first, (CreateDigitalCredentialController) this.second, (CreateCredentialHandle) obj);
            case 1:
                return CreatePasswordCredentialController.p((CancellationSignal) this.first, (CreatePasswordCredentialController) this.second, (CreateCredentialHandle) obj);
            case 2:
                return CredentialProviderBeginSignInController.d((CancellationSignal) this.first, (CredentialProviderBeginSignInController) this.second, (BeginSignInResult) obj);
            case 3:
                return CredentialProviderCreatePasswordController.j((CancellationSignal) this.first, (CredentialProviderCreatePasswordController) this.second, (SavePasswordResult) obj);
            case 4:
                return CredentialProviderCreatePublicKeyCredentialController.x((CancellationSignal) this.first, (CredentialProviderCreatePublicKeyCredentialController) this.second, (PendingIntent) obj);
            case 5:
                return CredentialProviderGetDigitalCredentialController.c((CancellationSignal) this.first, (CredentialProviderGetDigitalCredentialController) this.second, (PendingGetCredentialHandle) obj);
            case 6:
                return CredentialProviderGetSignInIntentController.i((CancellationSignal) this.first, (CredentialProviderGetSignInIntentController) this.second, (PendingIntent) obj);
            case 7:
                // In the insert cases obj is the live connection, and the DAO's insert adapter
                // writes the captured record through it. The caller gets Unit back.
                SqlConnection connection = (SqlConnection) obj;
                ((RecordDao) this.first).insertAdapter.insert(connection, (Record) this.second);
                return Unit.INSTANCE;
            case 8:
                ConnectionState connectionState = (ConnectionState) this.first;
                CallHandle callHandle = (CallHandle) this.second;
                // Completing while holding the connection state's monitor serialises this with any
                // other code that synchronises on that same object.
                synchronized (connectionState) {
                    callHandle.complete();
                }
                return Unit.INSTANCE;
            case 9:
                ((HandlerDispatcher) this.first).handler.removeCallbacks((PendingRunnable) this.second);
                return Unit.INSTANCE;
            case 10:
                JobBase job = (JobBase) this.first;
                SendPort sendPort = (SendPort) this.second;
                ChannelItem item = (ChannelItem) obj;
                ScopedJob scopedJob = (ScopedJob) job;
                // The job is cancelled before the item is offered, so the send comes after
                // cancellation. trySend does not block, and its result is ignored.
                scopedJob.cancel(null);
                ((ProducerChannel) sendPort).trySend_JP2dKIU(item);
                return Unit.INSTANCE;
            case 11:
                ((NamedRecordDao) this.first).insertAdapter.insert((SqlConnection) obj, (NamedRecord) this.second);
                return Unit.INSTANCE;
            case 12:
                // Forwards the error to the helper with the executor and the user callback, and
                // returns that helper's result.
                return ResponseUtils.Companion.e((Executor) this.first, (CredentialManagerCallback) this.second, (GetCredentialException) obj);
            case 13:
                ((TaggedRecordDao) this.first).insertAdapter.insert((SqlConnection) obj, (TaggedRecord) this.second);
                return Unit.INSTANCE;
            case 14:
                SqlConnection connection2 = (SqlConnection) obj;
                // Placeholders are bound by 1-based index: 1 is the new state code and 2 is the
                // work id.
                SqlStatement statement = connection2.prepare("UPDATE workspec SET state=? WHERE id=?");
                int changeCount;
                try {
                    statement.bindLong(1, BillingResults.toStateCode((WorkState) this.first));
                    String str = (String) this.second;
                    statement.bindText(2, str);
                    statement.step();
                    // Read right after step, so the count reflects this UPDATE. It is 0 when no
                    // row has the id and 1 when one row matches.
                    changeCount = ConnectionUtils.getChangeCount(connection2);
                } finally {
                    // The finally block closes the statement even when binding, conversion or step
                    // throws. In that case the exception propagates and no count is returned.
                    statement.close();
                }
                return Integer.valueOf(changeCount);
            case 15:
                SqlConnection connection3 = (SqlConnection) obj;
                SqlStatement statement2 = connection3.prepare("UPDATE workspec SET output=? WHERE id=?");
                try {
                    // The output object is serialised to bytes and stored as a blob in the output
                    // column of the row with the given id.
                    statement2.bindBlob(1, DataSerializer.toByteArray((OutputData) this.first));
                    String str2 = (String) this.second;
                    statement2.bindText(2, str2);
                    statement2.step();
                } finally {
                    statement2.close();
                }
                return Unit.INSTANCE;
            case 16:
                SqlConnection connection4 = (SqlConnection) obj;
                ((WorkSpecDao) this.first).insertAdapter.insert(connection4, (WorkSpec) this.second);
                return Unit.INSTANCE;
            case 17:
                SqlConnection connection5 = (SqlConnection) obj;
                ((WorkEntryDao) this.first).insertAdapter.insert(connection5, (WorkEntry) this.second);
                return Unit.INSTANCE;
            case 18:
                // Cases 18 to 21 forward to ad-SDK static helpers. first is the receiver object
                // and obj is the value delivered later.
                return com.inmobi.media.cp.a((com.inmobi.media.cp) this.first, (com.inmobi.media.yz) this.second, (com.inmobi.media.d70) obj);
            case 19:
                return com.inmobi.media.vt.a((com.inmobi.media.vt) this.first, (InMobiAdRequestStatus) this.second, (InMobiNative) obj);
            case 20:
                return com.inmobi.media.vt.a((com.inmobi.media.vt) this.first, (AdMetaInfo) this.second, (InMobiNative) obj);
            // Reached by kind 21 and by any other value not listed above.
            default:
                return com.inmobi.media.vt.a((com.inmobi.media.vt) this.first, (com.inmobi.media.se0) this.second, (InMobiNative) obj);
        }
    }
}
