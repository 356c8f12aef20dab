// Stand-in for the concurrency library's future helpers (outside code).
package L;

import concurrency.ResultCompleter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class i_2 {
    /** The input's value passed through the function; cancelling the result cancels the input. */
    public static L3.y_2 g(L3.y_2 input, C.a_2 function, Executor executor) {
        return follow(input, function, executor, true);
    }

    /** The input's outcome; cancelling the result leaves the input running. */
    public static L3.y_2 d(L3.y_2 future) {
        return follow(future, null, Runnable::run, false);
    }

    private static L3.y_2 follow(L3.y_2 input, Function function, Executor executor, boolean cancelInput) {
        ResultCompleter out = new ResultCompleter() {
            @Override
            public boolean cancel(boolean mayInterrupt) {
                boolean cancelled = super.cancel(mayInterrupt);
                if (cancelled && cancelInput) {
                    input.cancel(mayInterrupt);
                }
                return cancelled;
            }
        };
        input.a(() -> {
            try {
                Object value = input.get();
                out.set(function == null ? value : function.apply(value));
            } catch (ExecutionException e) {
                out.setException(e.getCause());
            } catch (CancellationException e) {
                out.cancel(false);
            } catch (Throwable t) {
                out.setException(t);
            }
        }, executor);
        return out;
    }
}
