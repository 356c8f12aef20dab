/*
 * Keeps the set of connected controllers in the PlayerBase state map, keyed by ControllerRecord,
 * next to a count of running tasks per controller. addController and getSequenceTracker go through
 * getOrCompute, and removeController drops the entry and releases its tracker. Membership and task
 * counts use different locks: state guards the map, while this guards tasks.
 */
package app.session;

import app.future.SequenceTracker;
import android.view.View;
import java.util.HashMap;
import java.util.Map;

/** Connected controllers with their sequence trackers (made once; none without callback) and running tasks. */
public final class ConnectedControllers extends app.media.PlayerBase {
    public final Map<ControllerRecord, Integer> tasks = new HashMap<>();

    public ConnectedControllers() {
        super(2);
    }

    public void addController(ControllerRecord controller) {
        getOrCompute(controller);
    }

    public boolean isConnected(ControllerRecord controller) {
        synchronized (state) {
            return ((Map) state).containsKey(controller);
        }
    }

    public SequenceTracker getSequenceTracker(ControllerRecord controller) {
        synchronized (state) {
            // The lock is held across the connection check and the fetch, so a concurrent
            // removeController cannot drop the entry in between. The nested lock taken in
            // isConnected is reentrant.
            return isConnected(controller) ? (SequenceTracker) getOrCompute(controller) : null;
        }
    }

    public void removeController(ControllerRecord controller) {
        SequenceTracker tracker;
        synchronized (state) {
            tracker = (SequenceTracker) ((Map) state).remove(controller);
        }
        // release runs after the lock is let go, and only when the controller was present, so
        // removing an unknown or already removed controller does nothing.
        if (tracker != null) {
            tracker.release();
        }
    }

    public synchronized void startTask(ControllerRecord controller) {
        // Counts overlapping tasks per controller: starting twice for the same controller leaves a
        // count of 2.
        tasks.merge(controller, 1, Integer::sum);
    }

    public synchronized void finishTask(ControllerRecord controller) {
        // Returning null from the remapping removes the key. A count of 2 becomes 1, a count of 1
        // removes the controller from tasks, and an absent controller is left untouched.
        tasks.computeIfPresent(controller, (c, n) -> n > 1 ? n - 1 : null);
    }

    @Override
    public Object createEntry(Object key) {
        return ((ControllerRecord) key).callback == null ? null : new SequenceTracker();
    }

    // The player and layout roles of PlayerBase do not apply here.
    @Override public void addListener(W.d_2 listener) {}
    @Override public void seekInternal(int windowIndex, long positionMs, boolean internal) {}
    @Override public int getEndAfterPadding() { return 0; }
    @Override public int getStartAfterPadding() { return 0; }
    @Override public int getTotalSpace() { return 0; }
    @Override public int getViewStart(View view) { return 0; }
    @Override public int getViewEnd(View view) { return 0; }
}
