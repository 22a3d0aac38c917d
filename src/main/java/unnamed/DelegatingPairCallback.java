package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import avector.Function;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;

/**
 * A completion listener holding two targets. Kind 9, the only one, hands a finished review
 * request to Function with its review manager and activity.
 */
public final class DelegatingPairCallback implements OnCompleteListener {
    public final byte kind;
    public final Object first;
    public final Object second;

    public DelegatingPairCallback(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onComplete(Task task) {
        Function.dispatchReviewRequestComplete((ReviewManager) first, (AppCompatActivity) second, task);
    }
}
