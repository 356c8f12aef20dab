/*
 * Wraps one ExoPlayerImpl, which is both passed to PlayerBridge and kept as inner. The control
 * methods forward to inner, and isCommandAvailable lets callers such as Util.play check a command
 * before using it.
 */
package shared;

import app.bridge.PlayerBridge;
import app.player.session.ExoPlayerImpl;
import player.PlayerEngine;

/** PlayerBridge's forwarding role, with the controls the notification actions use. */
public class WrappedPlayer extends PlayerBridge {
    public final PlayerEngine inner;

    public WrappedPlayer(ExoPlayerImpl player) {
        super(player);
        inner = player;
    }

    public boolean isCommandAvailable(int command) {
        return inner.isCommandAvailable(command);
    }

    public void seekToPrevious() {
        inner.N();
    }

    public void seekToNext() {
        inner.G();
    }

    public void rewind() {
        inner.K();
    }

    public void fastForward() {
        inner.H();
    }

    public void clearMediaItems() {
        pauseRendering();
    }
}
