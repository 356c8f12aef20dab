/*
 * Starts playback on a WrappedPlayer, first preparing it or calling inner.y() according to
 * inner.d(), each only when its command is available.
 */
package mediautil;

import shared.WrappedPlayer;

public final class Util {
    // Prepares an idle player, restarts an ended one, then plays; each step only if its command is available.
    public static void play(WrappedPlayer player) {
        int state = player.inner.d();
        if (state == 1 && player.isCommandAvailable(2)) {
            player.prepareNow();
        } else if (state == 4 && player.isCommandAvailable(4)) {
            player.inner.y();
        }
        // Checked apart from the branch above, so play is still requested when neither earlier
        // step applied.
        if (player.isCommandAvailable(1)) player.play();
    }
}
