/*
 * Adds a remote caller's package and uid to a controller record; SessionCore checks that uid.
 */
package session;

import sessioncompat.RemoteCaller;

public final class ControllerRecord extends app.session.ControllerRecord {
    public final RemoteCaller remote;

    public ControllerRecord(RemoteCaller remote, app.session.ControllerCallback callback) {
        super(callback);
        this.remote = remote;
    }
}
