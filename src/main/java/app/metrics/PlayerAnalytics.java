/*
 * Extends the playback statistics with a set of metrics listeners that can be iterated while it
 * changes.
 */
package app.metrics;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PlayerAnalytics extends analytics.PlaybackAnalytics {
    public final Set<MetricsListener> listeners = new CopyOnWriteArraySet<>();
}
