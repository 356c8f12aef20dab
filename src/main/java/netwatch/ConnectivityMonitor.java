/*
 * Keeps the connection types of the device's default network in types. The constructor fetches the
 * ConnectivityManager into provider, and start must follow it to register a default-network
 * callback of kind 1 bound to this monitor. update replaces the whole list, while recheck rebuilds
 * it from whatever network is active now.
 */
package netwatch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import app.events.NetworkStateCallback;

import connectivity.ConnectivityTypes;

import java.util.List;

/** The default network's connection types (NetworkStateCallback kind 1), updated on handler. */
public final class ConnectivityMonitor {
    public static final class Provider {
        public ConnectivityManager manager;
    }

    public final Provider provider = new Provider();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public List<String> types = List.of();

    public ConnectivityMonitor(Context context) {
        provider.manager = context.getSystemService(ConnectivityManager.class);
    }

    public void start() {
        provider.manager.registerDefaultNetworkCallback(new NetworkStateCallback(1, this));
    }

    public void update(List<String> newTypes) {
        types = newTypes;
    }

    /** After a loss the default network may have moved on: read it again. */
    public void recheck() {
        Network network = provider.manager.getActiveNetwork();
        // With no active network, fromCapabilities receives null instead of the update being
        // skipped.
        update(ConnectivityTypes.fromCapabilities(network == null ? null : provider.manager.getNetworkCapabilities(network)));
    }
}
