/*
 * A non-cancellable failure handler that passes each reported Throwable to the wrapped function.
 */
package unnamed;

public final class ErrorHandlerContinuation extends FailureHandler {
  public final UnaryFunction handler;

  @Override
  public final boolean isCancellable() {
    return false;
  }

  @Override
  public final void onError(Throwable th) {
    // The handler's return value is discarded.
    this.handler.invoke(th);
  }

  public ErrorHandlerContinuation(UnaryFunction handler) {
    this.handler = handler;
  }
}
