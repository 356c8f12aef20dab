/*
 * Player callbacks with empty default bodies, so an implementer overrides only the events it needs
 * and the rest are ignored.
 */
package app.media;

import D0.X_2;
import app.data.CommandArgument;

/** Receives player events sent as ListenerEvent/BatchEvent objects; override what is needed. */
public interface PlayerListener extends W.d_2 {
    default void onArgumentChanged(CommandArgument argument) {
    }

    default void onEnabledChanged(boolean enabled) {
    }

    default void onFlagChanged(boolean flag) {
    }

    default void onMetadataStateChanged(MediaDetails metadata) {
    }

    /**
     * Receives the new commands object whenever the offered command bits change.
     */
    default void onCommandStateChanged(X_2 commands) {
    }

    default void onEventBatch(EventBatch batch) {
    }
}
