/*
 * Accumulates playback statistics from listener callbacks: each load report adds to a running byte
 * total, and each error is appended to a list that allows reading while other threads add.
 */
package analytics;

import loading.LoadData;
import source.PeriodId;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlaybackAnalytics implements dispatch.PlaybackEventListener {
    public player.PlayerEngine player;
    public final tracking.QueueTracker queueTracker = new tracking.QueueTracker();
    public long bytesLoaded;
    public final List<Exception> errors = new CopyOnWriteArrayList<>();

    @Override
    public synchronized void onLoadData(int windowIndex, PeriodId periodId, LoadData data) {
        // Synchronized because += on a long is not atomic, so parallel load reports could
        // otherwise drop bytes.
        bytesLoaded += data.bytesLoaded();
    }

    @Override
    public void onError(int windowIndex, PeriodId periodId, Exception error) {
        errors.add(error);
    }
}
