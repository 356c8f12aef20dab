// Stand-in for the list library's orientation helper (outside code): 0 horizontal, 1 vertical.
package X1;

import android.view.View;
import android.view.ViewGroup;

public class l_2 extends app.media.PlayerBase {
    public final o_2 manager;
    public final int orientation;

    public l_2(o_2 manager, int orientation) {
        this.manager = manager;
        this.orientation = orientation;
    }

    @Override
    public int getStartAfterPadding() {
        ViewGroup p = manager.parent;
        return orientation == 0 ? p.getPaddingLeft() : p.getPaddingTop();
    }

    @Override
    public int getEndAfterPadding() {
        ViewGroup p = manager.parent;
        return orientation == 0 ? p.getWidth() - p.getPaddingRight() : p.getHeight() - p.getPaddingBottom();
    }

    @Override
    public int getTotalSpace() {
        return getEndAfterPadding() - getStartAfterPadding();
    }

    // Child bounds include their margins.
    @Override
    public int getViewStart(View v) {
        ViewGroup.MarginLayoutParams m = margins(v);
        return orientation == 0 ? v.getLeft() - m.leftMargin : v.getTop() - m.topMargin;
    }

    @Override
    public int getViewEnd(View v) {
        ViewGroup.MarginLayoutParams m = margins(v);
        return orientation == 0 ? v.getRight() + m.rightMargin : v.getBottom() + m.bottomMargin;
    }

    static ViewGroup.MarginLayoutParams margins(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : new ViewGroup.MarginLayoutParams(0, 0);
    }

    // Not a player: the player members do nothing.
    @Override
    public void addListener(W.d_2 listener) {
    }

    @Override
    public Object createEntry(Object key) {
        return null;
    }

    @Override
    public void seekInternal(int windowIndex, long positionMs, boolean internal) {
    }
}
