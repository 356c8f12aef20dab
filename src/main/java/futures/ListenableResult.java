/*
 * The listener, completion and cancel operations that BaseFuture implements.
 */
package futures;

import java.util.concurrent.Executor;

public interface ListenableResult {
    void addListener(Runnable listener, Executor executor);

    boolean isDone();

    boolean cancel(boolean mayInterrupt);
}
