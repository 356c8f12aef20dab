/*
 * Ties a window index and period id to a handler and a listener. Each event reaches the listener
 * later, on the handler's thread, through a TaskRunnable.
 */
package dispatch;

import app.hotupdate.TaskRunnable;
import source.PeriodId;
import android.os.Handler;

/** Sends one period's events to a listener on its handler. */
public final class EventTarget {
    public final int windowIndex;
    public final PeriodId periodId;
    final Handler handler;
    final PlaybackEventListener listener;

    public EventTarget(int windowIndex, PeriodId periodId, Handler handler, PlaybackEventListener listener) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
        this.handler = handler;
        this.listener = listener;
    }

    /** A LoadData, or an Exception. */
    public void send(Object event) {
        // Exceptions use TaskRunnable kind 18 and everything else kind 19; send returns before the
        // listener runs.
        handler.post(new TaskRunnable(this, listener, event, event instanceof Exception ? 18 : 19));
    }
}
