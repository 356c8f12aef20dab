/*
 * Follows the default network through a ConnectivityManager callback instead of broadcasts, by
 * overriding start.
 */
package app.events;

import android.content.Context;
import android.net.ConnectivityManager;

/** Tracks the default network's state through NetworkStateCallback kind 0. */
public class NetworkStateTracker extends BroadcastStateTracker<NetworkStates> {
    public final ConnectivityManager connectivityManager;

    public NetworkStateTracker(Context context) {
        super(context, 3);
        connectivityManager = this.context.getSystemService(ConnectivityManager.class);
    }

    @Override
    public void start() {
        connectivityManager.registerDefaultNetworkCallback(new NetworkStateCallback(0, this));
        // The current state is read right after registering, so listeners have a value before the
        // first callback arrives.
        setState(NetworkStates.currentState(connectivityManager));
    }
}
