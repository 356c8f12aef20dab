/*
 * Shifts every stream timestamp by one fixed offset; an offset of 0 passes timestamps through
 * unchanged.
 */
package util;

/** Maps stream timestamps to the output timeline by a fixed offset. */
public class TimestampMapper {
    public final long offsetUs;

    public TimestampMapper(long offsetUs) {
        this.offsetUs = offsetUs;
    }

    public long adjust(long timestampUs) {
        return timestampUs + offsetUs;
    }
}
