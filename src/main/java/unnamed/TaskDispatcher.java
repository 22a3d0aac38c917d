/*
 * Packs one deferred call into an object: the operation byte picks a branch, and primary and
 * secondary are cast to the types that branch expects, so a mismatched pair fails with
 * ClassCastException. Branches 0 and 22 remove an entry from a shared registry under its lock and
 * tear the shared resource down once it is empty. Branch 19 merges incoming peer settings into a
 * multiplexed connection, queues branch 20 to tell the listener, acknowledges the settings, and
 * moves each stream's window by the change in size(). Other branches hand a new stream to a
 * listener, requeue session work, or forward to static helpers.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.GetCredentialUnsupportedException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import com.inmobi.ads.InMobiBanner;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

public final class TaskDispatcher implements Invokable {
    public final byte operation;
    public final Object primary;
    public final Object secondary;

    public TaskDispatcher(Object primary, Object secondary, byte operation) {
        this.operation = operation;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        switch (operation) {
            case 0: {
                Connection connection = (Connection)primary;
                Listener listener = (Listener)secondary;

                ConnectionRegistry pool = connection.pool;

                synchronized (pool.lock) {
                    // Cleanup runs only when this call actually removed the listener and left the
                    // pool empty, so removing an absent listener never triggers it.
                    boolean removed = pool.connections.remove(listener);
                    if (removed && pool.connections.isEmpty())
                        pool.cleanup();
                }

                return UnitValue.INSTANCE;
            }

            case 1: {
                Session session = (Session)primary;
                UUID token = (UUID)secondary;

                Executor2 executor = session.executor;

                // Fails with NullPointerException if the session has no executor.
                executor.getClass();
                // Queues a DelayedAction for the token on the session's executor, then schedules
                // work with the session's context, executor and config.
                executor.execute(new DelayedAction(session, token, (byte) 11));

                WorkScheduling.schedule(session.context, session.executor, session.config);
                return UnitValue.INSTANCE;
            }

            // Cases 2 to 17 forward to static methods of the credential controller in primary,
            // passing the response, exception or holder in secondary and returning that method's
            // result.
            case 2:
                return CreateDigitalCredentialController.o((CreateDigitalCredentialController) primary, (CreateCredentialException) secondary);

            case 3:
                return CreateDigitalCredentialController.k((CreateDigitalCredentialController) primary, (CreateCredentialResponse) secondary);

            case 4:
                return CreatePasswordCredentialController.g((CreatePasswordCredentialController) primary, (CreateCredentialResponse) secondary);

            case 5:
                return CreatePasswordCredentialController.e((CreatePasswordCredentialController) primary, (CreateCredentialException) secondary);

            case 6:
                return CreatePublicKeyCredentialController.d((CreatePublicKeyCredentialController) primary, (CreateCredentialResponse) secondary);

            case 7:
                return CreatePublicKeyCredentialController.q((CreatePublicKeyCredentialController) primary, (CreateCredentialException) secondary);

            case 8:
                return CredentialProviderBeginSignInController.o((CredentialProviderBeginSignInController) primary, (GetCredentialResponse) secondary);

            case 9:
                return CredentialProviderBeginSignInController.k((CredentialProviderBeginSignInController) primary, (Holder)secondary);

            case 10:
                return CredentialProviderBeginSignInController.s((CredentialProviderBeginSignInController) primary, (GetCredentialUnknownException) secondary);

            case 11:
                return CredentialProviderCreatePasswordController.n((CredentialProviderCreatePasswordController) primary, (CreateCredentialException) secondary);

            case 12:
                return CredentialProviderCreatePasswordController.m((CredentialProviderCreatePasswordController) primary, (CreateCredentialResponse) secondary);

            case 13:
                return CredentialProviderCreatePublicKeyCredentialController.u((CredentialProviderCreatePublicKeyCredentialController) primary, (CreateCredentialResponse) secondary);

            case 14:
                return CredentialProviderGetSignInIntentController.l((CredentialProviderGetSignInIntentController) primary, (GetCredentialResponse) secondary);

            case 15:
                return CredentialProviderGetSignInIntentController.t((CredentialProviderGetSignInIntentController) primary, (Holder) secondary);

            case 16:
                return CredentialProviderGetSignInIntentController.c((CredentialProviderGetSignInIntentController) primary, (GetCredentialUnknownException) secondary);

            case 17:
                return CredentialProviderGetSignInIntentController.g((CredentialProviderGetSignInIntentController) primary, (GetCredentialUnsupportedException) secondary);

            case 18: {
                StreamMultiplexer multiplexer = (StreamMultiplexer)primary;
                MultiplexedStream newStream = (MultiplexedStream)secondary;

                try {
                    // lets the checked IOException be caught below
                    if (false) {
                        throw (IOException) null;
                    }
                    // Hands the new stream to the multiplexer's listener; an IOException is logged
                    // and the stream is closed with PROTOCOL_ERROR.
                    multiplexer.listener.onStream(newStream);
                } catch (IOException e) {
                    LogPlatform.INSTANCE.log("Http2Connection.Listener failure for " + multiplexer.connectionName, 4, e);

                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        // A failure while closing is swallowed, so invoke still returns normally.
                        newStream.close(FailureCode.PROTOCOL_ERROR, e);
                    } catch (IOException ignored) { }
                }

                return UnitValue.INSTANCE;
            }

            case 19: {
                SettingsReader reader = (SettingsReader)primary;
                PeerSettings incoming = (PeerSettings)secondary;

                Holder newSettingsRef = new Holder();
                StreamMultiplexer connection = reader.connection;
                int index;
                long delta;
                MultiplexedStream[] streamsToNotify;

                // The writer lock is taken before the connection lock and held through the
                // acknowledgement, so the acknowledgement goes out under the same writer lock as
                // the merge.
                synchronized (connection.writer) {
                    synchronized (connection) {
                        PeerSettings previous = connection.peerSettings;
                        PeerSettings merged = new PeerSettings();
                        previous.getClass();
                        index = 0;
                        // Copies the previous settings' set bits 0 to 9, then overwrites them with
                        // the incoming ones, so incoming wins: previous bits 1 and 7 plus incoming
                        // bit 7 yield bit 1 from previous and bit 7 from incoming.
                        for (int bit = 0; bit < 10; bit++) {
                            if ((previous.mask & 1 << bit) != 0) {
                                merged.set(bit, previous.values[bit]);
                            }
                        }
                        for (int bit = 0; bit < 10; bit++) {
                            if ((incoming.mask & 1 << bit) != 0) {
                                merged.set(bit, incoming.values[bit]);
                            }
                        }
                        newSettingsRef.value = merged;
                        // delta is the change in size() and drives each stream's window
                        // adjustment.
                        delta = (long) merged.size() - previous.size();
                        // Streams are snapshotted only when delta is nonzero and some exist, so
                        // the adjustment can run after both locks are released.
                        if (delta != 0L && !connection.streams.isEmpty()) {
                            streamsToNotify = (MultiplexedStream[]) connection.streams.values().toArray(new MultiplexedStream[0]);
                        } else {
                            streamsToNotify = null;
                        }
                        PeerSettings applied = (PeerSettings) newSettingsRef.value;
                        applied.getClass();
                        connection.peerSettings = applied;
                        // Queues case 20 on the connection's executor with the holder, so the
                        // listener receives the merged settings off this thread.
                        TaskQueues.execute(connection.executor, connection.connectionName + " onSettings", new TaskDispatcher(connection, newSettingsRef, (byte) 20));
                    }
                    try {
                        // Sends the merged settings while still holding the writer lock; an
                        // IOException closes the whole connection with PROTOCOL_ERROR.
                        connection.writer.applyAndAckSettings((PeerSettings) newSettingsRef.value);
                    } catch (IOException e) {
                        FailureCode errorCode = FailureCode.PROTOCOL_ERROR;
                        connection.close(errorCode, errorCode, e);
                    }
                }
                if (streamsToNotify != null) {
                    int length = streamsToNotify.length;
                    // index was set to 0 inside the lock and walks the snapshot.
                    while (index < length) {
                        MultiplexedStream stream = streamsToNotify[index];
                        synchronized (stream) {
                            // Each window moves by delta; for example, size() going from 10 to 25
                            // adds 15. Only a positive delta wakes threads waiting on the stream's
                            // monitor.
                            stream.windowSize += delta;
                            if (delta > 0L) {
                                stream.notifyAll();
                            }
                            index++;
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
        }

        // Operations 0 to 19 all return from the first switch; every other byte value, including
        // negatives, reaches this one, whose default takes anything outside 20 to 26.
        switch (operation) {
            case 20: {
                StreamMultiplexer connection = (StreamMultiplexer)primary;
                Holder settingsRef = (Holder)secondary;

                // Runs on the connection executor after case 19 queues it, reading the merged
                // settings from the holder.
                connection.listener.onSettings(connection, (PeerSettings)settingsRef.value);
                return UnitValue.INSTANCE;
            }

            // Cases 21 and 23 onward forward to static helpers with the cast pair and return their
            // result.
            case 21:
                return InMobiBanner.a((InMobiBanner) primary, (byte[])secondary);

            case 22:
                return unregisterSharedCallback();

            case 23:
                return com.inmobi.media.c.a((com.inmobi.media.c)primary, (com.inmobi.media.qd)secondary);

            case 24:
                return com.inmobi.media.gl0.a((View)primary, (com.inmobi.media.fl0)secondary);

            case 25:
                return com.inmobi.media.nn0.a((View)primary, (com.inmobi.media.mn0)secondary);

            case 26:
                return com.inmobi.media.r.a((Context)primary, (com.inmobi.media.l)secondary);

            default:
                return com.inmobi.media.x.b((com.inmobi.media.am)primary, (Context)secondary);
        }
    }

    private final Object unregisterSharedCallback() {
        CallbackDispatcher dispatcher = (CallbackDispatcher)primary;
        ConnectivityManager connectivityManager = (ConnectivityManager)secondary;

        // Removal and the emptiness check run under one lock, so the teardown follows the removal
        // that left the map empty.
        synchronized (SharedNetworkState.lock) {
            Map callbacks = SharedNetworkState.callbacks;
            callbacks.remove(dispatcher);

            // Only the last removal unregisters the shared network callback; earlier ones leave it
            // running for the remaining dispatchers.
            if (callbacks.isEmpty()) {
                WorkLogger.get().debug(LogTags.TAG, "NetworkRequestConstraintController unregister shared callback");

                connectivityManager.unregisterNetworkCallback(SharedNetworkState.networkCallback);
                // Clears the cached network, link properties and connected flag once the callback
                // is gone.
                SharedNetworkState.network = null;
                SharedNetworkState.linkProperties = null;
                SharedNetworkState.connected = false;
            }
        }

        return UnitValue.INSTANCE;
    }
}
