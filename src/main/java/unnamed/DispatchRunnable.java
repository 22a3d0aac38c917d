/*
 * Runs one of two static methods of r3 on the stored target, chosen by the action byte: 0 calls c,
 * and every other value, negatives included, calls b.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final byte action;
    public final com.inmobi.media.r3 target;

    public DispatchRunnable(com.inmobi.media.r3 target, byte action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                com.inmobi.media.r3.c(target);
                break;

            default:
                com.inmobi.media.r3.b(target);
                break;
        }
    }
}
