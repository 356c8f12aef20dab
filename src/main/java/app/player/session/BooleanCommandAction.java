/*
 * Carries one boolean and a kind code that selects which setter or listener callback receives it.
 * accept writes the value into a SessionState, and dispatch reports it to a PlayerListener; the
 * two methods map kind values separately.
 */
package app.player.session;

import app.media.PlayerListener;
import app.session.SessionState;
import app.util.ListenerEvent;
import app.util.ValueConsumer;

public final class BooleanCommandAction implements ListenerEvent, ValueConsumer {
    public final int kind;
    public final boolean value;

    public BooleanCommandAction(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void accept(Object target) {
        SessionState listener = (SessionState) target;
        // Kind 2 sets enabled and kind 3 sets active; every other kind, including 0 and 1, sets
        // the flag.
        switch (kind) {
            case 2:
                listener.setEnabled(value);
                return;
            case 3:
                listener.setActive(value);
                return;
            default:
                listener.setFlag(value);
                return;
        }
    }

    @Override
    public void dispatch(Object target) {
        PlayerListener listener = (PlayerListener) target;
        // Only kind 0 reports onEnabledChanged; every other kind reports onFlagChanged.
        switch (kind) {
            case 0:
                listener.onEnabledChanged(value);
                return;
            default:
                listener.onFlagChanged(value);
                return;
        }
    }
}
