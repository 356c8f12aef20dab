/*
 * Carries one command argument and uses it two ways. As a listener event it hands the argument to
 * a PlayerListener's onArgumentChanged, and as a controller task it applies the argument to a
 * session for one controller record.
 */
package app.player.session;

import app.data.CommandArgument;
import app.media.PlayerListener;
import app.session.ControllerRecord;
import app.session.ControllerTask;
import app.session.SessionImpl;
import app.util.ListenerEvent;

public final class ArgumentCommandAction implements ListenerEvent, ControllerTask {
    public final int kind;
    public final CommandArgument argument;

    public ArgumentCommandAction(int kind, CommandArgument argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void dispatch(Object target) {
        ((PlayerListener) target).onArgumentChanged(this.argument);
    }

    @Override
    public final Object execute(SessionImpl service, ControllerRecord session, int seq) {
        // Kind 1, kind 2 and any other value all reach the same applyArgument call, so the
        // returned object does not depend on kind.
        switch (this.kind) {
            case 1:
                return service.applyArgument(session, this.argument);
            case 2:
            default:
                return service.applyArgument(session, this.argument);
        }
    }
}
