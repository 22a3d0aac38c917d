/*
 * A thread that loops over timed-out nodes. Holding TimeoutNode.LOCK, it asks
 * BillingResults.awaitTimeout for the next node. It stops after clearing head when the result is
 * the current head; otherwise it releases the lock and then calls onTimeout. An interrupt is
 * swallowed and the loop goes on.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class QueueWorker extends Thread {

    public QueueWorker(String name) {
        super(name);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                ReentrantLock reentrantLock = TimeoutNode.LOCK;
                reentrantLock.lock();
                TimeoutNode timedOut;
                try {
                    timedOut = BillingResults.awaitTimeout();
                    if (timedOut == TimeoutNode.head) {
                        // Nothing left to watch: clear the head and let the thread end.
                        TimeoutNode.head = null;
                        return;
                    }
                } finally {
                    reentrantLock.unlock();
                }
                if (timedOut != null) {
                    timedOut.onTimeout();
                }
            } catch (InterruptedException ignored) {
            }
        }
    }

}
