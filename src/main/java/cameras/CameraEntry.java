/*
 * Pairs a camera id with its state data; both are fixed at construction and exposed through
 * getters.
 */
package cameras;

import androidx.lifecycle.D_2;

/** A camera known by id, with the live data of its state (null when it has none). */
public class CameraEntry {
    private final String id;
    private final D_2 stateData;

    public CameraEntry(String id, D_2 stateData) {
        this.id = id;
        this.stateData = stateData;
    }

    public String getId() {
        return id;
    }

    public D_2 getStateData() {
        return stateData;
    }
}
