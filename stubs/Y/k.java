// Stand-in for the concurrency library's completer-backed future (outside code); one thing with concurrency.RequestHandle.
package Y;

import concurrency.RequestHandle;
import concurrency.ResultCompleter;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** The caller's view of the future; b is the future that its completer sets. */
public class k implements RequestHandle {
    public final ResultCompleter b = new ResultCompleter();

    @Override
    public boolean cancel(boolean mayInterrupt) {
        return b.cancel(mayInterrupt);
    }

    @Override
    public boolean isCancelled() {
        return b.isCancelled();
    }

    @Override
    public boolean isDone() {
        return b.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return b.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return b.get(timeout, unit);
    }

    @Override
    public void a(Runnable listener, Executor executor) {
        b.a(listener, executor);
    }
}
