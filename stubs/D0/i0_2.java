// Stand-in for the media library's timeline (outside code): one window per playlist item.
package D0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class i0_2 {
    public final List<I_2> items;
    final List<Integer> order = new ArrayList<>();

    public i0_2(List<? extends I_2> items, long shuffleSeed) {
        this.items = new ArrayList<>(items);
        for (int i = 0; i < items.size(); i++) order.add(i);
        Collections.shuffle(order, new Random(shuffleSeed));
    }

    public boolean p() {
        return items.isEmpty();
    }

    public int e(int index, int repeatMode, boolean shuffle) {
        return step(index, repeatMode, shuffle, 1);
    }

    public int k(int index, int repeatMode, boolean shuffle) {
        return step(index, repeatMode, shuffle, -1);
    }

    // Repeat modes: 0 off, 1 one, 2 all.
    int step(int index, int repeatMode, boolean shuffle, int dir) {
        if (repeatMode == 1) return index;
        int n = items.size(), p = (shuffle ? order.indexOf(index) : index) + dir;
        if (p < 0 || p >= n) {
            if (repeatMode != 2) return -1;
            p = (p + n) % n;
        }
        return shuffle ? order.get(p) : p;
    }

    /**
     * defaultPositionProjectionUs is ignored and only four window fields are set, unlike the media
     * library, whose timelines fill the whole window and project its default position.
     */
    public h0_2 m(int index, h0_2 window, long defaultPositionProjectionUs) {
        I_2 item = items.get(index);
        window.d = item.seekable;
        window.h = window.i = item.live;
        window.m = item.durationMs == -9223372036854775807L ? item.durationMs : item.durationMs * 1000;
        return window;
    }
}
