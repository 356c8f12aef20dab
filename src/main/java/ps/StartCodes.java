/*
 * peekInt reads four bytes big-endian without advancing, so 00 00 01 BA gives 0x1BA; fewer than
 * four bytes left throws.
 */
package ps;

/** MPEG-PS start codes: 00 00 01 xx read as one big-endian int (pack 0x1BA, system header 0x1BB). */
public final class StartCodes {
    public static int peekInt(int position, byte[] data) {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16
                | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
    }
}
