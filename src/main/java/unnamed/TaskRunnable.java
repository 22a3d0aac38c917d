/*
 * Bundles many small deferred jobs into one Runnable. The byte type set at construction picks a
 * branch in run, and that branch casts target and payload to the types it expects, so each caller
 * must pair a type code with matching objects or the casts fail when the job runs. The branches
 * cover billing override results, view transitions and bounds, activity and fragment callbacks,
 * work scheduling, a serial executor drain loop, loader completion, cached work entries, toasts
 * and network request callbacks. Two of the longer branches are moved into private helpers, and
 * toString has a custom form only for type 0.
 */
package unnamed;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.google.common.util.concurrent.ListenableFuture;

import internal.J.N;

import java.util.Arrays;
import java.util.concurrent.ExecutionException;

import org.chromium.net.impl.CronetUrlRequestContext;

// 使用byte类型来区分不同对象
public final class TaskRunnable implements Runnable {
  /**
   * Chooses the branch that run takes: codes 0 through 20 each have a case, and any other value
   * falls to the request-finished default.
   */
  public final byte type;
  /**
   * Not final because the serial drain branch (type 9) overwrites it with each next task it polls.
   */
  public Object  target;
  public final Object  payload;

  /**
   * Runs for type 15, with target as the lookup key and payload as the request state; it copies a
   * stored spec into the state and pairs it with a new handle.
   */
  private void putCachedEntry() {
    EntryStore store = ((RequestState) this.payload).session.store;
    String key = (String) this.target;
    WorkSpec cachedEntry;
    // Only the spec is read under the store lock, so that lock is never held while the request
    // lock below is taken.
    synchronized (store.lock) {
      WorkSpecHolder holder = store.getHolder(key);
      if (holder != null) {
        cachedEntry = holder.spec;
      } else {
        cachedEntry = null;
      }
    }
    // Nothing is stored when the key has no holder or when the spec's value is the same as
    // Constants.VALUE.
    if (cachedEntry != null && !CollectionUtils.isSame(Constants.VALUE, cachedEntry.value)) {
      // Both maps are written under one lock with the same key, so a reader holding it sees an
      // entry together with its handle.
      synchronized (((RequestState) this.payload).lock) {
        // 缓存
        ((RequestState) this.payload).entries.put(Keys.keyOf(cachedEntry), cachedEntry);
        // 针对 缓存进行处理
        RequestState state = (RequestState) this.payload;
        Handle handle = LogTags.createHandle(state.executor, cachedEntry,
            (Config) state.configHolder.config, state);
        ((RequestState) this.payload).handles.put(Keys.keyOf(cachedEntry), handle);
      }
    }
  }

  //设置 bounding rectangle ,对于 矩形而言
  public TaskRunnable(RectUtils owner, View src, Rect result) {
    // Type 6 makes run hand this rect and view to RectUtils.updateBounds.
    this.type = 6;
    this.target = src;
    this.payload = result;
  }

  /**
   * Unlike the three-argument form, the first argument becomes payload and the second becomes
   * target; the boolean is not stored.
   */
  public TaskRunnable(Object source, Object target, boolean neverused, byte opt) {
    this.type = opt;
    this.target = target;
    this.payload = source;
  }

  /**
   * The first argument becomes target and the second payload.
   */
  public TaskRunnable(Object obj, Object value, byte opt) {
    this.type = opt;
    this.target = obj;
    this.payload = value;
  }

  /**
   * Runs for type 17: it initializes the payload context under its lock, then records how long the
   * optional timed request in target took.
   */
  private void initCronetContext() {
    CronetUrlRequestContext context = (CronetUrlRequestContext) payload;
    synchronized (context.a) {
      Tracing.beginSection("CronetUrlRequestContext#CronetUrlRequestContext initializing request context");
      try {
        N.M6Dz0nZ5(context.e, context);
      } catch (Throwable e) {
        // The trace section is closed before rethrowing, and a failure while closing it is
        // attached as suppressed so the first error still propagates.
        try {
          Trace.endSection();
        } catch (Throwable suppressed) {
          e.addSuppressed(suppressed);
        }

        throw e;
      }

      Trace.endSection();
    }

    TimedRequest timedRequest = (TimedRequest) target;
    if (timedRequest != null) {
      TimedEntry entry = (TimedEntry) timedRequest.entry;
      // Elapsed uptime since the request was created, for example created at 1000 ms and run at
      // 1250 ms gives 250.
      int metricsRequestTime = (int) (SystemClock.uptimeMillis() - timedRequest.creationTimeMs);
      synchronized (entry) {
        entry.requestTimeMs = metricsRequestTime;
        TimedEntry latest = (TimedEntry) timedRequest.entry;
        // 两个耗时都已记录后才提交
        if (latest.buildTimeMs >= 0 && latest.requestTimeMs >= 0) {
          MetricsSink metricsSink = (MetricsSink) timedRequest.sink;
          metricsSink.queue(latest);
        }
      }
    }

  }

