/*
 * Delegates each of the six PlayerListener callbacks, with its arguments unchanged, to the
 * listener given at construction.
 */
package app.media;

import D0.X_2;
import app.data.CommandArgument;

/** Forwards every callback to the listener that PlayerBridge registered for it. */
public final class WrappedListener implements PlayerListener {
    public final PlayerListener listener;

    public WrappedListener(PlaybackControl owner, PlayerListener listener) {
        // The target is fixed at construction; a null target throws NullPointerException at the
        // first callback.
        this.listener = listener;
    }

    public void onArgumentChanged(CommandArgument argument) {
        listener.onArgumentChanged(argument);
    }

    public void onEnabledChanged(boolean enabled) {
        listener.onEnabledChanged(enabled);
    }

    public void onFlagChanged(boolean flag) {
        listener.onFlagChanged(flag);
    }

    public void onMetadataStateChanged(MediaDetails metadata) {
        listener.onMetadataStateChanged(metadata);
    }

    public void onCommandStateChanged(X_2 commands) {
        listener.onCommandStateChanged(commands);
    }

    /**
     * The batch object is passed through as is, so both listeners see the same flags instance.
     */
    public void onEventBatch(EventBatch batch) {
        listener.onEventBatch(batch);
    }
}
