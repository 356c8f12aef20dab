/*
 * Hot update method calls run in kind 0 and answer by posting a new TaskRunnable of kind 1 or 2 to
 * the plugin's main handler; the background runner answers through its own reply tasks in the same
 * way. Other branches complete or fail futures and completers, and forward playback, capture,
 * camera and key events to their listeners. Further branches release an audio track under a shared
 * counter, start an emoji font load, and report finished work to listeners under the processor
 * lock. Pairing each kind with objects of the right types is left to whoever constructs the task.
 */
package app.hotupdate;

import common.CaptureError;
import common.RequestConfig;

import app.media.OaidProvider;

import replies.ErrorReply;

import immutable.FrozenArrayList;
import immutable.FrozenList;
import immutable.FrozenListBuilder;

import cameras.CameraEntry;
import cameras.CaptureCallbackAdapter;

import futures.BaseFuture;
import futures.CancelledState;
import futures.ListenableResult;
import futures.SettableTask;
import futures.Transform;

import player.EventForwarder;
import player.ListenerRunnable;
import player.PlayerEngine;
import player.QueueListener;

import dispatch.EventTarget;
import dispatch.PlaybackEventListener;
import dispatch.SessionCallbackRef;

import session.CommandOutcome;
import session.ControllerRecord;
import session.KeyEventHelper;
import session.SessionCommandTask;
import session.SessionCore;
import session.SessionHolder;
import session.SessionTask;

import results.MethodResult;

import channel.MethodInvocation;

import android.hardware.camera2.CameraCaptureSession;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Surface;

import androidx.lifecycle.D_2;
import androidx.lifecycle.E_2;

import collect.EmptyArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import tracking.BooleanCall;
import tracking.QueueTracker;
import tracking.RequestListenerRef;

import logging.Logger;

import work.WorkListener;
import work.WorkProcessor;
import work.WorkWrapper;

import loading.LoadData;

import support.EmojiFonts;
import support.FutureValues;
import support.LoadCallback;
import support.SessionCalls;

import runner.BackgroundRunner;

import posting.BooleanReply;
import posting.ListenerTask;

import keys.KeyEventChannel;

import keyinput.KeyPress;

import analytics.PlaybackAnalytics;

import source.PeriodId;

import mediautil.ReleaseListener;

import audio.AudioOutput;

import capture.CaptureTarget;
import capture.RequestProcessor;

import deferred.ProcessorHandle;

import concurrency.RequestHandle;
import concurrency.ResultCompleter;

import shared.EntryDispatcher;
import shared.GenerationalId;

import sessioncompat.RemoteCaller;

import emoji.FontLoaderConfig;

import emojifont.FontConfig;
import emojifont.FontMetadataLoader;
import emojifont.LoaderCallback;

import camerastate.StateCallbacks;

import workfutures.ResultFuture;
import workfutures.SettableResult;

import workids.WorkIds;

import checks.Checks;

/** Runs one of several deferred actions, chosen by {@code kind}. */
public final class TaskRunnable implements Runnable {
    /**
     * The three payload fields have no fixed meaning; each branch reads them with its own casts,
     * so a constructor call must put each object where that kind's branch expects it.
     */
    public final Object argument;
    public final int kind;
    public final Object owner;
    public final Object data;

    /**
     * Puts the plugin in owner, the MethodResult in argument and the payload in data, the layout
     * that the plugin branches read.
     */
    public TaskRunnable(HotUpdatePlugin plugin, MethodResult result, Object value, int kind) {
        this.kind = kind;
        this.owner = plugin;
        this.argument = result;
        this.data = value;
    }

    /**
     * Fixes kind 14, the branch that submits the config to the processor's delegate and completes
     * the completer.
     */
    public TaskRunnable(RequestProcessor processor, RequestConfig config, ResultCompleter completer) {
        this.kind = 14;
        this.data = processor;
        this.owner = config;
        this.argument = completer;
    }

    /**
     * Same layout as the processor form, but fixed to kind 16 for a ProcessorHandle.
     */
    public TaskRunnable(ProcessorHandle handle, RequestConfig config, ResultCompleter completer) {
        this.kind = 16;
        this.data = handle;
        this.owner = config;
        this.argument = completer;
    }

