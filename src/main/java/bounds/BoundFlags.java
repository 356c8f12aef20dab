/*
 * Tests where a child span lies against a parent span along one axis. Callers set flags and the
 * four coordinates, then call matches. matches compares each child edge with each parent edge and
 * passes only if every tested group allows the relation it finds.
 */
package bounds;

/**
 * Bit layout: one 3-bit group per comparison of a child edge with a parent edge, at the shifts
 * below; in a group, GT means child > parent, EQ equal, LT child < parent. A group with no bits set
 * is not tested; otherwise the actual relation must be one of its bits.
 */
public class BoundFlags {
    public static final int GT = 1, EQ = 2, LT = 4;
    public static final int START_VS_START = 0, START_VS_END = 4, END_VS_START = 8, END_VS_END = 12;
    /** The child lies wholly inside the parent. */
    public static final int FULLY_VISIBLE = (GT | EQ) << START_VS_START | (LT | EQ) << END_VS_END;
    /** Some part of the child lies inside the parent. */
    public static final int PARTLY_VISIBLE = LT << START_VS_END | GT << END_VS_START;

    public int flags, parentStart, parentEnd, childStart, childEnd;

    public boolean matches() {
        // Example with PARTLY_VISIBLE and parent 0..100: child 90..120 passes because 90 < 100 and
        // 120 > 0. Child 100..120 fails because its start equals the parent end, and that group
        // allows only LT.
        return test(START_VS_START, childStart, parentStart) && test(START_VS_END, childStart, parentEnd)
                && test(END_VS_START, childEnd, parentStart) && test(END_VS_END, childEnd, parentEnd);
    }

    private boolean test(int shift, int child, int parent) {
        // Shifts step by 4 but the mask keeps 3 bits, so the fourth bit above each group is never
        // read.
        int group = (flags >> shift) & 7;
        int relation = child > parent ? GT : child == parent ? EQ : LT;
        return group == 0 || (group & relation) != 0;
    }
}
