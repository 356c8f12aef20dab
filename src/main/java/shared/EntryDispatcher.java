/*
 * Callback that dispatches one map entry to a CaptureTarget.
 */
package shared;

import capture.CaptureTarget;

import java.util.Map;

public interface EntryDispatcher {
    void dispatch(CaptureTarget target, Map.Entry entry);
}
