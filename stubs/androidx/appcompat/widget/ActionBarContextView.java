// Stand-in for the app-compat action-mode bar (outside code).
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ActionBarContextView extends FrameLayout {
    /** The running visibility animation. */
    public Object g0;

    public ActionBarContextView(Context context) {
        super(context);
    }

    /** Animation start: shown while it runs. */
    public static void a(ActionBarContextView view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Animation end: the final visibility. */
    public static void b(ActionBarContextView view, int visibility) {
        view.setVisibility(visibility);
    }
}
