/*
 * Holds a byte array with a read position and a limit; reads advance position and return unsigned
 * big-endian values.
 */
package util;

/** A byte array read from position up to limit. */
public class ParsableBytes {
    public byte[] data = Util.EMPTY_BYTES;
    public int position;
    public int limit;

    /**
     * Takes the caller's array as it is and rewinds to position 0.
     */
    public void resetData(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    /** Position 0 and the new limit; the array grows to hold it. */
    public void resetLimit(int limit) {
        if (data.length < limit) {
            // Growing allocates a fresh array, so the earlier contents are not carried over.
            data = new byte[limit];
        }
        this.limit = limit;
        position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skip(int n) {
        moveTo(position + n);
    }

    public void moveTo(int position) {
        this.position = position;
    }

    public int readUnsignedByte() {
        // Masking with 0xFF turns a signed byte such as -1 into 255.
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // The high byte comes first because Java evaluates the left read first; bytes 0x12 then
        // 0x34 give 0x1234.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }
}
