/*
 * A single-argument suspend block whose kind byte picks one of two variants; create builds a fresh
 * block around a new continuation, and both invoke paths return Unit.INSTANCE after a
 * CryptoKey.throwIfFailure call.
 */
package unnamed;

public final class CreateContinuation extends SuspendBlock implements UnaryFunction {
  public final byte kind;

  /**
   * Kind 0 is copied as 0; any other kind, for example 7, becomes 1 in the new instance, so only
   * two variants ever come out of here.
   */
  public final ContinuationHandle create(ContinuationHandle continuation) {
    switch (this.kind) {
      case 0:
        return new CreateContinuation(1, continuation, (byte)0);
      default:
        return new CreateContinuation(1, continuation, (byte)1);
    }
  }

  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 0: {
        ContinuationHandle continuation = (ContinuationHandle)obj;
        new CreateContinuation(1, continuation, (byte)0);
        Unit unit = Unit.INSTANCE;
        CryptoKey.throwIfFailure(unit);
        return unit;
      }
      default: {
        ContinuationHandle continuation = (ContinuationHandle)obj;
        new CreateContinuation(1, continuation, (byte)1);
        Unit unit2 = Unit.INSTANCE;
        CryptoKey.throwIfFailure(unit2);
        return unit2;
      }
    }
  }

  /**
   * Both branches are identical: the incoming result goes to CryptoKey.throwIfFailure, and
   * Unit.INSTANCE is returned instead of that result.
   */
  public final Object invokeSuspend(Object obj) {
    switch (this.kind) {
      case 0: {
        CryptoKey.throwIfFailure(obj);
        Unit unit = Unit.INSTANCE;
        return unit;
      }
      default: {
        CryptoKey.throwIfFailure(obj);
        Unit unit2 = Unit.INSTANCE;
        return unit2;
      }
    }
  }

  /**
   * Arity goes to SuspendBlock; kind is set only here and never changes afterwards.
   */
  public CreateContinuation(int arity, ContinuationHandle continuation, byte kind) {
    super(arity, continuation);
    this.kind = kind;
  }
}
