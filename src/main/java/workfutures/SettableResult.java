/*
 * Completes like a CompletableFuture; each added listener runs on its executor after either
 * success or failure.
 */
package workfutures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class SettableResult extends CompletableFuture<Object> implements ResultFuture {
    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }
}
