// Stand-in for the app-compat action menu view (outside code).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    /** Its presenter, or null. */
    public n.h_2 u0;

    public ActionMenuView(Context context) {
        super(context);
    }
}
