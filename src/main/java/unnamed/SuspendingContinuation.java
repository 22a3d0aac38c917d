package unnamed;

/**
 * Holds the state of a suspending Session.process call. label and result track where to resume and
 * the last delivered value. The other mutable fields keep objects across suspension points.
 */
public final class SuspendingContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public SuspendDelegate delegate;
    public Session owner;
    public CancellableJob job;
    public SessionState state;
    public final Session session;

    public SuspendingContinuation(Session session, CallerContinuation completion) {
        super(completion);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on label before Session.process is re-entered with this same
        // continuation and a null second argument.
        this.label |= Integer.MIN_VALUE;
        return Session.process(this.session, null, this);
    }
}
