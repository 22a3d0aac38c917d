/*
 * Creates a scoped job that attaches to a parent and fixes its completed flag once, in the
 * constructor. The flag comes from walking a chain of parent-link nodes that starts at this job's
 * own state. The flag is true as soon as any job reached along that chain reports completed. It is
 * false if the walk ends first or the state is not a ParentLinkNode.
 */
package unnamed;

public class CompletedChildrenJob extends JobBase {
    /**
     * Set exactly once in the constructor and returned as-is by isCompleted, so it does not track
     * later changes.
     */
    public final boolean allChildrenCompleted;

    public CompletedChildrenJob(ParentJob parentJob) {
        super(true);
        ParentLinkNode elem;
        boolean z = false;
        // Attaching must come first, because the state read next is expected to hold the parent
        // link it installs.
        attachToParent(parentJob);
        // A volatile read through Unsafe at the shared state offset, so the constructor sees the
        // state as most recently written by other threads.
        StateNode state = (StateNode) UnsafeAccess.UNSAFE.getObjectVolatile(this, JobBase.stateOffset);
        if (state instanceof ParentLinkNode) {
            elem = (ParentLinkNode) state;
        } else {
            elem = null;
        }
        if (elem != null) {
            ParentLinkNode node = elem;
            do {
                JobBase job = node.getJob();
                // Stops at the first completed job. Later nodes in the chain are never visited.
                if (job.isCompleted()) {
                    z = true;
                    this.allChildrenCompleted = z;
                    return;
                }
                StateNode jobState = (StateNode) UnsafeAccess.UNSAFE.getObjectVolatile(job, JobBase.stateOffset);
                // A job whose state is not a ParentLinkNode ends the chain, and the flag falls
                // through to false.
                if (!(jobState instanceof ParentLinkNode)) {
                    jobState = null;
                }
                node = (ParentLinkNode) jobState;
            } while (node != null);
        }
        this.allChildrenCompleted = false;
    }

    public final void completeNormally() {
        completeWith(Unit.INSTANCE);
    }

    @Override
    public final boolean isCompleted() {
        return this.allChildrenCompleted;
    }

    @Override
    public final boolean isScoped() {
        return true;
    }
}
