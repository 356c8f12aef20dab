/*
 * Single-method receiver of status maps, so a lambda can serve as the events argument of
 * UpdateManager.apply.
 */
package app.hotupdate;

import java.util.Map;

/** Receives the status events of a download. */
public interface ProgressSink {
    void emit(Map<String, Object> event);
}
