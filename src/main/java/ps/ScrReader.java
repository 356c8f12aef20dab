/*
 * Reads the system clock reference from a program stream pack header, leaving packet.position
 * unchanged.
 */
package ps;

import util.ParsableBytes;

/** Decodes the SCR of an MPEG-2 pack header starting at packet.position (after the start code). */
public final class ScrReader {
    /** The SCR in µs, or -9223372036854775807L when the header is short or its marker bits are wrong. */
    public static long readScrValue(ParsableBytes packet) {
        if (packet.bytesLeft() < 6) {
            return -9223372036854775807L;
        }
        byte[] d = packet.data;
        int p = packet.position;
        // Masking removes sign extension, and widening to long keeps the shifts up to bit 32 below
        // from overflowing.
        long b0 = d[p] & 0xFF, b1 = d[p + 1] & 0xFF, b2 = d[p + 2] & 0xFF;
        long b3 = d[p + 3] & 0xFF, b4 = d[p + 4] & 0xFF, b5 = d[p + 5] & 0xFF;
        // '01' prefix, then marker bits after SCR[30], SCR[15], SCR[0] and the extension.
        if ((b0 & 0xC4) != 0x44 || (b2 & 0x04) == 0 || (b4 & 0x04) == 0 || (b5 & 0x01) == 0) {
            return -9223372036854775807L;
        }
        // Bits 5-3 of b0 become SCR[32..30] and bits 1-0 become SCR[29..28], continuing down to
        // b4's top five bits as SCR[4..0].
        long base = (b0 & 0x38) << 27 | (b0 & 0x03) << 28 | b1 << 20
                | (b2 & 0xF8) << 12 | (b2 & 0x03) << 13 | b3 << 5 | (b4 & 0xF8) >> 3;
        // Example: base 90000 with extension 0 gives (90000 * 300 + 0) / 27 = 1,000,000 µs.
        long ext = (b4 & 0x03) << 7 | b5 >> 1;
        // 33-bit base at 90 kHz and 9-bit extension at 27 MHz.
        return (base * 300 + ext) / 27;
    }
}
