/*
 * Receives a custom command tagged with its sequence number; delivery may fail with
 * RemoteException.
 */
package app.session;

import android.os.RemoteException;

public interface ControllerCallback {
    void onCustomCommand(int seq, CustomCommand command) throws RemoteException;
}
