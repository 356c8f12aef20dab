/*
 * Identifies one controller by object identity and holds its callback, which may be null.
 */
package app.session;

public class ControllerRecord {
    public final ControllerCallback callback;

    public ControllerRecord(ControllerCallback callback) {
        this.callback = callback;
    }
}
