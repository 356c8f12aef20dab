// Stand-in for the camera library's characteristics wrapper (outside code).
package w;

import android.hardware.camera2.CameraCharacteristics;

public class j_2 {
    private final CameraCharacteristics characteristics;

    public j_2(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /** The value for the key, or null when absent. */
    public <T> T a(CameraCharacteristics.Key<T> key) {
        // Reads through on every call; the camera library caches most keys.
        return characteristics.get(key);
    }
}
