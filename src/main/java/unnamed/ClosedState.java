/*
 * Closed channel status holding an optional cause; two instances are equal when
 * CollectionUtils.areEqual accepts their causes, and the hash code follows the cause.
 */
package unnamed;

public final class ClosedState extends ChannelStatus {
    public final Throwable cause;

    public ClosedState(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ClosedState) {
            Throwable otherCause = ((ClosedState) o).cause;
            if (CollectionUtils.areEqual(this.cause, otherCause)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Throwable cause = this.cause;
        // A null cause hashes to 0, so every closed state without a cause shares one hash.
        if (cause != null) {
            return cause.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        return "Closed(" + cause + ")";
    }
}
