// Stand-in for the list library's layout manager (outside code): geometry of the parent holding the children.
package X1;

import android.view.ViewGroup;

public class o_2 {
    public final ViewGroup parent;

    public o_2(ViewGroup parent) {
        this.parent = parent;
    }
}
