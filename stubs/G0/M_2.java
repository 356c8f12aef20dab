// Stand-in for the media library's utility class (outside code).
package G0;

public final class M_2 {
    // Microseconds to milliseconds; the unknown-time marker stays unchanged.
    public static long b0(long us) {
        // The library also passes its end-of-source marker through unchanged; this stub divides
        // it.
        return us == -9223372036854775807L ? us : us / 1000;
    }
}
