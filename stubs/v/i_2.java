// Stand-in for the camera library's request listener (camera devices can't run here): it completes its handle.
package v;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import common.CaptureError;
import tracking.RequestListenerRef;

public class i_2 extends CameraCaptureSession.CaptureCallback implements RequestListenerRef {
    /** The handle of the request; done when the capture completes or fails. */
    public final Y.k b = new Y.k();

    public i_2(int kind) {
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        b.b.set(result);
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        b.b.setException(new CaptureError("capture failed" + (failure == null ? "" : ", reason " + failure.getReason())));
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        b.b.cancel(false);
    }
}
