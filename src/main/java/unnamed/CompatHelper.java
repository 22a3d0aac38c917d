/*
 * Static helpers that read and write Android configuration and window-layout fields, cast a value
 * to a credential option, and raise exceptions from one shared call site. None of the throw
 * methods returns normally. The message-building ones append to a StringBuilder the caller passes
 * in, so that builder is changed before the throw.
 */
package unnamed;

import android.content.res.Configuration;
import android.service.credentials.BeginGetCredentialOption;
import android.view.WindowManager;

import java.io.EOFException;
import java.util.ConcurrentModificationException;

public final class CompatHelper {
    public static int getColorMode(Configuration configuration) {
        return configuration.colorMode;
    }

    public static BeginGetCredentialOption asBeginGetCredentialOption(Object value) {
        // A value of another type fails with ClassCastException, but null passes through the cast.
        return (BeginGetCredentialOption) value;
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * For example, a builder holding "bad index " and index 5 gives the message "bad index 5".
     */
    public static void throwIllegalArgumentWithIndex(int index, StringBuilder builder) {
        builder.append(index);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static void throwAssertion(Object detail) {
        throw new AssertionError(detail);
    }

    public static void throwIllegalStateWithValues(Object first, Object second, String prefix) {
        // The parts are joined with no separator, so prefix "x=", first 1 and second 2 give
        // "x=12".
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentAppended(StringBuilder builder, Object value) {
        builder.append(value);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwEndOfStream() {
        // EOFException is checked, so it is caught here and passed to sneakyThrow so that it
        // leaves this method without a throws clause.
        try {
            throw new EOFException();
        } catch (Throwable thrown) {
            // sneakyThrow itself throws and never returns. The outer throw only satisfies the
            // compiler's reachability check.
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentFrom(Object value) {
        // A null value fails with NullPointerException from toString before the
        // IllegalArgumentException is built.
        throw new IllegalArgumentException(value.toString());
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast performs no check and the original throwable
        // propagates unchanged.
        throw (T) thrown;
    }
}
