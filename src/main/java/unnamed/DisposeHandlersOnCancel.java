/*
 * Disposes each child handle's disposable in array order when cancelled; a handle whose disposable
 * is null raises the uninitialized-handle error and leaves the handles after it undisposed.
 */
package unnamed;

public final class DisposeHandlersOnCancel implements CancellationCallback {
    public final ChildHandle[] handles;

    public DisposeHandlersOnCancel(ChildHandle[] children) {
        handles = children;
    }

    public final void disposeAll() {
        for (ChildHandle handle : handles) {
            Disposable disposable = handle.disposable;
            if (disposable == null) {
                Checks.throwUninitialized("handle");
                throw null;
            }

            disposable.dispose();
        }
    }

    @Override
    public final void onCancel(Throwable thr) {
        disposeAll();
    }

    @Override
    public final String toString() {
        // Concatenating the array prints its identity string, not its elements.
        return "DisposeHandlersOnCancel[" + handles + ']';
    }
}
