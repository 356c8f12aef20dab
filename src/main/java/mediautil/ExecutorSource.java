/*
 * Holds an executor and a context consumer. At construction it registers a broadcast receiver for
 * the given actions, and that receiver refers back to this source.
 */
package mediautil;

import android.content.Context;

import app.events.BroadcastStateTracker;
import app.events.EventReceiver;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** EventReceiver kind 1: each broadcast runs work on executor. */
public final class ExecutorSource {
    public final Executor executor;
    public final Consumer<Context> work;

    public ExecutorSource(Context context, Executor executor, Consumer<Context> work, String... actions) {
        this.executor = executor;
        this.work = work;
        // Registration happens inside the constructor, so this is reachable before the constructor
        // returns; executor and work are assigned above so they are ready if a broadcast comes
        // first.
        BroadcastStateTracker.register(context, new EventReceiver(1, this), actions);
    }
}
