/*
 * Reads from an in-memory byte array starting at a movable position. peekFully copies without
 * moving that position, so repeated peeks see the same bytes until position is changed.
 */
package extractor;

/** Stream bytes read ahead from position without consuming them. */
public class SeekInput {
    public long position;
    public final long length;
    private final byte[] source;

    public SeekInput(byte[] source, long position) {
        this.source = source;
        this.position = position;
        // Fixed at the array length; peeks compare position plus the requested length against it.
        this.length = source.length;
    }

    /** Copies length bytes from position; false at the end of input when allowed, else it throws. */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        // Here length is the parameter and this.length is the input's size: with 10 bytes and
        // position 8, a 4-byte peek needs 12 and fails.
        if (position + length > this.length) {
            if (allowEndOfInput) {
                return false;
            }
            throw new IndexOutOfBoundsException("End of input at " + position);
        }
        // position is cast to int, so only positions that fit an int index are read.
        System.arraycopy(source, (int) position, target, offset, length);
        return true;
    }
}
