/*
 * getDone reads a finished BaseFuture. It fails through Checks.checkState if the future is not
 * done, throws CancellationException for a cancelled one before looking at error, and wraps a
 * stored error in ExecutionException.
 */
package support;

import futures.BaseFuture;
import futures.ListenableResult;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class FutureValues {
    public static Object getDone(ListenableResult future) throws ExecutionException {
        BaseFuture f = (BaseFuture) future;
        app.common.Checks.checkState(f.done);
        if (f.isCancelled()) {
            throw new CancellationException();
        }
        if (f.error != null) {
            throw new ExecutionException(f.error);
        }
        return f.value;
    }
}
