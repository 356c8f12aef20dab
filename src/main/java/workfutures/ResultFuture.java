/*
 * A future that can also run a listener on a chosen executor once it completes.
 */
package workfutures;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ResultFuture extends Future<Object> {
    void addListener(Runnable listener, Executor executor);
}
