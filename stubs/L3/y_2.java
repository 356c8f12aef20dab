// Stand-in for the concurrency library's listenable future (outside code).
package L3;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface y_2 extends Future {
    /** Runs the listener on the executor once the future is done. */
    void a(Runnable listener, Executor executor);
}
