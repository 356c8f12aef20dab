/*
 * Holds the platform PlaybackSession given at construction; only the session is stored, not the
 * context.
 */
package app.metrics;

import android.media.metrics.PlaybackSession;

public final class MetricsListener {
    public final PlaybackSession playbackSession;

    public MetricsListener(android.content.Context context, PlaybackSession playbackSession) {
        this.playbackSession = playbackSession;
    }
}
