/*
 * Supplies playlist navigation and seeking for a concrete player that subclasses this class,
 * casting this to M0.F_2 to read the timeline, current window index, position and repeat and
 * shuffle settings. Each navigation command resolves a target window on the timeline and ends in
 * the abstract seekInternal; with no target it falls back to assertPlaybackThread, which only
 * calls U0. The state field depends on the constructor: an h0_2 reused as scratch for every
 * timeline.m lookup, a HashMap cache for getOrCompute, or an i1.H_2. Further abstract members
 * answer layout queries for helpers built by createOrientationHelper.
 */
package app.media;

import D0.I_2;
import D0.U_2;
import D0.a0_2;
import D0.h0_2;
import D0.i0_2;

import G3.z0_2;

import android.view.View;

import java.util.HashMap;

public abstract class PlayerBase implements a0_2 {
    public Object state;

    /**
     * Orientations 0 and 1 each build an X1.l_2 with that value; any other value throws
     * IllegalArgumentException.
     */
    public static PlayerBase createOrientationHelper(X1.o_2 manager, int orientation) {
        if (orientation == 0) {
            return new X1.l_2(manager, 0);
        }
        if (orientation == 1) {
            return new X1.l_2(manager, 1);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    /**
     * Calls U0 before delegating the command lookup to player.O0.
     */
    @Override
    public boolean A(int command) {
        M0.F_2 player = (M0.F_2) this;
        player.U0();
        return player.O0.a(command);
    }

    /**
     * Wraps the single item in a one-element list and passes it to j with start index 0 and the
     * given position.
     */
    @Override
    public void D(I_2 mediaItem, long positionMs) {
        z0_2 mediaItems = G3.O_2.o(mediaItem);
        ((M0.F_2) this).j(mediaItems, 0, positionMs);
    }

    /**
     * Moves to the next window: an empty timeline or z0() true does nothing but U0. With a next
     * window it seeks there, or re-seeks the current window with true as the third argument when
     * the lookup wraps back to it; without one, a seekable dynamic current window is re-sought to
     * its default position.
     */
    @Override
    public void G() {
        M0.F_2 player = (M0.F_2) this;
        i0_2 timeline = player.p0();
        if (!timeline.p() && !player.z0()) {
            if (hasNextWindow()) {
                i0_2 timeline1 = player.p0();
                int nextWindowIndex;
                if (timeline1.p()) {
                    nextWindowIndex = -1;
                } else {
                    int windowIndex = player.l0();
                    player.U0();
                    int repeatMode = player.F0_3;
                    int timelineRepeatMode = repeatMode == 1 ? 0 : repeatMode;
                    player.U0();
                    nextWindowIndex = timeline1.e(windowIndex, timelineRepeatMode, player.G0_3);
                }
                if (nextWindowIndex == -1) {
                    assertPlaybackThread();
                } else if (nextWindowIndex == player.l0()) {
                    // -9223372036854775807L is the same sentinel getDurationMs returns for an
                    // empty timeline; it is passed here instead of a real position.
                    seekInternal(player.l0(), -9223372036854775807L, true);
                } else {
                    seekInternal(nextWindowIndex, -9223372036854775807L, false);
                }
                return;
            }
            if (isCurrentWindowSeekable() && isCurrentWindowDynamic()) {
                seekInternal(player.l0(), -9223372036854775807L, false);
                return;
            }
            assertPlaybackThread();
            return;
        }
        assertPlaybackThread();
    }

    @Override
    public void H() {
        // Moves forward by player.j1 ms; seekByOffset clamps the target into the window.
        M0.F_2 player = (M0.F_2) this;
        player.U0();
        seekByOffset(player.j1, 12);
    }

    @Override
    public void K() {
        // Moves back by player.i1 ms; a target below zero is clamped to 0.
        M0.F_2 player = (M0.F_2) this;
        player.U0();
        seekByOffset(-player.i1, 11);
    }

    /**
     * Moves to the previous window or restarts the current one. Example with k1 = 3000 and a
     * previous window: at 2000 ms it goes to the previous window, at 5000 ms it seeks the current
     * window to 0.
     */
    @Override
    public void N() {
        M0.F_2 player = (M0.F_2) this;
        i0_2 timeline = player.p0();
        if (!timeline.p() && !player.z0()) {
            boolean hasPrevious = hasPreviousWindow();
            // A live window that cannot be sought only jumps to the previous window, or does nothing.
            if (isCurrentWindowLive() && !isCurrentWindowSeekable()) {
                if (hasPrevious) {
                    seekWithCommand(7);
                    return;
                }
                assertPlaybackThread();
                return;
            }
            if (hasPrevious) {
                long positionMs = player.n0();
                player.U0();
                if (positionMs <= player.k1) {
                    seekWithCommand(7);
                    return;
                }
            }
            seekInternal(player.l0(), 0L, false);
            return;
        }
        assertPlaybackThread();
    }

    public boolean hasNextWindow() {
        M0.F_2 player = (M0.F_2) this;
        i0_2 timeline = player.p0();
        int nextWindowIndex;
        if (timeline.p()) {
            nextWindowIndex = -1;
        } else {
            int windowIndex = player.l0();
            player.U0();
            int repeatMode = player.F0_3;
            // Repeat mode 1 is passed to the timeline as 0, so repeating a single item does not by
            // itself yield a next window; other modes pass through unchanged.
            int timelineRepeatMode = repeatMode == 1 ? 0 : repeatMode;
            player.U0();
            nextWindowIndex = timeline.e(windowIndex, timelineRepeatMode, player.G0_3);
        }
        // -1 from timeline.e means there is no next window.
        return nextWindowIndex != -1;
    }

    /**
     * Same lookup as hasNextWindow but through timeline.k, so -1 means no previous window.
     */
    public boolean hasPreviousWindow() {
        M0.F_2 player = (M0.F_2) this;
        i0_2 timeline = player.p0();
        int previousWindowIndex;
        if (timeline.p()) {
            previousWindowIndex = -1;
        } else {
            int windowIndex = player.l0();
            player.U0();
            int repeatMode = player.F0_3;
            int timelineRepeatMode = repeatMode == 1 ? 0 : repeatMode;
            player.U0();
            previousWindowIndex = timeline.k(windowIndex, timelineRepeatMode, player.G0_3);
        }
        return previousWindowIndex != -1;
    }

    public void assertPlaybackThread() {
        ((M0.F_2) this).U0();
    }

    public boolean isCurrentWindowDynamic() {
        M0.F_2 player = (M0.F_2) this;
        i0_2 timeline = player.p0();
        // Fills the shared h0_2 in state with the current window and reads its i flag; state must
        // hold an h0_2, so this fails for the HashMap constructor.
        return !timeline.p() && timeline.m(player.l0(), (h0_2) this.state, 0L).i;
    }

    public boolean isCurrentWindowSeekable() {
        M0.F_2 player = (M0.F_2) this;
        i0_2 timeline = player.p0();
        // False on an empty timeline; otherwise the answer comes from a() on the filled window.
        return !timeline.p() && timeline.m(player.l0(), (h0_2) this.state, 0L).a();
    }

    public boolean isCurrentWindowLive() {
        M0.F_2 player = (M0.F_2) this;
        i0_2 timeline = player.p0();
        return !timeline.p() && timeline.m(player.l0(), (h0_2) this.state, 0L).h;
    }

    /**
     * True only when d() is 3, o() is true and C() is 0, all three at once.
     */
    public boolean isPlaying() {
        M0.F_2 player = (M0.F_2) this;
        return player.d() == 3 && player.o() && player.C() == 0;
    }

    /**
     * Example: at 58000 ms plus 15000 with duration 60000 the target is 60000; at 2000 ms minus
     * 5000 the target is -3000 and becomes 0. The sentinel duration skips the upper clamp.
     */
    public void seekByOffset(long offsetMs, int command) {
        M0.F_2 player = (M0.F_2) this;
        long positionMs = player.n0() + offsetMs;
        long durationMs = player.s0();
        if (durationMs != -9223372036854775807L) {
            positionMs = Math.min(positionMs, durationMs);
        }
        long clampedPositionMs = Math.max(positionMs, 0L);
        seekInternal(player.l0(), clampedPositionMs, false);
    }

    /**
     * Resolves the previous window like hasPreviousWindow and seeks to its default position, or
     * re-seeks the current window with true when the lookup wraps to it.
     */
    public void seekWithCommand(int command) {
        M0.F_2 player = (M0.F_2) this;
        i0_2 timeline = player.p0();
        int previousWindowIndex;
        if (timeline.p()) {
            previousWindowIndex = -1;
        } else {
            int windowIndex = player.l0();
            player.U0();
            int repeatMode = player.F0_3;
            int timelineRepeatMode = repeatMode == 1 ? 0 : repeatMode;
            player.U0();
            previousWindowIndex = timeline.k(windowIndex, timelineRepeatMode, player.G0_3);
        }
        if (previousWindowIndex == -1) {
            assertPlaybackThread();
            return;
        }
        if (previousWindowIndex == player.l0()) {
            seekInternal(player.l0(), -9223372036854775807L, true);
        } else {
            seekInternal(previousWindowIndex, -9223372036854775807L, false);
        }
    }

    @Override
    public void b(float speed) {
        M0.F_2 player = (M0.F_2) this;
        // Keeps the second component of the current U_2 and replaces only the speed.
        U_2 parameters = player.u0();
        player.N0(new U_2(speed, parameters.b));
    }

    @Override
    public void e() {
        ((M0.F_2) this).k(true);
    }

    @Override
    public void i(long positionMs) {
        // Seeks within the current window.
        seekInternal(((M0.F_2) this).l0(), positionMs, false);
    }

    @Override
    public void l(int windowIndex) {
        // Seeks to the default position of the given window.
        seekInternal(windowIndex, -9223372036854775807L, false);
    }

    @Override
    public void n(I_2 mediaItem) {
        z0_2 mediaItems = G3.O_2.o(mediaItem);
        ((M0.F_2) this).M(mediaItems);
    }

    /**
     * Same target rules as G's next-window branch, without G's fallback for a dynamic current
     * window.
     */
    @Override
    public void q() {
        M0.F_2 player = (M0.F_2) this;
        i0_2 timeline = player.p0();
        int nextWindowIndex;
        if (timeline.p()) {
            nextWindowIndex = -1;
        } else {
            int windowIndex = player.l0();
            player.U0();
            int repeatMode = player.F0_3;
            int timelineRepeatMode = repeatMode == 1 ? 0 : repeatMode;
            player.U0();
            nextWindowIndex = timeline.e(windowIndex, timelineRepeatMode, player.G0_3);
        }
        if (nextWindowIndex == -1) {
            assertPlaybackThread();
            return;
        }
        if (nextWindowIndex == player.l0()) {
            seekInternal(player.l0(), -9223372036854775807L, true);
        } else {
            seekInternal(nextWindowIndex, -9223372036854775807L, false);
        }
    }

    /**
     * Uses the map as its own lock, so createEntry runs once per key even across threads and while
     * the lock is held. Because containsKey is checked, a null from createEntry is stored and
     * returned later without being recreated.
     */
    public Object getOrCompute(Object key) {
        Object value;
        synchronized (((HashMap) state)) {
            if (!((HashMap) state).containsKey(key)) {
                value = createEntry(key);
                ((HashMap) state).put(key, value);
            } else {
                value = ((HashMap) state).get(key);
            }
        }
        return value;
    }

    @Override
    public void s(I_2 mediaItem) {
        z0_2 mediaItems = G3.O_2.o(mediaItem);
        ((M0.F_2) this).M(mediaItems);
    }

    /**
     * Reads durationUs from the current window and passes it through G0.M_2.b0; an empty timeline
     * returns the sentinel.
     */
    public long getDurationMs() {
        M0.F_2 player = (M0.F_2) this;
        i0_2 timeline = player.p0();
        if (timeline.p()) {
            return -9223372036854775807L;
        }
        h0_2 window = timeline.m(player.l0(), (h0_2) this.state, 0L);
        long durationUs = window.m;
        return G0.M_2.b0(durationUs);
    }

    @Override
    public void w() {
        seekWithCommand(6);
    }

    @Override
    public void y() {
        // Re-seeks the current window to its default position.
        seekInternal(((M0.F_2) this).l0(), -9223372036854775807L, false);
    }

    public PlayerBase(i1.H_2 output) {
        this.state = output;
    }

    /**
     * kind 2 gives the HashMap cache for getOrCompute; any other value, such as 0, gives the h0_2
     * window used by the timeline lookups.
     */
    public PlayerBase(int kind) {
        switch (kind) {
            case 2:
                this.state = new HashMap<>();
                break;
            default:
                this.state = new h0_2();
                break;
        }
    }

    public PlayerBase() {
    }

    public abstract void addListener(W.d_2 listener);

    public abstract int getEndAfterPadding();

    /**
     * Subclasses that do not override this provide no title.
     */
    public String getDefaultTitle() {
        return null;
    }

    public abstract int getStartAfterPadding();

    public abstract int getTotalSpace();

    public abstract Object createEntry(Object key);

    public abstract void seekInternal(int windowIndex, long positionMs, boolean internal);

    public abstract int getViewStart(View view);

    public abstract int getViewEnd(View view);
}
