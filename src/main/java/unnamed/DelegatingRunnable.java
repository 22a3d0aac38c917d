package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import avector.Function;

/**
 * A runnable holding two targets. Kind 4, the only one, shows second as a toast on the first,
 * an activity.
 */
public final class DelegatingRunnable implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;

    public DelegatingRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Function.dispatchToast((AppCompatActivity) first, (String) second);
    }
}
