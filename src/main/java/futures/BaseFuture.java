/*
 * A one-shot future. The first of complete, setResult, fail or cancel stores the outcome, wakes
 * blocked getters and runs queued listeners; later attempts return false. Listeners added before
 * completion are queued, and listeners added after it run at once on their executor. cancel also
 * cancels the input future when one is set.
 */
package futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class BaseFuture implements ListenableResult {
    /**
     * value holds the result, or a CancelledState after cancel, and error holds the failure; they
     * are volatile so isDone and isCancelled read them without the lock.
     */
    public volatile Object value;
    public volatile Throwable error;
    public volatile boolean done;
    public ListenableResult input;
    /**
     * Becomes null once done; addListener checks done under the lock first, so it never adds to
     * null.
     */
    private List<Runnable> listeners = new ArrayList<>();

    public boolean complete(Object result) {
        return finish(result, null);
    }

    public boolean setResult(Object result) {
        return finish(result, null);
    }

    public boolean fail(Throwable th) {
        return finish(null, th);
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        // Only the first completion proceeds, so a second cancel, or a cancel after a result,
        // returns false without touching input.
        if (!finish(new CancelledState(), null)) {
            return false;
        }
        if (input != null) {
            input.cancel(mayInterrupt);
        }
        return true;
    }

    /**
     * The fields, done and the listener list change together under the lock. Listeners run after
     * the lock is released, so one can call back into this future without the lock held.
     */
    private boolean finish(Object result, Throwable th) {
        List<Runnable> run;
        synchronized (this) {
            if (done) {
                return false;
            }
            value = result;
            error = th;
            done = true;
            run = listeners;
            listeners = null;
            notifyAll();
        }
        run.forEach(Runnable::run);
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                // Wrapped so that at completion the listener is handed to its executor instead of
                // running on the completing thread.
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }

    public boolean isCancelled() {
        return value instanceof CancelledState;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    /**
     * Blocks until done, then defers to support.FutureValues.getDone for the stored outcome.
     */
    public synchronized Object get() throws InterruptedException, java.util.concurrent.ExecutionException {
        while (!done) {
            wait();
        }
        return support.FutureValues.getDone(this);
    }
}