    /**
     * General form: the caller chooses a kind whose branch casts data, owner and argument to the
     * types supplied.
     */
    public TaskRunnable(Object data, Object owner, Object argument, int kind) {
        this.kind = kind;
        this.data = data;
        this.owner = owner;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MethodInvocation call = (MethodInvocation) this.data;
                HotUpdatePlugin plugin = (HotUpdatePlugin) this.owner;
                MethodResult result = (MethodResult) this.argument;
                try {
                    // The reply is posted back to plugin.mainHandler, so the result is delivered on
                    // that handler's thread, not the one running this task.
                    String value = call.method;
                    Map response;
                    // Only "status" and "confirm" are matched by name; any other method name,
                    // including an unknown one, falls through to apply.
                    if (Checks.areEqual(value, "status")) {
                        response = HotUpdateManager.status();
                    } else if (Checks.areEqual(value, "confirm")) {
                        String compiledPatchId = (String) call.argument("compiledPatchId");
                        String resourcePatchId = (String) call.argument("resourcePatchId");
                        // Missing patch ids become empty strings, so confirm always receives two
                        // non-null values; for example, compiledPatchId "c1" with no
                        // resourcePatchId gives confirm("c1", "").
                        response = HotUpdateManager.confirm(compiledPatchId == null ? "" : compiledPatchId, resourcePatchId != null ? resourcePatchId : "");
                    } else {
                        Object arguments = call.arguments;
                        // Arguments that are not a Map, including null, are replaced with
                        // EmptyArgs.EMPTY, so apply always receives a map.
                        Map argumentMap = arguments instanceof Map ? (Map) arguments : null;
                        if (argumentMap == null) {
                            argumentMap = EmptyArgs.EMPTY;
                        }
                        response = HotUpdateManager.apply(argumentMap, new PluginEvents(0, plugin));
                    }
                    plugin.mainHandler.post(new TaskRunnable(plugin, result, response, 1));
                    return;
                } catch (Exception e) {
                    // Any exception from the manager calls becomes a kind 2 reply instead of
                    // escaping the thread running this task.
                    plugin.mainHandler.post(new TaskRunnable(plugin, result, e, 2));
                    return;
                }
            }
            case 1:
                // If the plugin has detached in the meantime, the response is dropped and the
                // MethodResult is not answered.
                if (((HotUpdatePlugin) this.owner).attached) {
                    MethodResult result = (MethodResult) this.argument;
                    result.success(this.data);
                    return;
                }
                return;
            case 2: {
                HotUpdatePlugin plugin = (HotUpdatePlugin) this.owner;
                if (plugin.attached) {
                    Exception exc = (Exception) this.data;
                    MethodResult result = (MethodResult) this.argument;
                    String code = "internal_error";
                    // Code and message come from the exception only when it is a
                    // HotUpdateException with non-null fields. Otherwise the caller gets
                    // "internal_error" and the generic text; an IOException saying "disk full" is
                    // still reported as "Hot update operation failed".
                    if (exc instanceof HotUpdateException) {
                        HotUpdateException updateException = (HotUpdateException) exc;
                        String errorCode = updateException.code;
                        if (errorCode != null) {
                            code = errorCode;
                        }
                    }
                    Throwable err = exc instanceof HotUpdateException ? (HotUpdateException) exc : null;
                    String message = "Hot update operation failed";
                    if (err != null) {
                        String errorMessage = err.getMessage();
                        if (errorMessage != null) {
                            message = errorMessage;
                        }
                    }
                    result.error(code, message, null);
                    return;
                }
                return;
            }
            case 3: {
                BaseFuture future = (SettableTask) this.data;
                ListenerRunnable task = (ListenerRunnable) this.owner;
                CommandOutcome outcome = (CommandOutcome) this.argument;
                try {
                    // If the future is already cancelled, the task is skipped entirely and the
                    // listener work does not run.
                    if (future.value instanceof CancelledState) {
                        return;
                    }
                    task.run();
                    // The outcome is set only after the task returns normally; a throw from either
                    // step fails the future instead.
                    future.complete(outcome);
                    return;
                } catch (Throwable th) {
                    future.fail(th);
                    return;
                }
            }
            case 4: {
                ListenableResult input = (ListenableResult) this.data;
                BaseFuture future = (SettableTask) this.owner;
                Transform transform = (Transform) this.argument;
                try {
                    // Failures of the input and of the transform are kept apart: the inner catch
                    // fails the future for a transform error, and the outer catches map the
                    // input's own outcome.
                    Object value = FutureValues.getDone(input);
                    try {
                        future.setResult(transform.apply(value));
                        return;
                    } catch (Throwable th) {
                        future.fail(th);
                        return;
                    }
                } catch (CancellationException unused) {
                    // Cancellation of the input cancels the output as well; false means a running
                    // computation is not interrupted.
                    future.cancel(false);
                    return;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    // The wrapped cause is reported, and an ExecutionException without a cause is
                    // reported itself.
                    if (cause == null) {
                        cause = e;
                    }
                    future.fail(cause);
                    return;
                } catch (RuntimeException e) {
                    future.fail(e);
                    return;
                } catch (Error e) {
                    future.fail(e);
                    return;
                }
            }
            case 5: {
                BooleanCall call = (BooleanCall) this.data;
                BackgroundRunner runner = (BackgroundRunner) this.owner;
                MethodResult result = (MethodResult) this.argument;
                try {
                    // The Boolean is unboxed inside the try, so a null result throws and is
                    // reported through ErrorReply like any other failure. Both replies go through
                    // the runner's main handler.
                    runner.mainHandler.post(new BooleanReply(result, ((Boolean) call.call()).booleanValue(), 1));
                    return;
                } catch (Exception e) {
                    runner.mainHandler.post(new ErrorReply(result, e));
                    return;
                }
            }
            case 6: {
                CaptureError error = (CaptureError) this.data;
                CaptureCallbackAdapter adapter = (CaptureCallbackAdapter) this.owner;
                // A non-null error takes precedence; the completed-list callback runs only when no
                // error was passed.
                if (error != null) {
                    adapter.target.onFailure(error);
                    return;
                } else {
                    adapter.target.onCompleted((List) this.argument);
                    return;
                }
            }
            case 7: {
                ArrayList entries = (ArrayList) this.data;
                E_2 observer = (E_2) this.owner;
                String id = (String) this.argument;
                try {
                    Object found = null;
                    int size = entries.size();
                    // Linear search that stops at the first entry whose id equals the requested
                    // one; later entries with the same id are not considered.
                    for (int index = 0; index < size; index++) {
                        Object entry = entries.get(index);
                        if (Checks.areEqual(((CameraEntry) entry).getId(), id)) {
                            found = entry;
                            break;
                        }
                    }
                    CameraEntry camera = (CameraEntry) found;
                    // Nothing is registered when no entry matches or the matching entry has no
                    // state data.
                    if (camera != null) {
                        D_2 stateData = camera.getStateData();
                        if (stateData != null) {
                            stateData.j(observer);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (IllegalArgumentException ignored) {
                    // a failed lookup leaves the observer unregistered
                    return;
                }
            }
            case 8: {
                KeyEventChannel channel = (KeyEventChannel) this.data;
                KeyPress press = (KeyPress) this.owner;
                // The first argument is fixed to false for this event, and the timestamp comes
                // from the original KeyEvent.
                channel.send(false, press.physicalKey, press.logicalKey, ((KeyEvent) this.argument).getEventTime());
                return;
            }
            case 9: {
                QueueListener listener = (QueueListener) this.data;
                Objects.requireNonNull(listener);
                FrozenArrayList list = ((FrozenListBuilder) this.owner).build();
                PlaybackAnalytics analytics = listener.analytics;
                PlayerEngine player = analytics.player;
                Objects.requireNonNull(player);
                QueueTracker tracker = analytics.queueTracker;
                // The tracker's queue is replaced by a copy of the newly built list each time this
                // runs.
                tracker.queue = FrozenList.copyOf(list);
                // An empty list keeps the previous playing and reading ids. Otherwise playing
                // becomes the first element and reading becomes the argument, which must be
                // non-null; for [p0, p1] with argument p1, playing is p0 and reading is p1.
                if (!list.isEmpty()) {
                    tracker.playingId = (PeriodId) list.get(0);
                    PeriodId readingId = (PeriodId) this.argument;
                    Objects.requireNonNull(readingId);
                    tracker.readingId = readingId;
                }
                // The current id is resolved only while unset, so an id already present survives
                // the queue update.
                if (tracker.currentId == null) {
                    tracker.currentId = QueueTracker.resolveCurrent(player, tracker.queue, tracker.playingId, tracker.period);
                }
                // The refresh runs only after the ids are in place and uses the player's current
                // timeline.
                tracker.refresh(player.currentTimeline());
                return;
            }
            case 10: {
                PlaybackAnalytics analytics = ((EventForwarder) this.data).owner.analytics;
                Pair pair = (Pair) this.owner;
                // The pair carries the window index first and the period id second; kind 11 uses
                // the same layout for errors.
                analytics.onLoadData((Integer) pair.first, (PeriodId) pair.second, (LoadData) this.argument);
                return;
            }
            case 11: {
                PlaybackAnalytics analytics = ((EventForwarder) this.data).owner.analytics;
                Pair pair = (Pair) this.owner;
                analytics.onError((Integer) pair.first, (PeriodId) pair.second, (Exception) this.argument);
                return;
            }
            case 12: {
                AudioTrack track = (AudioTrack) this.data;
                Handler handler = (Handler) this.owner;
                ReleaseListener releaseListener = (ReleaseListener) this.argument;
                try {
                    // The track is flushed before it is released, and the finally block does its
                    // bookkeeping even if either call throws.
                    track.flush();
                    track.release();
                } finally {
                    // The listener is notified only while the handler's looper thread is alive, so
                    // nothing is posted to a thread that has ended.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new ListenerTask(22, releaseListener));
                    }
                    // pendingReleases counts outstanding releases under releaseLock. When the last
                    // one finishes, for example the second of two started together (2 → 1 → 0),
                    // the shared executor is shut down and the field cleared.
                    synchronized (AudioOutput.releaseLock) {
                        if (--AudioOutput.pendingReleases == 0) {
                            ExecutorService executorService = AudioOutput.releaseExecutor;
                            executorService.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            case 13:
                // The enabled flag picks exactly one of the two runnables; the other one does not
                // run.
                if (((RequestProcessor) this.data).enabled) {
                    Runnable runnable = (Runnable) this.owner;
                    runnable.run();
                    return;
                }
                Runnable fallback = (Runnable) this.argument;
                fallback.run();
                return;
            case 14: {
                RequestConfig config = (RequestConfig) this.owner;
                ResultCompleter completer = (ResultCompleter) this.argument;
                RequestProcessor processor = (RequestProcessor) this.data;
                Objects.requireNonNull(processor);
                try {
                    // A successful submit completes with null, and a RuntimeException from submit
                    // becomes the completer's exception.
                    processor.delegate.submit(config);
                    completer.set(null);
                    return;
                } catch (RuntimeException e) {
                    completer.setException(e);
                    return;
                }
            }
            case 15: {
                EntryDispatcher dispatcher = (EntryDispatcher) this.data;
                CaptureTarget captureTarget = (CaptureTarget) this.owner;
                // The map entry is passed through unchanged, together with the capture target.
                dispatcher.dispatch(captureTarget, (Map.Entry) this.argument);
                return;
            }
            case 16: {
                RequestConfig config = (RequestConfig) this.owner;
                ResultCompleter completer = (ResultCompleter) this.argument;
                ProcessorHandle handle = (ProcessorHandle) this.data;
                Objects.requireNonNull(handle);
                try {
                    handle.delegate.submit(config);
                    completer.set(null);
                    return;
                } catch (RuntimeException e) {
                    completer.setException(e);
                    return;
                }
            }
            case 17:
                // Same choice as kind 13, but the flag is read from a ProcessorHandle.
                if (((ProcessorHandle) this.data).enabled) {
                    Runnable runnable = (Runnable) this.owner;
                    runnable.run();
                    return;
                }
                Runnable otherRunnable = (Runnable) this.argument;
                otherRunnable.run();
                return;
            case 18: {
                EventTarget eventTarget = (EventTarget) this.data;
                // Window index and period id come from the event target, and the exception is
                // forwarded unchanged.
                int windowIndex = eventTarget.windowIndex;
                ((PlaybackEventListener) this.owner).onError(windowIndex, eventTarget.periodId, (Exception) this.argument);
                return;
            }
            case 19: {
                EventTarget eventTarget = (EventTarget) this.data;
                LoadData loadData = (LoadData) this.argument;
                ((PlaybackEventListener) this.owner).onLoadData(eventTarget.windowIndex, eventTarget.periodId, loadData);
                return;
            }
            case 20: {
                KeyEventHelper ongoingEventHelper = (KeyEventHelper) this.data;
                SessionCore session = ongoingEventHelper.session;
                ControllerRecord controller = (ControllerRecord) this.owner;
                // A key event from the system controller is handled by the session itself. For any
                // other controller, a SessionCommandTask of kind 8 is dispatched through the
                // holder to that controller's remote caller, which must be non-null.
                if (session.isSystemController(controller)) {
                    session.handleMediaButton((KeyEvent) this.argument, false, false);
                } else {
                    RemoteCaller caller = controller.remote;
                    Objects.requireNonNull(caller);
                    SessionHolder holder = session.holder;
                    holder.dispatch(1, new SessionCommandTask(holder, 8), caller, true);
                }
                // The helper's stored event is cleared on both paths once it has been handled.
                ongoingEventHelper.event = null;
                return;
            }
            case 21: {
                SessionCore session = (SessionCore) this.data;
                // Work for a released session is dropped without any report.
                if (!session.isReleased()) {
                    SessionCallbackRef callbackRef = (SessionCallbackRef) this.owner;
                    // The callback reference is only checked for null; the task itself runs
                    // against the session stub.
                    Objects.requireNonNull(callbackRef);
                    SessionCalls.run(session.stub, (SessionTask) this.argument);
                    return;
                }
                return;
            }
            case 22: {
                FontLoaderConfig config = (FontLoaderConfig) this.data;
                LoadCallback callback = (LoadCallback) this.owner;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.argument;
                Objects.requireNonNull(config);
                try {
                    FontConfig fontProvider = EmojiFonts.findProvider(config.context);
                    // A missing provider is thrown as a RuntimeException, so it takes the same
                    // failure path as any error raised below.
                    if (fontProvider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader loader = (FontMetadataLoader) fontProvider.loader;
                    // The executor is stored on the loader under the loader's lock before load is
                    // called.
                    synchronized (loader.lock) {
                        loader.executor = executor;
                    }
                    fontProvider.loader.load(new LoaderCallback(callback, executor));
                    return;
                } catch (Throwable th) {
                    // On failure the callback is told and the executor is shut down; on success
                    // the executor stays with the loader.
                    callback.onFailed(th);
                    executor.shutdown();
                    return;
                }
            }
            // Forwards the capture session and surface unchanged to the wrapped callback.
            case 23:
                ((StateCallbacks) this.data).callback.onSurfacePrepared((CameraCaptureSession) this.owner, (Surface) this.argument);
                return;
            case 24: {
                WorkProcessor processor = (WorkProcessor) this.data;
                ResultFuture future = (SettableResult) this.owner;
                WorkWrapper wrapper = (WorkWrapper) this.argument;
                Objects.requireNonNull(processor);
                boolean reschedule = true;
                try {
                    // The unboxing expects the future to hold a non-null Boolean.
                    reschedule = (Boolean) future.get();
                } catch (InterruptedException | ExecutionException ignored) {
                    // an interrupted or failed run stays marked for rescheduling
                }
                synchronized (processor.lock) {
                    GenerationalId id = WorkIds.idOf(wrapper.spec);
                    String workSpecId = id.workSpecId;
                    // The wrapper is removed only if it is still the one registered for this id.
                    // If wrapper A finishes after B has replaced it, B stays in place.
                    if (processor.getWrapper(workSpecId) == wrapper) {
                        processor.removeWrapper(workSpecId);
                    }
                    Logger.getInstance().log(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + reschedule);
                    ArrayList listeners = processor.listeners;
                    int size = listeners.size();
                    // Listeners are called while processor.lock is still held, under the same lock
                    // as the map update above.
                    for (int index = 0; index < size; index++) {
                        ((WorkListener) listeners.get(index)).onExecuted(id, reschedule);
                    }
                }
                return;
            }
            default: {
                // Kinds 25 and above land here: after logging, the request handle is removed from
                // the provider's listener list.
                OaidProvider oaidProvider = (OaidProvider) this.data;
                Objects.requireNonNull(oaidProvider);
                Log.d("RequestMonitor", "RequestListener " + ((RequestListenerRef) this.owner) + " done " + oaidProvider);
                ((List) oaidProvider.listeners).remove((RequestHandle) this.argument);
                return;
            }
        }
    }
}
