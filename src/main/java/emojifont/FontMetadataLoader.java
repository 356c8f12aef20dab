/*
 * Fetches the emoji font away from the caller's thread. load queues one task on executor. The task
 * asks FontsContract for fonts that match the request, then reports either the first font's URI or
 * a failure to the callback.
 */
package emojifont;

import android.content.Context;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.util.concurrent.Executor;

/** Asks the font provider for the emoji font on executor. */
public final class FontMetadataLoader {
    public final Object lock = new Object();
    /**
     * Must be set before load: load reads it when called, and a null executor throws there, not in
     * the callback.
     */
    public Executor executor;
    final Context context;
    final FontRequest request;

    public FontMetadataLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    public void load(LoaderCallback callback) {
        executor.execute(() -> {
            try {
                // No cancellation signal is passed, so the fetch runs to the end.
                var result = FontsContract.fetchFonts(context, null, request);
                var fonts = result.getFonts();
                // A non-zero status, an empty font list or a non-zero result for the first font
                // all count as failure and are reported through the exception below.
                if (result.getStatusCode() != 0 || fonts.length == 0 || fonts[0].getResultCode() != 0) {
                    throw new IllegalStateException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                callback.onLoaded(fonts[0].getUri());
            } catch (Throwable t) {
                callback.onFailed(t);
            }
        });
    }
}
