/*
 * A settable future built on BaseFuture. It exposes set and setException, the L3.y_2 listener hook
 * a, and a wait bounded by a timeout.
 */
package concurrency;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future completed once by set, setException or cancel; its listeners run on completion. */
public class ResultCompleter extends futures.BaseFuture implements L3.y_2 {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable t) {
        return fail(t);
    }

    @Override
    public void a(Runnable listener, Executor executor) {
        addListener(listener, executor);
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once, so a wake-up that finds the future still open waits only for
        // the time that is left.
        long end = System.nanoTime() + unit.toNanos(timeout);
        // Loops because a timed wait can return early; finish's notifyAll wakes this thread, and
        // the method's lock is released while it waits.
        while (!done) {
            long left = end - System.nanoTime();
            // A zero or negative timeout throws at once unless the future is already done.
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        // done is true here, so get returns without waiting.
        return get();
    }
}
