/*
 * Forwards a font load result to the wrapped callback, then shuts the executor down so the pool
 * takes no more work after the single load.
 */
package emojifont;

import java.util.concurrent.ThreadPoolExecutor;

import support.LoadCallback;

public final class LoaderCallback implements LoadCallback {
    final LoadCallback callback;
    final ThreadPoolExecutor executor;

    public LoaderCallback(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object fontUri) {
        // The callback runs before shutdown; shutdown lets tasks already running finish.
        callback.onLoaded(fontUri);
        executor.shutdown();
    }

    @Override
    public void onFailed(Throwable t) {
        callback.onFailed(t);
        executor.shutdown();
    }
}
