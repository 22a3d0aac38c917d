package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController;

import avector.Function;
import avector.google.GoogleWallet;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.facebook.login.FBLoginSSOLauncher;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.collect.ImmutableList;
import com.mbridge.msdk.config.component.vc.VCCpt;

import java.util.ArrayList;

/**
 * One adapter implements many callback interfaces. Each method casts target to the type its own
 * call expects. A callback must be created with a target, and where branches exist a kind, that
 * match the interface it is handed to, or the cast throws ClassCastException.
 */
public final class DelegatingCallback implements UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        ConsentInformation.OnConsentInfoUpdateSuccessListener, OnSuccessListener, ConsumeResponseListener, CodecScorer,
        ImageRequest.Callback, EntryConsumer, GuardedTask, EventListener.Factory,
        com.mbridge.msdk.config.activity.backdispatcher.b, OpenHelperFactory,
        com.mbridge.msdk.config.component.base.sub.c, ValueMapper, ResultCallback, LoginClient.OnCompletedListener,
        com.applovin.impl.sdk.d.b, MaxAdapter.OnCompletionListener {
    public final byte kind;
    public final Object target;

    public DelegatingCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This always posts to a new main-looper Handler, so the result arrives later on the main
     * thread even when called from it. Kind 17 needs an ads_mobile_sdk.sa target; every other kind
     * needs another DelegatingCallback.
     */
    public final void postResult(LoadResult result) {
        switch (kind) {
            case 17 -> {
                ads_mobile_sdk.sa sa = (ads_mobile_sdk.sa) target;
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(sa, result, (byte) 10));
            }
            default -> {
                DelegatingCallback callback = (DelegatingCallback) target;
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(callback, result, (byte) 11));
            }
        }
    }

    /**
     * The score is 1 only when the codec's MIME type matches the format, directly or through its
     * alternative MIME type, and the codec both supports and is compatible with it. Anything else
     * scores 0.
     */
    @Override
    public final int score(Object codecInfo) {
        TrackFormat format = (TrackFormat) target;
        CodecInfo info = (CodecInfo) codecInfo;
        String mimeType = info.mimeType;
        if (!mimeType.equals(format.sampleMimeType) && !mimeType.equals(CodecUtil.getAlternativeMimeType(format))) {
            return 0;
        }
        if (info.supportsFormat(format, false) && info.isCompatible(format)) {
            return 1;
        }
        return 0;
    }

    /**
     * Kind 24 routes to FBLoginSSOLauncher; any other kind expects a ResultHandler target.
     */
    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 24 -> FBLoginSSOLauncher.a((FBLoginSSOLauncher) target, (LaunchResult) result);
            default -> LoginFragment.a((ResultHandler) target, (LaunchResult) result);
        }
    }

    /**
     * Kind 3 routes to GetCredentialController; any other kind expects a SignalStateCallback
     * target.
     */
    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 3 -> GetCredentialController.e((CredentialCallback) target, result);
            default -> SignalCredentialStateController.d((SignalStateCallback) target, result);
        }
    }

    @Override
    public final void onCompleted(ImageResponse imageResponse) {
        ProfilePictureView.a((ProfilePictureView) target, imageResponse);
    }

    @Override
    public final void onCompleted(LoginClient.Result result) {
        LoginFragment.b((LoginFragment) target, result);
    }

    @Override
    public final void a(com.mbridge.msdk.config.component.base.d component, boolean flag) {
        com.mbridge.msdk.config.component.base.a.s((com.mbridge.msdk.config.component.base.e) target, component, flag);
    }

    /**
     * Entries are appended in call order. A value that is not a ListEntry fails the cast before
     * anything is added.
     */
    @Override
    public final void accept(Object entry) {
        ((ImmutableList.Builder) target).add((ListEntry) entry);
    }

    @Override
    public final void a(com.applovin.impl.sdk.d.a event) {
        com.applovin.impl.sdk.e.l((com.applovin.impl.sdk.e) target, event);
    }

    /**
     * Kind 22 expects an AdLoadState target; any other kind expects a com.applovin.impl.c3 target.
     */
    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 22 -> {
                return com.applovin.impl.sdk.ad.b.J1((AdLoadState) target, (com.applovin.impl.n5) value);
            }
            default -> {
                return com.applovin.impl.c3.N0((com.applovin.impl.c3) target, (com.applovin.impl.n5) value);
            }
        }
    }

    @Override
    public final void a() {
        VCCpt.t((VCCpt) target);
    }

    /**
     * Returns true only when performReceiveContent returns null, and false when the permission
     * request fails.
     */
    public final boolean commitContent(InputContent content, int flags, Bundle opts) {
        ContentEditText view = (ContentEditText) target;
        int sdkInt = Build.VERSION.SDK_INT;
        // Flag 1 asks for read permission on the content URI before it is handed over.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            // A failed permission request rejects the content before any ClipData is built.
            try {
                ((ContentInfoHolder) content.info).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((ContentInfoHolder) content.info).unwrap();
            // The caller's bundle is copied rather than written to, so adding the content-info
            // extra leaves the caller's bundle unchanged.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ContentInfoHolder info;
        ClipData clipData = new ClipData((info = (ContentInfoHolder) content.info).getDescription(),
                new ClipData.Item(info.getContentUri()));
        ContentPayloadBuilder builder;
        // API 31 and up uses the platform builder, while older versions fill the compat builder's
        // fields directly. Both paths use source value 2.
        if (sdkInt >= 31) {
            builder = new PlatformPayloadBuilder(clipData, 2);
        } else {
            CompatPayloadBuilder compatBuilder = new CompatPayloadBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(info.getLinkUri());
        builder.setExtras(opts);
        return ViewCompatHelper.performReceiveContent(view, builder.build()) == null;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        Function.onConsentFormStatus((Activity) target, consentForm);
    }

    @Override
    public final void onCompletion(MaxAdapter.InitializationStatus initializationStatus, String message) {
        com.applovin.impl.mediation.f.d((com.applovin.impl.x4) target, initializationStatus, message);
    }

    /**
     * Only non-empty names are accepted. A null or empty name goes to
     * CompatHelper.throwIllegalArgument, and the null return is reached only if that call returns.
     */
    @Override
    public final OpenHelper create(OpenHelperConfig config) {
        Context context = (Context) target;
        String name = (String) config.name;
        OpenHelperCallback callback = (OpenHelperCallback) config.callback;
        if (name != null && name.length() != 0) {
            return new DatabaseOpenHelper(context, name, callback, true, true);
        }
        CompatHelper.throwIllegalArgument("Must set a non-null database name to a configuration that uses the no backup directory.");
        return null;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        Function.onConsentFormAvailabilityChecked((AppCompatActivity) target);
    }

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        GoogleWallet.onConsumeFinished((Purchase) target, billingResult, purchaseToken);
    }

    /**
     * Kind 0 reads SeiReader outputs. Kind 10 and the default both read UserDataReader outputs,
     * but only kind 10 parses them as SEI.
     */
    public final void dispatchLong(long timeUs, ByteReader data) {
        switch (kind) {
            case 0 -> SeiConsumer.consumeSei(timeUs, data, ((SeiReader) target).outputs);
            case 10 -> SeiConsumer.consumeSei(timeUs, data, ((UserDataReader) target).outputs);
            default -> SeiConsumer.consumeUserData(timeUs, data, ((UserDataReader) target).outputs);
        }
    }

    @Override
    public final EventListener create(Call call) {
        return Util.a((EventListener) target, call);
    }

    @Override
    public final Object execute() {
        switch (kind) {
            // Deleting the dropped-event rows and stamping the upload time share one transaction,
            // so both commit or neither does.
            case 13 -> {
                EventStore store = (EventStore) ((MetricsUploader) target).store;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                            .execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default -> {
                Completer completer = (Completer) target;
                SQLiteDatabase database = ((EventStore) completer.store).getDatabase();
                database.beginTransaction();
                ArrayList list;
                try {
                    // This returns only contexts that have at least one event, and distinct
                    // returns each of them once.
                    Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            new String[0]);
                    try {
                        list = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            ContextBuilder builder = UploadContext.builder();
                            builder.setBackendName(cursor.getString(1));
                            builder.priority = PriorityCodes.fromValue(cursor.getInt(2));
                            String extras = cursor.getString(3);
                            // A null extras column stays null; otherwise it is Base64-decoded with
                            // flags 0.
                            builder.extras = extras == null ? null : Base64.decode(extras, 0);
                            list.add(builder.build());
                        }
                    } finally {
                        // Closing in finally keeps a failing row from leaking the cursor. The
                        // outer finally then ends the transaction without marking it successful.
                        cursor.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Scheduling runs after the transaction has ended, so no schedule call happens
                // inside the transaction.
                int size = list.size();
                int i = 0;
                while (i < size) {
                    Object item = list.get(i);
                    i++;
                    UploadContext context = (UploadContext) item;
                    ((ContextBuilder) completer.scheduler).schedule(context, 1, false);
                }
                return null;
            }
        }
    }
}
