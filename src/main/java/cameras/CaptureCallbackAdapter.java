/*
 * Holds the Target that receives a capture's outcome: a CaptureError on failure, or the list of
 * results on completion.
 */
package cameras;

import common.CaptureError;

import java.util.List;

/** Hands the outcome of a capture to its target (TaskRunnable kind 6 delivers it). */
public final class CaptureCallbackAdapter {
    public interface Target {
        void onFailure(CaptureError error);

        void onCompleted(List results);
    }

    public final Target target;

    public CaptureCallbackAdapter(Target target) {
        this.target = target;
    }
}
