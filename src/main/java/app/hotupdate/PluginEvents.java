/*
 * Turns download status events into posts to the plugin's event sink, using the plugin's
 * main-thread handler.
 */
package app.hotupdate;

import java.util.Map;

/** Kind 0 (the only one): status events to the plugin's event sink, sent on the main thread. */
public final class PluginEvents implements ProgressSink {
    public final HotUpdatePlugin plugin;

    public PluginEvents(int kind, HotUpdatePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void emit(Map<String, Object> event) {
        // The sink is read inside the posted task, so an event posted while no sink is set is
        // dropped.
        plugin.mainHandler.post(() -> {
            T4.g_2 sink = plugin.eventSink;
            if (sink != null) {
                sink.a(event);
            }
        });
    }
}
