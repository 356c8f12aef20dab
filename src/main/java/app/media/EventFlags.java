/*
 * Bit set of the changed state parts, one bit per constant, numbered like the slots of
 * ExoPlayerImpl's snapshot.
 */
package app.media;

/** Which parts of the player state changed in one batch. */
public final class EventFlags {
    public static final int TIMELINE = 0, ITEM = 1, POSITION = 2, PLAY_WHEN_READY = 3, STATE = 4, REPEAT = 5,
            SHUFFLE = 6, VOLUME = 7, PARAMETERS = 8, COMMANDS = 9, METADATA = 10;
    public int bits;

    public void add(int event) {
        // E.g. add(0) then add(4) give bits 17 (binary 10001); contains(4) shifts right by 4 and
        // tests the lowest bit.
        bits |= 1 << event;
    }

    public boolean contains(int event) {
        return (bits >>> event & 1) != 0;
    }
}
