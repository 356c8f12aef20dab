/*
 * Snapshot of the active network's connection, validation, metering and roaming flags.
 */
package app.events;

import static android.net.NetworkCapabilities.*;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public record NetworkStates(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
    public static final String TAG = "NetworkStateTracker";

    /** The state of the active network; no active network reads as disconnected. */
    public static NetworkStates currentState(ConnectivityManager manager) {
        Network network = manager.getActiveNetwork();
        // With no active network, or no capabilities for it, the three capability flags are false;
        // metered comes from the manager separately and can still be true.
        NetworkCapabilities c = network == null ? null : manager.getNetworkCapabilities(network);
        return new NetworkStates(c != null && c.hasCapability(NET_CAPABILITY_INTERNET),
                c != null && c.hasCapability(NET_CAPABILITY_VALIDATED), manager.isActiveNetworkMetered(),
                c != null && c.hasCapability(NET_CAPABILITY_NOT_ROAMING));
    }
}
