/*
 * Bundles several small HTTP and task jobs into one Runnable, chosen by the kind byte, with three
 * loosely typed slots. Kind 0 calls a callable and posts its result to a handler. Kind 1 runs an
 * upload task inside a trace section. Kind 2 follows a redirect. Kind 3 reports a failure and
 * releases the request. Any other kind runs a wrapped runnable unless it is on a forbidden thread.
 * The slots are public and mutable, and the default branch writes its outcome into third.
 */
package unnamed;

import android.os.Handler;
import android.os.Trace;

import java.net.URI;

import org.chromium.net.CronetException;
import org.chromium.net.InlineExecutionProhibitedException;
import org.chromium.net.UrlResponseInfo;

public final class HttpTaskRunnable implements Runnable {
    /**
     * Values 0 to 3 have their own branches. The two-argument constructor uses 4, which reaches
     * the default branch.
     */
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;

    public HttpTaskRunnable(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object result;
        switch (this.kind) {
            case 0:
                try {
                    // Any Exception from the callable is swallowed. The consumer then receives
                    // null, so it cannot tell a failure from a real null result.
                    result = ((ValueCallable) this.first).call();
                } catch (Exception e) {
                    result = null;
                }
                ((Handler) this.third).post(new TaskRunnable((ValueConsumer) this.second, result, (byte) 11));
                return;
            case 1:
                // The section name includes the caller-supplied description in second. It is ended
                // with Trace.endSection on both the normal and the throwing path.
                TraceLogger.beginSection("Cronet JavaUploadDataSinkBase#executeOnUploadExecutor " + ((String) this.second) + " running callback");
                UploadDataSinkBase sinkBase = (UploadDataSinkBase) this.first;
                UploadTask uploadTask = (UploadTask) this.third;
                try {
                    HttpRequest httpRequest = ((UploadDataSink) sinkBase).request;
                    try {
                        uploadTask.execute();
                    } catch (Throwable th) {
                        httpRequest.getClass();
                        // A throwing upload task is turned into a request failure and is not
                        // propagated. Only throwables from outside this inner try reach the outer
                        // catch.
                        httpRequest.onFailure(new UploadCallbackException("Exception received from UploadDataProvider", th));
                    }
                } catch (Throwable thrown) {
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        // If ending the trace section also fails, that error is attached to the
                        // original throwable, which is still rethrown.
                        thrown.addSuppressed(suppressed);
                    }
                    throw thrown;
                }
                Trace.endSection();
                return;
            case 2:
                HttpRequest httpRequest = (HttpRequest) this.first;
                String location = (String) this.second;
                ResponseReader responseReader = (ResponseReader) this.third;
                // The location header is resolved against the current URL, so a relative path
                // works. For example, the path /a/b with location c resolves to /a/c. URI.create
                // throws IllegalArgumentException on a malformed current URL.
                httpRequest.redirectUrl = URI.create(httpRequest.currentUrl).resolve(location).toString();
                // Each redirect target is appended, so urlChain records every hop in order.
                httpRequest.urlChain.add(httpRequest.redirectUrl);
                httpRequest.runWithStateChange(2, 3, new TaskRunnable(httpRequest, responseReader, (byte) 19));
                return;
            case 3:
                RequestExecutor requestExecutor = (RequestExecutor) this.first;
                UrlResponseInfo urlResponseInfo = (UrlResponseInfo) this.second;
                CronetException cronetException = (CronetException) this.third;
                try {
                    // A throwing user onFailed callback is reported and does not stop the cleanup
                    // after it.
                    requestExecutor.callback.onFailed(requestExecutor.request, urlResponseInfo, cronetException);
                } catch (Exception e) {
                    HttpRequest.reportCallbackError(requestExecutor.request, "onFailed", e);
                }
                requestExecutor.finish();
                // Decremented only after finish, so the engine's active count falls once per
                // failed request handled here.
                requestExecutor.request.engine.activeRequestCount.decrementAndGet();
                return;
            default:
                Thread thread = (Thread) this.second;
                // Running the task on the thread it must not run on is refused. The exception is
                // stored in third for the caller to inspect, and the runnable is not run.
                if (Thread.currentThread() == thread) {
                    this.third = new InlineExecutionProhibitedException();
                    return;
                } else {
                    ((Runnable) this.first).run();
                    return;
                }
        }
    }

    /**
     * Leaves all three slots null with kind 0. The slots are public and not final, so they can be
     * set after construction.
     */
    public HttpTaskRunnable() {
        this.kind = 0;
    }

    /**
     * Used for the thread guard in the default branch: first holds the task and second holds the
     * forbidden thread.
     */
    public HttpTaskRunnable(Thread thread, Runnable runnable) {
        this.kind = 4;
        this.first = runnable;
        this.second = thread;
    }
}
