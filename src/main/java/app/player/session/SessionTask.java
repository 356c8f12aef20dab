/*
 * Runs one of three background jobs chosen by kind. Kind 0 creates a platform playback metrics
 * session, can attach it to the player's analytics listeners, and records its log session id once
 * on a player identity. Kind 1 can tell a controller that a notification was dismissed, then runs
 * a follow-up Runnable and marks the controller's task finished. Any other kind reads or writes a
 * 16-byte value in SecretStore for a scope and url, then posts the outcome to a reply callback on
 * the main handler.
 */
package app.player.session;

import app.call.MethodRequest;
import app.common.Checks;
import app.common.FutureResults;
import app.future.SequenceTracker;
import app.metrics.MetricsApi;
import app.metrics.MetricsListener;
import app.metrics.PlayerAnalytics;
import app.metrics.PlayerIdentity;
import app.plugin.SecretStore;
import app.reply.ReplyCallback;
import app.session.CommandResult;
import app.session.ControllerCallback;
import app.session.ControllerRecord;
import app.session.CustomCommand;
import app.session.SessionBinder;
import app.session.SessionImpl;
import app.support.ValueHolder;
import app.util.Logger;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.media.metrics.PlaybackSession;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.RemoteException;

public final class SessionTask implements Runnable {
    /**
     * Selects the job in run: 0 sets up metrics, 1 sends the dismissal notice, and any other value
     * handles the store request.
     */
    public final int kind;
    public final boolean flag;
    public final Object first;
    public final Object context;
    public final Object listener;

    /**
     * Builds the store request as kind 2; flag true writes the request's bytes and false reads.
     */
    public SessionTask(MethodRequest first, boolean flag, Context context, ReplyCallback listener) {
        this.kind = 2;
        this.first = first;
        this.flag = flag;
        this.context = context;
        this.listener = listener;
    }

    /**
     * The first argument is stored in context and the third in first. Callers therefore pass the
     * Context or SessionImpl first and the player or controller record third.
     */
    public SessionTask(Object first, boolean flag, Object context, Object listener, int kind) {
        this.kind = kind;
        this.context = first;
        this.flag = flag;
        this.first = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.context;
                boolean registerListener = this.flag;
                ExoPlayerImpl player = (ExoPlayerImpl) this.first;
                PlayerIdentity listener = (PlayerIdentity) this.listener;
                // getSystemService may return null when the metrics service is absent; then no
                // session is made and only a log message is written.
                MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService(Context.MEDIA_METRICS_SERVICE);
                MetricsListener metricsListener;
                if (mediaMetricsManager == null) {
                    metricsListener = null;
                } else {
                    PlaybackSession playbackSession = mediaMetricsManager.createPlaybackSession();
                    metricsListener = new MetricsListener(context, playbackSession);
                }
                if (metricsListener != null) {
                    // The session id is still recorded when the listener is not registered.
                    if (registerListener) {
                        PlayerAnalytics analytics = player.analytics;
                        analytics.listeners.add(metricsListener);
                    }
                    LogSessionId sessionId = metricsListener.playbackSession.getSessionId();
                    // Locking the identity makes the read, check and write of the session id one
                    // step against other code holding the same lock.
                    synchronized (listener) {
                        ValueHolder holder = listener.sessionIdState;
                        LogSessionId previousId = (LogSessionId) holder.value;
                        // the session id may only be assigned once
                        Checks.checkState(MetricsApi.isUnset(previousId));
                        holder.value = sessionId;
                    }
                } else {
                    Logger.logMessage("ExoPlayerImpl", "MediaMetricsService unavailable.");
                }
                break;
            case 1:
                final SessionImpl session = (SessionImpl) this.context;
                final ControllerRecord controller = (ControllerRecord) this.first;
                final SessionBinder callbackStub = session.stub;
                send:
                if (this.flag) {
                    final CustomCommand command = new CustomCommand("androidx.media3.session.NOTIFICATION_DISMISSED_EVENT_KEY", Bundle.EMPTY);
                    try {
                        final int sequence;
                        final SequenceTracker tracker;
                        // A tracked controller gets a fresh pending sequence number, and an
                        // untracked but connected one uses 0.
                        if ((tracker = callbackStub.controllers.getSequenceTracker(controller)) != null) {
                            sequence = tracker.newPending(SessionImpl.DEFAULT_RESULT).sequenceNumber;
                        } else if (session.isConnected(controller)) {
                            sequence = 0;
                            FutureResults.immediate(new CommandResult(0));
                        } else {
                            // a controller that is not connected gets no command
                            FutureResults.immediate(new CommandResult(-100));
                            break send;
                        }
                        // With a null callback nothing is delivered, yet the follow-up below still
                        // runs.
                        final ControllerCallback callback = controller.callback;
                        if (callback != null) {
                            callback.onCustomCommand(sequence, command);
                        }
                    }
                    catch (DeadObjectException ex) {
                        callbackStub.controllers.removeController(controller);
                        FutureResults.immediate(new CommandResult(-100));
                    }
                    catch (RemoteException e) {
                        Logger.logException("MediaSessionImpl", "Exception in " + controller, e);
                        FutureResults.immediate(new CommandResult(-1));
                    }
                }
                ((Runnable) this.listener).run();
                callbackStub.controllers.finishTask(controller);
                break;
            default:
                final MethodRequest request = (MethodRequest) this.first;
                final ReplyCallback reply = (ReplyCallback) this.listener;
                final Handler handler = SecretStore.mainHandler;
                try {
                    // Missing scope or url arguments become empty strings instead of failing.
                    String scope = (String) request.getArgument("scope");
                    if (scope == null) {
                        scope = "";
                    }
                    String url = (String) request.getArgument("url");
                    if (url == null) {
                        url = "";
                    }
                    final Context appContext = (Context) this.context;
                    byte[] data = null;
                    if (this.flag) {
                        byte[] bytes = (byte[]) request.getArgument("bytes");
                        if (bytes == null) {
                            bytes = new byte[0];
                        }
                        // Only a 16-byte array passes. A missing array becomes empty and fails
                        // here too, as does any other length such as 15 or 32.
                        if (bytes.length != 16) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        SecretStore.readOrWrite(appContext, scope, url, bytes);
                    } else {
                        // On a read, data holds what the store returns; on a write it stays null.
                        data = SecretStore.readOrWrite(appContext, scope, url, null);
                    }
                    handler.post(new androidx.fragment.app.d_2(10, reply, data));
                    // Returning here keeps the error reply below from also being posted after a
                    // success.
                    return;
                }
                catch (Exception ex) {
                    // any failure is reported through the error reply below
                }
                // Reached only when the try block threw before its return, so the error reply
                // replaces the success reply.
                handler.post(new R.f_2(18, reply));
                break;
        }
    }
}
