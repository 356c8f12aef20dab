/*
 * Creates SettableTask futures in three ways: already completed, completed by a task run on an
 * executor, or derived from another future once that one finishes.
 */
package app.common;

import app.hotupdate.TaskRunnable;
import futures.ListenableResult;
import futures.SettableTask;
import futures.Transform;
import java.util.concurrent.Executor;

public final class FutureResults {
    public static SettableTask immediate(Object value) {
        SettableTask future = new SettableTask();
        future.complete(value);
        return future;
    }

    public static SettableTask submit(player.ListenerRunnable task, session.CommandOutcome outcome, Executor executor) {
        SettableTask future = new SettableTask();
        // The future is returned at once; TaskRunnable kind 3 holds it together with the task and
        // the outcome and runs when the executor gets to it.
        executor.execute(new TaskRunnable(future, task, outcome, 3));
        return future;
    }

    public static SettableTask transform(ListenableResult input, Transform fn, Executor executor) {
        SettableTask output = new SettableTask();
        // The output keeps a reference to the future it is derived from.
        output.input = input;
        // The transform runs only after the input completes, on the given executor; with
        // EmptyResult.INSTANCE it runs on the thread that completed the input.
        input.addListener(new TaskRunnable(input, output, fn, 4), executor);
        return output;
    }
}
