/*
 * Forwards player state to a PlayerListener. dispatch sends either the player's metadata state or
 * its command state depending on kind, and invoke wraps a set of event flags in a new EventBatch
 * for onEventBatch.
 */
package app.player.session;

import app.media.EventBatch;
import app.media.EventFlags;
import app.media.PlayerListener;
import app.util.BatchEvent;
import app.util.ListenerEvent;

public final class PlayerCallback implements BatchEvent, ListenerEvent {
    public final int kind;
    public final ExoPlayerImpl player;

    public PlayerCallback(ExoPlayerImpl player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public void dispatch(Object target) {
        PlayerListener listener = (PlayerListener) target;
        // Kind 3 selects the metadata state and any other kind the command state, both read from
        // the player when dispatch runs.
        switch (kind) {
            case 3:
                listener.onMetadataStateChanged(player.metadataState);
                return;
            default:
                listener.onCommandStateChanged(player.commandState);
                return;
        }
    }

    @Override
    public void invoke(Object target, EventFlags event) {
        PlayerListener listener = (PlayerListener) target;
        listener.onEventBatch(new EventBatch(event));
    }
}
