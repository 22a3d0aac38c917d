/*
 * Wraps a throwable handler as a job node that runs the handler at most once, however many times
 * invokeOnce is called and from whatever threads. A compare-and-swap on a volatile int guarded
 * flag, reached through Unsafe at a field offset computed once, makes the first caller the only
 * one that runs the handler.
 */
package unnamed;

public final class OnceCancelHandler extends JobNode {
    /**
     * Resolved in the static initializer. Any reflection failure is rethrown unchecked, so class
     * loading fails instead of continuing with a bad offset.
     */
    public static final long invokedOffset;
    private volatile int _invoked$volatile;
    public final ThrowableHandler handler;

    static {
        try {
            invokedOffset = UnsafeAccess.UNSAFE.objectFieldOffset(OnceCancelHandler.class.getDeclaredField("_invoked$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public OnceCancelHandler(ThrowableHandler throwableHandler) {
        this.handler = throwableHandler;
    }

    @Override
    public final boolean isOnce() {
        return true;
    }

    @Override
    public final void invokeOnce(Throwable th) {
        // Only the thread that moves the flag from 0 to 1 runs the handler. Later or concurrent
        // calls do nothing, and the flag is never reset.
        if (UnsafeAccess.UNSAFE.compareAndSwapInt(this, invokedOffset, 0, 1)) {
            this.handler.invoke(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
