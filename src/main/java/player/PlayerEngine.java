/*
 * Base player type whose currentTimeline returns p0() under a readable name.
 */
package player;

/** The player as the analytics and notification code see it. */
public abstract class PlayerEngine extends M0.F_2 {
    public D0.i0_2 currentTimeline() {
        return p0();
    }
}
