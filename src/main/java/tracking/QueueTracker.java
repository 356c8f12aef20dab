/*
 * Tracks a queue of period ids and picks the one that matches the player's current window.
 * resolveCurrent returns null when the current timeline's p() is true; otherwise it returns the
 * first queued id with the player's window index, and falls back to playingId only if that id has
 * the same index. refresh recounts how many queued ids fall inside a new timeline.
 */
package tracking;

import D0.i0_2;
import immutable.FrozenList;
import playback.TimelinePeriod;
import source.PeriodId;
import java.util.List;

public final class QueueTracker {
    public FrozenList queue = FrozenList.copyOf(List.of());
    public PeriodId playingId, readingId, currentId;
    public final TimelinePeriod period = new TimelinePeriod();
    /** Queued periods whose window the last timeline has. */
    public int covered;

    public static PeriodId resolveCurrent(player.PlayerEngine player, FrozenList queue, PeriodId playingId, TimelinePeriod period) {
        if (player.currentTimeline().p()) {
            return null;
        }
        // The window index is written into the caller's shared period object, so it is still there
        // after the call returns.
        period.windowIndex = player.l0();
        for (Object id : queue) {
            if (((PeriodId) id).windowIndex() == period.windowIndex) {
                return (PeriodId) id;
            }
        }
        return playingId != null && playingId.windowIndex() == period.windowIndex ? playingId : null;
    }

    public void refresh(i0_2 timeline) {
        covered = 0;
        for (Object id : queue) {
            // An id counts when its window index is below the item count; for example, indices 0,
            // 2 and 5 against 3 items give covered 2.
            if (((PeriodId) id).windowIndex() < timeline.items.size()) {
                covered++;
            }
        }
    }
}
