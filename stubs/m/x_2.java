// Stand-in for the app-compat menu popup helper (outside code).
package m;

import android.widget.PopupWindow;

public class x_2 {
    public final PopupWindow i;

    public x_2(PopupWindow popup) {
        this.i = popup;
    }

    /** Whether the popup shows. */
    public boolean b() {
        return i.isShowing();
    }
}
