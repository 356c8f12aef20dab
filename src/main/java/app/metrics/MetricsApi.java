/*
 * Treats a null session id and LOG_SESSION_ID_NONE alike as no session.
 */
package app.metrics;

import android.media.metrics.LogSessionId;

public final class MetricsApi {
    public static boolean isUnset(LogSessionId id) {
        return id == null || id.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }
}
