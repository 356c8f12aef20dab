/*
 * Owns the media session around an ExoPlayerImpl and routes controller commands and media buttons
 * to the player. Work goes to the main looper through handler and through the executor built from
 * handler::post. The constructor builds the SessionHolder, which creates the platform session,
 * then adds a controller record for this app's own package and uid and activates the session.
 * release marks the core released before releasing the platform session.
 */
package session;

import app.common.FutureResults;
import app.hotupdate.TaskRunnable;
import app.player.session.ExoPlayerImpl;
import futures.SettableTask;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

/** The media session around the player. */
public final class SessionCore extends app.session.SessionImpl implements app.session.SessionState {
    public final ExoPlayerImpl player;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final java.util.concurrent.Executor executor = handler::post;
    public final KeyEventHelper keys = new KeyEventHelper(this);
    public final dispatch.SessionCallbackRef callback = new dispatch.SessionCallbackRef();
    public final SessionHolder holder;
    public final ControllerRecord systemController;
    public boolean enabled, active, flag;
    /**
     * volatile, so the flag that release sets is seen by isReleased on other threads.
     */
    private volatile boolean released;

    public SessionCore(Context context, ExoPlayerImpl player) {
        this.player = player;
        // handler is a field initializer and is already set here, which SessionHolder needs for
        // its callbacks.
        holder = new SessionHolder(context, this);
        systemController = new ControllerRecord(new sessioncompat.RemoteCaller(context.getPackageName(), Process.myUid()), holder);
        stub.controllers.addController(systemController);
        // Must follow the holder's creation, because setActive forwards to holder.legacySession.
        setActive(true);
    }

    public boolean isSystemController(ControllerRecord controller) {
        int uid = controller.remote.uid();
        // A controller counts when its uid is this process's own or Process.SYSTEM_UID.
        return uid == Process.myUid() || uid == Process.SYSTEM_UID;
    }

    public boolean onMediaButton(ControllerRecord controller, KeyEvent key) {
        // Only key-down events are taken; any other action returns false, so the event is not
        // reported as handled.
        if (key.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        keys.event = key;
        // Returns the result of Handler.post, which is false when the main looper is quitting.
        return handler.post(new TaskRunnable(keys, controller, key, 20));
    }

    public boolean handleMediaButton(KeyEvent key, boolean doubleTap, boolean fromNotification) {
        int code = key.getKeyCode();
        if (code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            togglePlayPause();
        } else if (code == KeyEvent.KEYCODE_MEDIA_PLAY || code == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            player.setPlayWhenReady(code == KeyEvent.KEYCODE_MEDIA_PLAY);
        } else {
            return false;
        }
        return true;
    }

    void togglePlayPause() {
        player.setPlayWhenReady(!player.o());
    }

    public SettableTask apply(app.util.ValueConsumer change) {
        // The one-element list applies the change to this session only, and report follows it.
        SettableTask done = FutureResults.submit(new player.ListenerRunnable(java.util.List.of(this), t -> {
            change.accept(t);
            report(change);
        }), new CommandOutcome(0), executor);
        // Maps the finished CommandOutcome, code 0 here, to a CommandResult on the same
        // main-thread executor.
        return FutureResults.transform(done, o -> new app.session.CommandResult(((CommandOutcome) o).code()), executor);
    }

    public void run(ControllerRecord controller, app.session.ControllerTask task) {
        handler.post(new TaskRunnable(this, callback, (SessionTask) s -> {
            task.execute(this, controller, 0);
            // The change is reported only if the controller is still connected after the task.
            if (isConnected(controller)) report(task);
        }, 21));
    }

    // A change applied to the session is also reported to the player's listeners.
    void report(Object change) {
        if (change instanceof app.util.ListenerEvent e) player.listeners.forEach(e::dispatch);
    }

    public void notificationDismissed(app.session.ControllerRecord controller, Runnable after) {
        stub.controllers.startTask(controller);
        handler.post(new app.player.session.SessionTask(this, true, controller, after, 1));
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        // Set before the platform release, so concurrent isReleased checks already see it.
        released = true;
        holder.legacySession.session.release();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        holder.legacySession.session.setActive(active);
    }

    @Override
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
