/*
 * Adds nothing to WrapperBase; its only constructor passes the target straight to the superclass.
 */
package unnamed;

public final class WrappedRequest extends WrapperBase {
  public WrappedRequest(WrappedTarget target) {
    super(target);
  }
}
