/*
 * Packs a byte kind and up to three arguments into one Runnable, so many unrelated actions can be
 * queued as the same type. run switches on the kind, casts the three fields to the types that case
 * expects and performs it. Kinds 0 to 28 each have a case, and any other value falls to the
 * default. Many cases are plain forwarding calls. Others hold logic: scheduling a transport event,
 * loading emoji font metadata, settling promises, updating a media period queue, and starting,
 * finishing and judging queued work in EntryStore, where case 19 registers a kind 16 instance as
 * the completion listener of the worker it starts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.work.impl.WorkDatabase;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV8Plus;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Task;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.collect.ImmutableList;
import com.google.firebase.messaging.EnhancedIntentService;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.mbridge.msdk.config.component.info.InfoCpt;
import com.tiktok.appevents.TTAppEventLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import org.axmol.lib.AxmolMediaEngine;
import org.json.JSONObject;

/**
 * Each case casts first, second and third to its own types, so an instance built with arguments
 * that don't match its kind fails with ClassCastException only when run.
 */
public final class ThreeArgTaskRunnable implements Runnable {
    /**
     * Set once by the constructor; kinds outside 0 to 28, negative bytes included, run the default
     * case.
     */
    public final byte kind;
    /**
     * Meaning and type depend on the kind; the kind 1 constructor puts the listener in second and
     * the error in third, matching case 1's casts.
     */
    public final Object first, second, third;
    /** Kind 4 only: told whether the event was scheduled. */
    public ScheduleCallback callback;

