/*
 * Turns a network's capabilities into the list of connection type names reported for it.
 */
package connectivity;

import android.net.NetworkCapabilities;

import java.util.ArrayList;

public final class ConnectivityTypes {
    /** Indexed by the TRANSPORT_ constants 0-4. */
    private static final String[] NAMES = {"mobile", "wifi", "bluetooth", "ethernet", "vpn"};

    /** The connection types of a network: "none" without internet, "other" for an unnamed transport. */
    public static ArrayList<String> fromCapabilities(NetworkCapabilities capabilities) {
        ArrayList<String> types = new ArrayList<>();
        // A null capabilities object counts as offline and yields ["none"].
        boolean online = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Index i doubles as the transport constant; e.g. a network with internet on wifi and vpn
        // gives ["wifi", "vpn"].
        for (int i = 0; online && i < NAMES.length; i++) {
            if (capabilities.hasTransport(i)) {
                types.add(NAMES[i]);
            }
        }
        if (types.isEmpty()) {
            // Online with only transports outside 0-4 gives ["other"].
            types.add(online ? "other" : "none");
        }
        return types;
    }
}
