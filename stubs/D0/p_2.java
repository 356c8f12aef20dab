// Stand-in for the media library's immutable flag set (outside code).
package D0;

import android.util.SparseBooleanArray;

public final class p_2 {
    public final SparseBooleanArray a;

    public p_2(SparseBooleanArray flags) {
        a = flags;
    }

    /** The flag at position index. */
    public int a(int index) {
        return a.keyAt(index);
    }
}
