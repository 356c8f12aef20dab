/*
 * Holds a window index, which stays -1 until something assigns it.
 */
package playback;

public final class TimelinePeriod {
    public int windowIndex = -1;
}
