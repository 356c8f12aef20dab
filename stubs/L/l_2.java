// Stand-in for the concurrency library's list-of-futures future (outside code).
package L;

import concurrency.ResultCompleter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/** Done when every input is; the list of their results, a failed input giving null unless all must succeed. */
public class l_2 extends ResultCompleter {
    public l_2(List futures, boolean allMustSucceed, Executor executor) {
        int n = futures.size();
        Object[] results = new Object[n];
        AtomicInteger left = new AtomicInteger(n);
        if (n == 0) {
            set(new ArrayList<>());
        }
        for (int i = 0; i < n; i++) {
            L3.y_2 future = (L3.y_2) futures.get(i);
            int index = i;
            future.a(() -> {
                try {
                    results[index] = future.get();
                } catch (Exception e) {
                    if (allMustSucceed) {
                        setException(e instanceof ExecutionException ? e.getCause() : e);
                    }
                }
                if (left.decrementAndGet() == 0) {
                    set(Arrays.asList(results));
                }
            }, executor);
        }
    }
}
