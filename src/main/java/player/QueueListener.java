/*
 * Links the player's analytics back to the player and moves queue updates onto a handler.
 * updateQueue iterates the queue into a FrozenListBuilder on the calling thread, then posts the
 * builder with readingId as a kind-9 TaskRunnable.
 */
package player;

import analytics.PlaybackAnalytics;
import app.hotupdate.TaskRunnable;
import immutable.FrozenListBuilder;
import source.PeriodId;
import android.os.Handler;
import java.util.List;

public final class QueueListener {
    public final PlaybackAnalytics analytics;
    public final Handler handler;

    public QueueListener(app.player.session.ExoPlayerImpl player, Handler handler) {
        analytics = player.analytics;
        analytics.player = player;
        this.handler = handler;
    }

    public void updateQueue(List<PeriodId> queue, PeriodId readingId) {
        FrozenListBuilder builder = new FrozenListBuilder();
        queue.forEach(builder::add);
        handler.post(new TaskRunnable(this, builder, readingId, 9));
    }
}
