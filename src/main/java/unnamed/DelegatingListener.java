package unnamed;

import avector.Function;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * One listener for Function's consent, app set id and review tasks. The kind picks the handler:
 * 1 consent form load failure, 2 review request failure, 3 consent info update failure, 4 app set
 * id success, 5 review launch complete, 6 review launch failure.
 */
public final class DelegatingListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, OnSuccessListener, OnCompleteListener, OnFailureListener {
    public final byte kind;

    public DelegatingListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        Function.dispatchLoadConsentFormError(formError);
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Function.dispatchConsentInfoError(formError);
    }

    @Override
    public final void onSuccess(Object result) {
        Function.dispatchAppSetIdInfo((AppSetIdInfo) result);
    }

    @Override
    public final void onComplete(Task task) {
        Function.dispatchRatingLaunchComplete(task);
    }

    /**
     * Kind 2 is the review request failing; any other kind is the review launch failing.
     */
    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 2 -> Function.dispatchRatingRequestFailed(e);
            default -> Function.dispatchRatingLaunchFailed(e);
        }
    }
}
