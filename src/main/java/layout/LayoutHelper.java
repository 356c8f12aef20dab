/*
 * Lets layout code measure along either axis with one set of calls, choosing the horizontal or
 * vertical getters through the flag fixed at construction.
 */
package layout;

import android.view.View;
import android.view.ViewGroup;

/** Edges along one axis (left/right, or top/bottom when vertical) of a ViewGroup's area inside its padding and of its children. */
public class LayoutHelper {
    private final ViewGroup parent;
    private final boolean vertical;

    public LayoutHelper(ViewGroup parent, boolean vertical) {
        this.parent = parent;
        this.vertical = vertical;
    }

    public int getParentStart() {
        return vertical ? parent.getPaddingTop() : parent.getPaddingLeft();
    }

    public int getParentEnd() {
        // The end is the size minus the end padding, e.g. width 100 with right padding 10 gives
        // 90.
        return vertical ? parent.getHeight() - parent.getPaddingBottom() : parent.getWidth() - parent.getPaddingRight();
    }

    public View getChildAt(int index) {
        return parent.getChildAt(index);
    }

    public int getChildStart(View child) {
        // Child edges are in the parent's coordinates, the same space as the parent start and end.
        return vertical ? child.getTop() : child.getLeft();
    }

    public int getChildEnd(View child) {
        return vertical ? child.getBottom() : child.getRight();
    }
}
