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

    /**
     * This stub uses the raw view edges, unlike RecyclerView's helper, which measures decorated
     * edges that include item decorations and margins.
     */
    @Override
    public int getViewStart(View v) {
        return orientation == 0 ? v.getLeft() : v.getTop();
    }

    @Override
    public int getViewEnd(View v) {
        return orientation == 0 ? v.getRight() : v.getBottom();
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
