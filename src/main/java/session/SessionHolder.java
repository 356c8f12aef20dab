/*
 * Receives the platform MediaSession's callbacks and controller calls for a SessionCore. The
 * session is created with its callbacks on core.handler, so they run on the main looper, and calls
 * are refused once the core is released.
 */
package session;

import app.session.CustomCommand;
import sessioncompat.ControllerBridge;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.DeadObjectException;
import android.view.KeyEvent;

public final class SessionHolder extends MediaSession.Callback implements app.session.ControllerCallback {
    public final SessionCore core;
    public final LegacySession legacySession;

    SessionHolder(Context context, SessionCore core) {
        this.core = core;
        MediaSession session = new MediaSession(context, "SessionCore");
        session.setCallback(this, core.handler);
        legacySession = new LegacySession(session, new ControllerBridge(new androidx.media3.session.legacy.a_2(context, session, this)));
    }

    @Override
    public boolean onMediaButtonEvent(Intent intent) {
        KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // A media button intent without a key event returns false; otherwise the key is handled as
        // if it came from the system controller.
        return key != null && core.onMediaButton(core.systemController, key);
    }

    public void dispatch(int command, SessionCommandTask task, sessioncompat.RemoteCaller caller, boolean mediaButton) {
        // The task runs only when the core is not released and the player reports the command
        // available; otherwise it is dropped without notice.
        if (!core.isReleased() && core.player.isCommandAvailable(command)) {
            task.run();
        }
    }

    @Override
    public void onCustomCommand(int seq, CustomCommand command) throws DeadObjectException {
        if (core.isReleased()) {
            // A released core throws DeadObjectException, so the caller treats the session as
            // gone.
            throw new DeadObjectException();
        }
        legacySession.session.sendSessionEvent(command.action(), command.extras());
    }
}
