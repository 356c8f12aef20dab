// Stand-in for the camera library's combined capture callback (camera devices can't run here).
package v;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCaptureSession.CaptureCallback;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import java.util.List;
import java.util.function.Consumer;

/** Forwards every callback to each element, in list order. */
public class y_2 extends CaptureCallback {
    private final List callbacks;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list change which
     * callbacks get calls; the camera library's combined callback copies the callbacks into its
     * own list when it is built.
     */
    public y_2(List callbacks) {
        this.callbacks = callbacks;
    }

    private void each(Consumer<CaptureCallback> call) {
        for (Object c : callbacks) {
            call.accept((CaptureCallback) c);
        }
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession s, CaptureRequest r, long timestamp, long frame) {
        each(c -> c.onCaptureStarted(s, r, timestamp, frame));
    }

    @Override
    public void onReadoutStarted(CameraCaptureSession s, CaptureRequest r, long timestamp, long frame) {
        each(c -> c.onReadoutStarted(s, r, timestamp, frame));
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession s, CaptureRequest r, CaptureResult partial) {
        each(c -> c.onCaptureProgressed(s, r, partial));
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest r, TotalCaptureResult result) {
        each(c -> c.onCaptureCompleted(s, r, result));
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession s, CaptureRequest r, CaptureFailure failure) {
        each(c -> c.onCaptureFailed(s, r, failure));
    }

    @Override
    public void onCaptureSequenceCompleted(CameraCaptureSession s, int sequenceId, long frame) {
        each(c -> c.onCaptureSequenceCompleted(s, sequenceId, frame));
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession s, int sequenceId) {
        each(c -> c.onCaptureSequenceAborted(s, sequenceId));
    }

    @Override
    public void onCaptureBufferLost(CameraCaptureSession s, CaptureRequest r, Surface surface, long frame) {
        each(c -> c.onCaptureBufferLost(s, r, surface, frame));
    }
}
