/*
 * Defers one of several actions behind Runnable, chosen by a byte type code stored with a target
 * object. On run, the target is cast to the class that code expects, and one action runs: checking
 * the Facebook login status for an activity, showing the soft keyboard for a view, or closing an
 * int, double, long or object stream. Codes outside the switch make run do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import avector.facebook.SignInFacebook;

import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public final class DeferredAction implements Runnable {
    public DeferredAction(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        byte type = this.type;
        Object target = this.target;
        // A target whose class does not match its code fails with ClassCastException when run is
        // called, not when the object is constructed.
        switch (type) {
            case 11:
                SignInFacebook.checkLoginStatus((AppCompatActivity) target);
                break;
            case 12: {
                View view = (View) target;
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                break;
            }
            case 14:
                ((IntStream) target).close();
                break;
            case 15:
                ((DoubleStream) target).close();
                break;
            case 16:
                ((LongStream) target).close();
                break;
            case 19:
                ((Stream) target).close();
                break;
        }

    }

    public final byte type;
    public final Object target;
}
