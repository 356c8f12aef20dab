/*
 * Starts work items on an executor, at most one per work spec id, and keeps each running wrapper
 * in a map guarded by lock. startWork registers the wrapper, attaches a completion listener built
 * by TaskRunnable with kind 24, and then runs the wrapper on the same executor. getWrapper and
 * removeWrapper read and clear that map by id.
 */
package work;

import app.hotupdate.TaskRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;

import workids.WorkIds;

/** Runs work; TaskRunnable kind 24 retires each item when its future is done. */
public final class WorkProcessor {
    public static final String TAG = "Processor";
    public final Object lock = new Object();
    public final ArrayList<WorkListener> listeners = new ArrayList<>();
    final HashMap<String, WorkWrapper> running = new HashMap<>();
    final Executor executor;

    public WorkProcessor(Executor executor) {
        this.executor = executor;
    }

    /** False when work with the same id is already running. */
    public boolean startWork(WorkWrapper wrapper) {
        String id = WorkIds.idOf(wrapper.spec).workSpecId;
        synchronized (lock) {
            // The check and the insert sit under one lock, so two concurrent starts of the same id
            // cannot both succeed.
            if (running.containsKey(id)) {
                return false;
            }
            running.put(id, wrapper);
        }
        // A SettableResult runs its listeners through whenComplete, so the listener fires even if
        // the wrapper has already finished.
        wrapper.future.addListener(new TaskRunnable(this, wrapper.future, wrapper, 24), executor);
        executor.execute(wrapper);
        return true;
    }

    /** Called under lock. */
    public WorkWrapper getWrapper(String workSpecId) {
        return running.get(workSpecId);
    }

    public WorkWrapper removeWrapper(String workSpecId) {
        // Returns null when no wrapper is stored for the id.
        return running.remove(workSpecId);
    }
}
