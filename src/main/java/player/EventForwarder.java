/*
 * Moves playback load and error callbacks onto the owner's handler. Each one posts a TaskRunnable
 * carrying the window index and period id as one Pair, with kind 10 for load data and 11 for
 * errors, so the work runs on the handler's thread.
 */
package player;

import app.hotupdate.TaskRunnable;
import loading.LoadData;
import source.PeriodId;
import android.util.Pair;

public final class EventForwarder implements dispatch.PlaybackEventListener {
    public final QueueListener owner;

    public EventForwarder(QueueListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadData(int windowIndex, PeriodId periodId, LoadData data) {
        owner.handler.post(new TaskRunnable(this, Pair.create(windowIndex, periodId), data, 10));
    }

    @Override
    public void onError(int windowIndex, PeriodId periodId, Exception error) {
        owner.handler.post(new TaskRunnable(this, Pair.create(windowIndex, periodId), error, 11));
    }
}
