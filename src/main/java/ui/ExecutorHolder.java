/*
 * Listens for the given broadcast actions from construction on, and on each change hands task to
 * executor to run.
 */
package ui;

import android.content.Context;

import app.events.BroadcastStateTracker;
import app.events.EventReceiver;

import java.util.concurrent.Executor;

/** EventReceiver default kind: each broadcast runs task on executor. */
public final class ExecutorHolder {
    public final Executor executor;
    public final Runnable task;

    public ExecutorHolder(Context context, Executor executor, Runnable task, String... actions) {
        this.executor = executor;
        this.task = task;
        // Both fields are assigned before this object is passed to the receiver, so any callback
        // through it sees them set.
        BroadcastStateTracker.register(context, new EventReceiver(8, this), actions);
    }

    public void onChange() {
        executor.execute(task);
    }
}
