/*
 * Wraps one camera capture session state callback in a fixed field.
 */
package camerastate;

import android.hardware.camera2.CameraCaptureSession;

/** Holds the session state callback that TaskRunnable kind 23 calls. */
public final class StateCallbacks {
    public final CameraCaptureSession.StateCallback callback;

    public StateCallbacks(CameraCaptureSession.StateCallback callback) {
        this.callback = callback;
    }
}