  @Override
  public final void run() {
    switch (type) {
      case 0: {
        Completer completer = (Completer) payload;
        ListenableFuture override = (ListenableFuture) target;
        // A future that already holds a failure completes the completer at once, without calling
        // getDone.
        if (override instanceof FastFailureFuture) {
          Throwable t = ((FastFailureFuture) override).tryGetFailure();
          if (t != null) {
            completer.setException(t);
            break;
          }
        }
        Object done;
        try {
          done = FutureUtils.getDone(override);
        } catch (ExecutionException exception) {
          // An ExecutionException is unwrapped so the completer receives the underlying cause.
          completer.setException(exception.getCause());
          break;
        } catch (Throwable throwable) {
          completer.setException(throwable);
          break;
        }
        Integer val = (Integer) done;
        // A positive override builds a result from that value, logs it as a license-tester
        // override and passes it to the callback; zero or a negative value runs the fallback
        // instead.
        if (val > 0) {
          BillingResult defaultResult = com.android.billingclient.api.w.a;
          BillingResult result = BillingResultFactory.create(val, "Billing override value was set by a license tester.");
          ((com.android.billingclient.api.v) completer.logger).b(
              BillingEvent.LICENSE_TESTER_BILLING_OVERRIDE,
              (BillingRequest) completer.request,
              result);

          ((ResultCallback) completer.callback).accept(result);
        } else {
          ((Runnable) completer.fallback).run();
        }
        break;
      }
      case 1: {
        Transition transition = (Transition) target;
        ViewState viewState = (ViewState) payload;
        Lifecycle lifecycle = viewState.lifecycle;
        // Lifecycle callbacks are dispatched before the transition is handled, even when the view
        // is detached.
        if (lifecycle != null) {
          Callbacks callbacks = lifecycle.callbacks;
          if (callbacks != null) {
            callbacks.dispatch(lifecycle);
          }
        }
        final View view = (View) viewState.view;
        // The transition is kept only while the view is attached to a window, and a non-empty one
        // is applied and kept only when it has an animator.
        if(view!=null && view.getWindowToken()!=null) {
          if(!transition.isEmpty())
          {
            if(transition.animator!=null)
            {
              transition.apply(0,0,false,false);
            viewState.transition = transition;
            }
          }
          else {
            viewState.transition = transition;
          }
        }
        // Pending is cleared on every path, attached or not.
        viewState.pending = null;
        break;
      }
      case 2: {
        ActivityCallbacks activityCallbacks = (ActivityCallbacks) target;
        activityCallbacks.activity = payload;
        break;
      }
      case 3: {
        Application application = (Application) target;
        ActivityCallbacks callback = (ActivityCallbacks) payload;
        application.unregisterActivityLifecycleCallbacks(callback);
        break;
      }
      case 4: {
        Object activity = payload;
        Object binder = target;
        try {
          // The method that takes a reason string is preferred, and the older signature is used
          // only when it is absent.
          if (ActivityRecreator.performStopWithReason != null) {
            ActivityRecreator.performStopWithReason.invoke(binder, activity, false, "AppCompat recreation");
          } else {
            ActivityRecreator.performStop.invoke(binder, activity, false);
          }
        } catch (RuntimeException e) {
          // Only a plain RuntimeException whose message starts with "Unable to stop" is rethrown;
          // other runtime exceptions are dropped and other throwables are logged.
          if (e.getClass() == RuntimeException.class && e.getMessage() != null
              && e.getMessage().startsWith("Unable to stop")) {
            throw e;
          }
        } catch (Throwable t) {
          Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
        }
        break;
      }
      case 5: {
        FontHolder holder = (FontHolder) target;
        FontTarget fontTarget = (FontTarget) holder.target;
        fontTarget.applyFont((Typeface) payload);
        break;
      }
      case 6: {
        View view = (View) target;
        RectUtils.updateBounds((Rect) payload, view);
        break;
      }
      case 7:
        ((EffectInfo) target).complete();
        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
          Log.v("FragmentManager",
              "Transition for operation " + (androidx.fragment.app.x) payload + "has completed");
        }
        break;

      case 8: {
        Logger logger = Logger.get();
        String TAG = Worker.TAG;
        WorkSpec workSpec = (WorkSpec) target;
        String message = "Scheduling work " + workSpec.id;
        logger.debug(TAG, message);
        ((Worker) payload).scheduler.schedule(workSpec);
        break;
      }

      case 9: {
        // Counts the tasks run in this pass so the loop can give up the thread after 16.
        int iterationsBeforeRescheduling = 0;
        try {
          while (true) {
            try {
              ((Runnable) target).run();
            } catch (Throwable t) {
              // A failing task is reported and the loop goes on to the next one.
              ErrorReporter.report(Errors.TAG, t);
            }
            Runnable next = ((SerialExecutor) payload).poll();
            // An empty queue ends the drain.
            if (next == null) {
              return;
            }
            target = next;
            // 连续执行16个任务后，重新派发以让出线程
            if (++iterationsBeforeRescheduling >= 16) {
              SerialExecutor executor = (SerialExecutor) payload;
              if (DispatchUtils.tryAcquire(executor.executor, executor)) {
                SerialExecutor serialExecutor = (SerialExecutor) payload;
                DispatchUtils.execute(serialExecutor.executor, serialExecutor, this);
                return;
              }
            }
          }
        } catch (Throwable t) {
          // On any escaping throwable, the running count is decremented under the lock before
          // rethrowing.
          SerialExecutor executor = (SerialExecutor) payload;
          synchronized (executor.lock) {
            SerialExecutor.runningUpdater.decrementAndGet(executor);
          }
          throw t;
        }
      }

      case 10: {
        final LoaderTask task = (LoaderTask) this.payload;

        final Object data = target;
        //loader 关闭了吗
        boolean isCancelled = task.cancelled.get();
        // Exactly one of the two callbacks is sent, depending on the cancel flag read here.
        if (isCancelled) {
          // 分发 关闭任务线程
          task.loader.dispatchOnCancelled(task, data);
        } else {
          // 分发 活跃任务线程
          task.loader.dispatchOnLoadComplete(task, data);
        }
        // The state is set to 3 after either callback returns.
        task.state = 3;
        break;
      }

      case 11:
        ((ValueConsumer) this.target).accept(payload);
        break;
      case 12:

        ((Dispatcher)this.payload).dispatchEvent((Event) target);
        break;
      case 13:
        try{
          ((Runnable) this.payload).run();
        }finally {
           ExecutorWithEvent executorEvent =  ((ExecutorWithEvent) target);
          // Because this sits in the finally block, the pending count drops even when the runnable
          // throws.
          synchronized (executorEvent.mLock){

            executorEvent.decreasePendingRequests();
          }
        }
        break;


      case 14: {
        androidx.fragment.app.f impl = (androidx.fragment.app.f) payload;
        androidx.fragment.app.x operation = (androidx.fragment.app.x) target;
        // The operation is removed from both collections.
        impl.b.remove(operation);
        impl.c.remove(operation);
        break;
      }

      case 15:
        putCachedEntry();

        break;

      case 16: {
        ToastHolder holder = (ToastHolder) target;
        String text = (String) payload;
        Toast.makeText(holder.context, text, Toast.LENGTH_LONG).show();
        break;
      }

      case 17:
        initCronetContext();
        break;

      case 18: {
        // The trace label includes the target string, and the section is closed on both the normal
        // path and the error path.
        Tracing.beginSection("JavaUploadDataSinkBase#executeOnExecutor " + (String) target + " running callback");
        RequestTask task = (RequestTask) payload;
        try {
          task.run();
        } catch (Throwable e) {
          try {
            Trace.endSection();
          } catch (Throwable suppressed) {
            e.addSuppressed(suppressed);
          }
          throw e;
        }
        Trace.endSection();
        break;
      }

      case 19: {
        HttpRequest request = (HttpRequest) target;
        ResponseInfo responseInfo = (ResponseInfo) payload;
        String redirectUrl = request.redirectUrl;
        CallbackDispatcher dispatcher = request.callbackDispatcher;
        // The redirect is posted through the request's dispatcher as a type 9 task carrying the
        // response info and the redirect URL, under the name onRedirectReceived.
        dispatcher.execute(new DispatchTask(dispatcher, responseInfo, redirectUrl, (byte) 9), "onRedirectReceived");
        break;
      }

      case 20: {
        HttpRequest request = (HttpRequest) target;
        Node buffer = (Node) payload;
        // The buffer is wrapped in a type 0 request task and run as the request's "read" step.
        request.runStep("read", new RequestTask(request, buffer, (byte) 0));
        break;
      }

      default: {
        RequestFinishedHandler handler = (RequestFinishedHandler) target;
        FinishedRequestInfo info = (FinishedRequestInfo) payload;
        try {
          handler.onRequestFinished(info);
        } catch (Exception e) {
          Log.e("cn_HttpEngineWrapper", "Exception thrown from observation task", e);
        }
        break;
      }
    }

  }


  @Override
  public final String toString() {

    switch (type) {
      case 0:
        String s = TaskRunnable.class.getSimpleName();
        // The first node is an empty head that the loop skips, and the second holds the completer,
        // so the result reads TaskRunnable{completer}.
        Node node = new Node((byte) 0x1b, false);
        Completer combiner = (Completer) this.payload;
        Node node2 = new Node((byte) 0x1b, false);
        node.next = node2;
        node2.value = combiner;
        StringBuilder builder = new StringBuilder(0x20);
        builder.append(s);
        builder.append('{');
        Node node3 = node;
        String separator = "";
        while (true) {
          node3 = (Node) node3.next;
          if (node3 == null) {
            return builder.append('}').toString();
          }
          Object value = node3.value;
          builder.append(separator);
          separator = ", ";
          // An array value is wrapped in a one-element array for Arrays.deepToString, and the
          // outer brackets are cut off, so [1, 2] prints as [1, 2] and not as a bare identity
          // string.
          if (value != null && value.getClass().isArray()) {
            Object[] objs = new Object[]{
                value
            };
            String s2 = Arrays.deepToString(objs);
            builder.append(s2, 1, s2.length() - 1);
          } else {
            builder.append(value);
          }
        }

      default:
        // Types other than 0 use the default Object form.
        return super.toString();
    }

  }
}
