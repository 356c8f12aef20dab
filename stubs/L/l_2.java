// Stand-in for the concurrency library's list-of-futures future (outside code).
package L;

import concurrency.ResultCompleter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/** Done when every input is; the list of their results, a failed input giving null. */
public class l_2 extends ResultCompleter {
    public l_2(List futures, boolean allMustSucceed, Executor executor) {
        int n = futures.size();
        Object[] results = new Object[n];
        AtomicInteger left = new AtomicInteger(n);
        for (int i = 0; i < n; i++) {
            L3.y_2 future = (L3.y_2) futures.get(i);
            int index = i;
            future.a(() -> {
                try {
                    results[index] = future.get();
                } catch (Exception ignored) {
                    // the input's result stays null
                }
                if (left.decrementAndGet() == 0) {
                    set(Arrays.asList(results));
                }
            }, executor);
        }
    }
}