    /** Builds a kind 4 task. */
    public ThreeArgTaskRunnable(EventScheduler scheduler, CodecConfig codecConfig, ScheduleCallback callback, TransportEvent event) {
        // The codec config goes in second and the event in third, the slots case 4 reads back.
        this.kind = 4;
        this.first = scheduler;
        this.second = codecConfig;
        this.third = event;
        // Only this constructor sets callback, which case 4 reports to on each of its paths.
        this.callback = callback;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        // Loop index used only by case 16 while notifying listeners.
        int i = 0;
        // Every case ends in return, so none falls through into the next.
        switch (kind) {
            case 0:
                // Kind 0 comes from the general constructor, with the ad in third and the load
                // listener in second.
                AppLovinAdServiceImpl.i((AppLovinAdServiceImpl) this.first, (AppLovinAd) this.third, (AppLovinAdLoadListener) this.second);
                return;
            case 1:
                // Built by the three-argument constructor below, which stores the error in third
                // and the listener in second.
                AppLovinAdServiceImpl.e((AppLovinAdServiceImpl) this.first, (AppLovinError) this.third, (AppLovinAdLoadListener) this.second);
                return;
            case 2:
                // first and third are both cast to AxmolMediaEngine and passed as separate
                // arguments to AxmolMediaEngine.d.
                AxmolMediaEngine axmolMediaEngine = (AxmolMediaEngine) this.first;
                PreviewContext previewContext = (PreviewContext) this.second;
                AxmolMediaEngine mediaEngine = (AxmolMediaEngine) this.third;
                AxmolMediaEngine.d(axmolMediaEngine, previewContext, mediaEngine);
                return;
            case 3:
                // Same shape as case 2, but with a URI string in second, passed to
                // AxmolMediaEngine.e.
                AxmolMediaEngine axmolMediaEngine2 = (AxmolMediaEngine) this.first;
                String uri = (String) this.second;
                AxmolMediaEngine mediaEngine2 = (AxmolMediaEngine) this.third;
                AxmolMediaEngine.e(axmolMediaEngine2, uri, mediaEngine2);
                return;
            // Schedules a transport event through the backend named by the codec config and
            // reports to callback: null on success, an IllegalArgumentException when no backend
            // has that name, or the exception thrown while scheduling.
            case 4:
                Logger logger = EventScheduler.LOGGER;
                EventScheduler scheduler = (EventScheduler) this.first;
                CodecConfig codecConfig = (CodecConfig) this.second;
                String transportName = codecConfig.backendName;
                TransportEvent event = (TransportEvent) this.third;
                // getClass only forces a NullPointerException for a null scheduler; it runs before
                // the try, so that failure reaches the caller rather than callback.
                scheduler.getClass();
                try {
                    TransportBackend backend = scheduler.backendRegistry.get(transportName);
                    // A null lookup result means no backend is registered under transportName, so
                    // the else branch reports it.
                    if (backend != null) {
                        // The cast expects every registered backend to be a DecoratingBackend; the
                        // SchedulerTask gets the decorated event, not the original.
                        TransportEvent decoratedEvent = ((DecoratingBackend) backend).decorate(event);
                        // The store step runs inside guard's critical section; callback hears of
                        // success only after runCriticalSection returns without throwing.
                        scheduler.guard.runCriticalSection(new SchedulerTask(scheduler, codecConfig, decoratedEvent, (byte) 0));
                        this.callback.onSchedule(null);
                    } else {
                        String message = "Transport backend '" + transportName + "' is not registered";
                        logger.warning(message);
                        this.callback.onSchedule(new IllegalArgumentException(message));
                    }
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    this.callback.onSchedule(e);
                    return;
                }
            // Loads emoji font metadata on the given executor; a null config is turned into a
            // RuntimeException so that the same catch reports it.
            case 5:
                EmojiLoadTask loadTask = (EmojiLoadTask) this.first;
                Keys keys = (Keys) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    final EmojiConfig config = EmojiConfigs.create(loadTask.context);
                    if (config != null) {
                        FontMetadataLoader loader = (FontMetadataLoader) config.metadataLoader;
                        // The executor is set under the loader's own lock and before load is
                        // called, so it is in place when loading starts.
                        synchronized (loader.lock) {
                            loader.executor = threadPoolExecutor;
                        }
                        config.metadataLoader.load(new LoaderCallback(keys, threadPoolExecutor));
                    } else {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    return;
                } catch (Throwable th) {
                    keys.onFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 6:
                // Cases 6 to 9 pass their three values unchanged, in field order, to the named
                // static helpers.
                EnhancedIntentService.a((EnhancedIntentService) this.first, (Intent) this.second, (TaskCompletionSource) this.third);
                return;
            case 7:
                ImageViewUtils.g((com.applovin.impl.sdk.l) this.first, (Bitmap) this.second, (ImageView) this.third);
                return;
            case 8:
                InAppPurchaseBillingClientWrapperV8Plus.g((InAppPurchaseBillingClientWrapperV8Plus) this.first, (InAppPurchaseUtils.IAPProductType) this.second, (InAppPurchaseBillingClientWrapperV8Plus.PurchaseQueryResultCallback) this.third);
                return;
            case 9:
                InfoCpt.u((InfoCpt) this.first, (AtomicBoolean) this.second, (com.mbridge.msdk.config.component.base.b) this.third);
                return;
            // Runs a unit block and settles the promise. When cancelled is already set, nothing
            // runs and the promise is left unsettled; otherwise it resolves with null after the
            // block, or rejects with whatever is thrown.
            case 10:
                AtomicBoolean cancelled = (AtomicBoolean) this.first;
                Promise promise = (Promise) this.second;
                UnitBlock block = (UnitBlock) this.third;
                if (cancelled.get()) {
                    return;
                }
                try {
                    block.invoke();
                    // resolve sits inside the try, so a Throwable from resolve itself also ends in
                    // reject.
                    promise.resolve(null);
                    return;
                } catch (Throwable th2) {
                    promise.reject(th2);
                    return;
                }
            case 11:
                // Cases 11 to 13 forward their values unchanged to MaxAdViewImpl.n and to the c
                // and b helpers of MaxFullscreenAdImpl.b.
                MaxAdViewImpl.n((MaxAdViewImpl) this.first, (com.applovin.impl.mediation.ads.a.a_2) this.second, (com.applovin.impl.i) this.third);
                return;
            case 12:
                MaxFullscreenAdImpl.b.c((MaxFullscreenAdImpl.b) this.first, (com.applovin.impl.g3) this.second, (MaxAd) this.third);
                return;
            case 13:
                MaxFullscreenAdImpl.b.b((MaxFullscreenAdImpl.b) this.first, (String) this.second, (MaxError) this.third);
                return;
            // Replaces the tracker's period queue with the built list, updates the playing,
            // reading and current periods from it, then refreshes timelines from the player.
            case 14:
                QueueSource queueSource = (QueueSource) this.first;
                ImmutableList.Builder builder = (ImmutableList.Builder) this.second;
                MediaPeriodId readingPeriod = (MediaPeriodId) this.third;
                AnalyticsCollector collector = queueSource.collector;
                ImmutableList build = builder.build();
                PeriodQueueTracker tracker = collector.queueTracker;
                PlayerInstance player = collector.player;
                // Throws for a null player before the tracker is touched.
                player.getClass();
                tracker.queue = ImmutableList.copyOf(build);
                // With an empty list only the queue is emptied, and the playing and reading
                // periods keep their old values. For a list [p0, p1] and readingPeriod r, playing
                // becomes p0 and reading becomes r.
                if (!build.isEmpty()) {
                    tracker.playingPeriod = (MediaPeriodId) build.get(0);
                    // readingPeriod is null-checked only when the list is non-empty.
                    readingPeriod.getClass();
                    tracker.readingPeriod = readingPeriod;
                }
                // currentPeriod is derived only while unset, from the player, the new queue, the
                // playing period and tracker.period; an existing value is kept.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(player, tracker.queue, tracker.playingPeriod, tracker.period);
                }
                tracker.updateTimelines(player.getCurrentTimeline());
                return;
            case 15:
                // The pair's first element is unboxed to an int and its second cast to
                // MediaPeriodId, then both go with the load data to the owner's listener, which
                // must be an AnalyticsCollector.
                SourceEventDispatcher dispatcher = (SourceEventDispatcher) this.first;
                Pair pair = (Pair) this.second;
                MediaLoadData loadData = (MediaLoadData) this.third;
                ((AnalyticsCollector) dispatcher.owner.listener).onMediaEvent(((Integer) pair.first).intValue(), (MediaPeriodId) pair.second, loadData);
                return;
            case 16:
                // Completion listener for a worker started by case 19: it reads the reschedule
                // flag, drops the worker from the store and notifies each execution listener.
                EntryStore entryStore = (EntryStore) this.first;
                WorkFuture workFuture = (WorkFuture) this.second;
                WorkSpecHolder finishedHolder = (WorkSpecHolder) this.third;
                entryStore.getClass();
                // Reschedules unless the worker's result says otherwise.
                boolean reschedule = true;
                // If waiting is interrupted or the future failed, the exception is dropped and
                // reschedule stays true.
                try {
                    reschedule = (Boolean) ((ResultFuture) workFuture.resultFuture).get();
                } catch (InterruptedException | ExecutionException e2) {
                }
                WorkGenerationId workGenerationId;
                ArrayList listenersCopy;
                // Case 19 registers this listener and records the holder in one block under this
                // same lock, so this block cannot run before the holder is recorded, even if the
                // future finished at once.
                synchronized (entryStore.lock) {
                    workGenerationId = Keys.generationId(finishedHolder.workSpec);
                    String workSpecId = workGenerationId.workSpecId;
                    // The entry is removed only if it still maps to this holder; if the id now
                    // maps to holder B while holder A finished, B stays.
                    if (entryStore.getWorker(workSpecId) == finishedHolder) {
                        entryStore.removeWorker(workSpecId);
                    }
                    Logger2.get().debug(EntryStore.TAG, EntryStore.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + reschedule);
                    ArrayList listeners = entryStore.listeners;
                    // Listeners are copied under the lock and called after it is released, so they
                    // run without entryStore.lock held, and changes to the list during
                    // notification don't affect this round.
                    listenersCopy = new ArrayList(listeners);
                }
                int listenerCount = listenersCopy.size();
                // Each listener gets the same generation id and reschedule flag, in list order.
                while (i < listenerCount) {
                    Object listener = listenersCopy.get(i);
                    i++;
                    ((ExecutionListener) listener).onExecuted(workGenerationId, reschedule);
                }
                return;
            case 17:
                JSONObject eventJson = (JSONObject) this.second;
                JSONObject propertiesJson = (JSONObject) this.third;
                // Passes the string and both JSON objects unchanged to TTAppEventLogger.f.
                TTAppEventLogger.f((String) this.first, eventJson, propertiesJson);
                return;
            case 18:
                // Start-up work that must run off the main thread, finishing with a post to the
                // main thread unless it is handed to the delegate.
                StartUpConfig startUpConfig = (StartUpConfig) this.first;
                ads_mobile_sdk.sa callback = (ads_mobile_sdk.sa) this.second;
                Context context = (Context) this.third;
                ThreadChecks.ensureBackgroundThread();
                // When delegateStartUp is set, StartUpDelegate receives the config and a wrapped
                // callback, and none of the steps below run.
                if (FeatureFlags.delegateStartUp.get()) {
                    StartUpDelegate.INSTANCE.start(startUpConfig, new DelegatingCallback(callback, (byte) 17));
                    return;
                }
                if (startUpConfig.loadUserAgent) {
                    // The returned user agent string is discarded, and the call is made only when
                    // loadUserAgent is set.
                    WebSettings.getDefaultUserAgent(context.getApplicationContext());
                }
                Looper mainLooper = Looper.getMainLooper();
                // The Handler is bound to the main looper, so the wrapped callback runs on the
                // main thread.
                new Handler(mainLooper).post(new DeferredAction(callback, (byte) 24));
                return;
            case 19:
                // Starts work for a token: it looks up the WorkSpec, then joins a worker already
                // running for the same generation, hands off to a kind 26 ProcessorTask on the
                // serial executor, or builds, launches and records a new worker.
                Node node = (Node) this.first;
                WorkToken workToken = (WorkToken) this.second;
                EntryStore entryStore2 = (EntryStore) node.target;
                entryStore2.getClass();
                WorkGenerationId workGenerationId2 = workToken.id;
                String workSpecId2 = workGenerationId2.workSpecId;
                // Passed into the query and later given to the worker builder as its tags.
                ArrayList tags = new ArrayList();
                WorkSpec workSpec = (WorkSpec) entryStore2.database.n(new WorkSpecQuery(entryStore2, tags, workSpecId2, (byte) 0));
                // A missing spec is logged and handed to a kind 26 ProcessorTask without taking
                // the lock.
                if (workSpec == null) {
                    Logger2.get().warning(EntryStore.TAG, "Didn't find WorkSpec for id " + workGenerationId2);
                    ((SerialExecutor) entryStore2.taskExecutor.serialExecutor).execute(new ProcessorTask(entryStore2, workGenerationId2, (byte) 26));
                    return;
                }
                // The running check, the generation checks and the recording of a new worker share
                // one lock, so two tokens for the same id can't both start a worker here.
                synchronized (entryStore2.lock) {
                    boolean isRunning = false;
                    // Java monitors are reentrant, so taking the same lock again does not block.
                    synchronized (entryStore2.lock) {
                        if (entryStore2.getWorker(workSpecId2) != null) {
                            isRunning = true;
                        }
                    }
                    if (isRunning) {
                        Set set = (Set) entryStore2.workRequests.get(workSpecId2);
                        // Reads one token from the set, so it relies on a running id having a
                        // non-empty set whose tokens share one generation, which this case keeps
                        // by adding only matching tokens. A generation 2 token joins a running
                        // generation 2 worker; a generation 3 token goes to a ProcessorTask.
                        if (((WorkToken) set.iterator().next()).id.generation == workGenerationId2.generation) {
                            set.add(workToken);
                            Logger2.get().debug(EntryStore.TAG, "Work " + workGenerationId2 + " is already enqueued for processing");
                        } else {
                            ((SerialExecutor) entryStore2.taskExecutor.serialExecutor).execute(new ProcessorTask(entryStore2, workGenerationId2, (byte) 26));
                        }
                        return;
                    }
                    // No worker is running, but the stored spec's generation differs from the
                    // token's (for example spec 5, token 4), so the token is handed off instead of
                    // starting work.
                    if (workSpec.generation != workGenerationId2.generation) {
                        ((SerialExecutor) entryStore2.taskExecutor.serialExecutor).execute(new ProcessorTask(entryStore2, workGenerationId2, (byte) 26));
                        return;
                    }
                    Context storeContext = entryStore2.context;
                    WorkConfiguration configuration = entryStore2.configuration;
                    TaskExecutor taskExecutor = entryStore2.taskExecutor;
                    WorkDatabase database = entryStore2.database;
                    storeContext.getClass();
                    entryStore2.getClass();
                    // The builder collects what the worker needs: configuration, executor, the
                    // store itself as processor, database, spec, the tags list from the lookup and
                    // the application context.
                    WorkerBuilder workerBuilder = new WorkerBuilder();
                    workerBuilder.configuration = configuration;
                    workerBuilder.taskExecutor = taskExecutor;
                    workerBuilder.processor = entryStore2;
                    workerBuilder.database = database;
                    workerBuilder.workSpec = workSpec;
                    workerBuilder.tags = tags;
                    Context applicationContext = storeContext.getApplicationContext();
                    applicationContext.getClass();
                    workerBuilder.context = applicationContext;
                    new Node((byte) 25);
                    WorkSpecHolder holder = new WorkSpecHolder(workerBuilder);
                    // Launches WorkerCoroutine on the holder's dispatcher combined with a fresh
                    // job; the returned future is the one case 16 reads for the reschedule flag.
                    WorkFuture workFuture2 = FutureBuilders.launchFuture(((DispatcherContext) holder.taskExecutor.dispatcher).plus(Jobs.newJob()), new WorkerCoroutine(holder, null, (byte) 1));
                    // A kind 16 instance runs on the serial executor when the future completes,
                    // removing this holder and notifying execution listeners.
                    workFuture2.addListener(new ThreeArgTaskRunnable(entryStore2, workFuture2, holder, (byte) 16), (SerialExecutor) entryStore2.taskExecutor.serialExecutor);
                    // runningWorkers and workRequests are filled together, giving the running id
                    // the one-token set that the generation check above reads.
                    entryStore2.runningWorkers.put(workSpecId2, holder);
                    HashSet tokens = new HashSet();
                    tokens.add(workToken);
                    entryStore2.workRequests.put(workSpecId2, tokens);
                }
                // Reached only when a new worker was started, and logged after the lock is
                // released.
                Logger2 logger2 = Logger2.get();
                String tag = EntryStore.TAG;
                String simpleName = EntryStore.class.getSimpleName();
                logger2.debug(tag, new StringBuilder(simpleName).append(": processing ").append(workGenerationId2).toString());
                return;
            case 20:
                // Like case 10, but resolves with the action's return value; a set cancelled flag
                // leaves the continuation unsettled, and a Throwable from invoke or resolve
                // rejects it.
                AtomicBoolean cancelled2 = (AtomicBoolean) this.first;
                Promise continuation = (Promise) this.second;
                Invokable action = (Invokable) this.third;
                if (cancelled2.get()) {
                    return;
                }
                try {
                    continuation.resolve(action.invoke());
                    return;
                } catch (Throwable th) {
                    continuation.reject(th);
                    return;
                }
            case 21:
                // Turns a worker outcome into stored state and sets booleanHolder2.value: true for
                // a RetryResult or a state that is neither running nor finished, tryStop's answer
                // for stops and for interrupts with a stop requested, and false in every other
                // case.
                WorkerOutcome outcome = (WorkerOutcome) this.first;
                BooleanHolder booleanHolder2 = (BooleanHolder) this.second;
                WorkSpecHolder holder2 = (WorkSpecHolder) this.third;
                if (outcome instanceof CompletedOutcome) {
                    WorkerResult result = ((CompletedOutcome) outcome).result;
                    WorkSpecDao workSpecDao = holder2.workSpecDao;
                    String workId = holder2.workSpecId;
                    WorkState state = workSpecDao.getState(workId);
                    ProgressDao progressDao = holder2.database.v();
                    progressDao.getClass();
                    // Runs for every completed outcome, after the state is read and before it is
                    // examined.
                    CollectionUtils.runInTransaction(progressDao.database, false, true, new IdStatement(workId, (byte) 6));
                    // No stored state: nothing more is changed and the flag is false.
                    if (state == null) {
                        booleanHolder2.value = false;
                    } else if (state == WorkState.RUNNING) {
                        WorkSpec workSpec2 = holder2.workSpec;
                        String description = holder2.description;
                        if (result instanceof SuccessResult) {
                            Logger2.get().info(WorkerLogTags.TAG, "Worker result SUCCESS for ".concat(description));
                            // Periodic work is reset instead of being marked SUCCEEDED, so its
                            // output and dependents are not handled here.
                            if (workSpec2.isPeriodic()) {
                                holder2.resetPeriodic();
                            } else {
                                workSpecDao.setState(WorkState.SUCCEEDED, workId);
                                WorkData outputData = ((SuccessResult) result).outputData;
                                outputData.getClass();
                                CollectionUtils.runInTransaction(workSpecDao.database, false, true, new CallbackDispatcher(outputData, workId, (byte) 15));
                                // One timestamp is taken before the loop, so every dependent
                                // enqueued here gets the same last-enqueue time.
                                long timeMillis2 = System.currentTimeMillis();
                                DependencyDao dependencyDao = holder2.dependencyDao;
                                List<String> dependents = dependencyDao.getDependents(workId);
                                for (String dependentId : dependents) {
                                    // A dependent is enqueued only if it is BLOCKED and the
                                    // transaction check for it returns true. With dependents X
                                    // (BLOCKED, check true) and Y (ENQUEUED), only X changes and
                                    // is added to rescheduledIds.
                                    if (workSpecDao.getState(dependentId) == WorkState.BLOCKED && ((Boolean) CollectionUtils.runInTransaction(dependencyDao.database, true, false, new IdStatement(dependentId, (byte) 1))).booleanValue()) {
                                        Logger2.get().info(WorkerLogTags.TAG, "Setting status to enqueued for ".concat(dependentId));
                                        workSpecDao.setState(WorkState.ENQUEUED, dependentId);
                                        workSpecDao.setLastEnqueueTime(timeMillis2, dependentId);
                                        holder2.rescheduledIds.add(dependentId);
                                    }
                                }
                            }
                            booleanHolder2.value = false;
                        } else if (result instanceof RetryResult) {
                            Logger2.get().info(WorkerLogTags.TAG, "Worker result RETRY for ".concat(description));
                            holder2.reschedule(-256);
                            booleanHolder2.value = true;
                        } else {
                            Logger2.get().info(WorkerLogTags.TAG, "Worker result FAILURE for ".concat(description));
                            // As with success, periodic work is reset rather than marked failed.
                            if (workSpec2.isPeriodic()) {
                                holder2.resetPeriodic();
                            } else {
                                holder2.markFailed(result);
                            }
                            booleanHolder2.value = false;
                        }
                    } else if (!state.isFinished()) {
                        holder2.reschedule(-512);
                        booleanHolder2.value = true;
                    } else {
                        booleanHolder2.value = false;
                    }
                } else if (outcome instanceof CancelledOutcome) {
                    // Cancellation finishes the holder with a FailureResult and never asks for a
                    // reschedule.
                    holder2.finishWith(new FailureResult());
                    booleanHolder2.value = false;
                } else if (outcome instanceof StoppedOutcome) {
                    // The flag is whatever tryStop returns for the reason the outcome carries.
                    booleanHolder2.value = holder2.tryStop(((StoppedOutcome) outcome).reason);
                } else if (outcome instanceof InterruptedOutcome) {
                    // An interrupt with a stop requested is handled as a stop with reason -256;
                    // otherwise it finishes as a failure.
                    if (((InterruptedOutcome) outcome).stopRequested) {
                        booleanHolder2.value = holder2.tryStop(-256);
                    } else {
                        holder2.finishWith(new FailureResult());
                        booleanHolder2.value = false;
                    }
                } else {
                    // Reached only for an outcome that is none of the four handled types.
                    Errors.noWhenBranchMatched();
                }
                return;
            case 22:
                // Cases 22 to 28 forward their three values unchanged to static helpers; case 22
                // passes third as a plain Object.
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a.i((com.mbridge.msdk.config.dynamic.binddata.wrapper.d) this.first, (String) this.second, this.third);
                return;
            case 23:
                com.mbridge.msdk.config.manager.a.h((com.mbridge.msdk.config.manager.a) this.first, (Context) this.second, (String) this.third);
                return;
            case 24:
                com.applovin.impl.adview.a.K((com.applovin.impl.adview.a) this.first, (String) this.second, (String) this.third);
                return;
            case 25:
                com.applovin.impl.a1.g((com.applovin.impl.a1) this.first, (com.applovin.impl.w0) this.second, (Activity) this.third);
                return;
            case 26:
                com.inmobi.media.ag0.b((InMobiUnifiedIdInterface) this.first, (JSONObject) this.second, (Error) this.third);
                return;
            case 27:
                com.applovin.impl.sdk.network.b.g((com.applovin.impl.sdk.network.b) this.first, (com.applovin.impl.sdk.network.d) this.second, (AppLovinPostbackListener) this.third);
                return;
            case 28:
                // Passes the cancellation token, completion source and callable, in that order, to
                // Task.Companion.a.
                Task.Companion.a((CancellationToken) this.first, (com.facebook.bolts.TaskCompletionSource) this.second, (Callable) this.third);
                return;
            // Every kind not matched above, 29 to 127 and all negative bytes, ends here, reading
            // first and third as strings and second as SharedPreferences.
            default:
                FetchedAppGateKeepersManager.a((String) this.first, (SharedPreferences) this.second, (String) this.third);
                return;
        }
    }

    /**
     * Fixes kind 1 and stores the error in third and the listener in second, the slots case 1
     * reads.
     */
    public ThreeArgTaskRunnable(AppLovinAdServiceImpl appLovinAdServiceImpl, AppLovinError appLovinError, AppLovinAdLoadListener appLovinAdLoadListener) {
        this.kind = 1;
        this.first = appLovinAdServiceImpl;
        this.third = appLovinError;
        this.second = appLovinAdLoadListener;
    }

    /**
     * General constructor, also used by case 19 for kind 16; the kind comes last and must match
     * the types its case casts to.
     */
    public ThreeArgTaskRunnable(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
