/*
 * Holds one shared empty byte array, which readers such as ParsableBytes use as their starting
 * buffer.
 */
package util;

public final class Util {
    public static final byte[] EMPTY_BYTES = new byte[0];
}
