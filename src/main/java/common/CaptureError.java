/*
 * A checked exception whose message says why a capture failed.
 */
package common;

/** Why a camera capture failed. */
public class CaptureError extends Exception {
    public CaptureError(String message) {
        super(message);
    }
}
