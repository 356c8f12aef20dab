/*
 * Adapts ConnectivityManager network callbacks to one of two consumers chosen by kind. For kind 0,
 * each event is logged and the NetworkStateTracker recomputes its state from its own
 * ConnectivityManager. For any other kind, connectivity types are derived and posted to a
 * ConnectivityMonitor's handler, so the monitor sees updates on that handler's thread.
 */
package app.events;

import connectivity.ConnectivityTypes;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import deferred.PostedTask;

import java.util.ArrayList;

import logging.Logger;

import netwatch.ConnectivityMonitor;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object target;

    public NetworkStateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        // Only kind 1 reacts to a new network; every other kind falls back to the base callback. A
        // kind 0 tracker therefore updates only through capability changes and losses.
        switch (this.kind) {
            case 1:
                ConnectivityMonitor monitor = (ConnectivityMonitor) this.target;
                // The capabilities are fetched for the new network because onAvailable does not
                // carry them.
                ArrayList types = ConnectivityTypes.fromCapabilities(((ConnectivityManager) monitor.provider.manager).getNetworkCapabilities(network));
                monitor.handler.post(new androidx.fragment.app.d_2(24, monitor, types));
                return;
            default:
                super.onAvailable(network);
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        switch (this.kind) {
            case 0:
                Logger.getInstance().log(NetworkStates.TAG, "Network capabilities changed: " + capabilities);
                NetworkStateTracker tracker = (NetworkStateTracker) this.target;
                // The passed capabilities are only logged. The state is recomputed through
                // NetworkStates.currentState from the tracker's manager, not derived from this
                // callback's argument.
                tracker.setState(NetworkStates.currentState(tracker.connectivityManager));
                return;
            default:
                ConnectivityMonitor monitor = (ConnectivityMonitor) this.target;
                ArrayList types = ConnectivityTypes.fromCapabilities(capabilities);
                monitor.handler.post(new androidx.fragment.app.d_2(24, monitor, types));
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        switch (this.kind) {
            case 0:
                Logger.getInstance().log(NetworkStates.TAG, "Network connection lost");
                NetworkStateTracker tracker = (NetworkStateTracker) this.target;
                tracker.setState(NetworkStates.currentState(tracker.connectivityManager));
                return;
            default:
                ConnectivityMonitor monitor = (ConnectivityMonitor) this.target;
                // A loss is not reported directly; instead a PostedTask of kind 28 runs on the
                // monitor's handler after 500 ms.
                monitor.handler.postDelayed(new PostedTask(28, monitor), 500L);
                return;
        }
    }
}
