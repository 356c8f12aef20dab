/*
 * Runs one work callable and stores its boolean outcome, or whatever it threw, in a settable
 * future that listeners watch.
 */
package work;

import android.util.Pair;

import java.util.concurrent.Callable;

import workfutures.SettableResult;

/** One run of a work item; its future holds whether the work needs to run again. */
public final class WorkWrapper implements Runnable {
    public final Pair<String, Integer> spec;
    public final SettableResult future = new SettableResult();
    final Callable<Boolean> work;

    public WorkWrapper(String id, int generation, Callable<Boolean> work) {
        // WorkIds.idOf later turns this id and generation pair into the item's generational id.
        spec = new Pair<>(id, generation);
        this.work = work;
    }

    @Override
    public void run() {
        try {
            future.complete(work.call());
        } catch (Throwable t) {
            // Catching Throwable means errors also complete the future, so listeners waiting on it
            // still fire.
            future.completeExceptionally(t);
        }
    }
}
