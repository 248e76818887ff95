/*
 * Static wrappers over ConnectivityManager and NetworkCapabilities that get the active network,
 * read its capabilities, test one capability flag and unregister a network callback. Each method
 * passes its arguments straight to the platform call and returns the platform result.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public abstract class NetworkUtils {
    public static final Network activeNetwork(ConnectivityManager connectivityManager) {
        return connectivityManager.getActiveNetwork();
    }

    /**
     * The platform can return null here, for example for a network it no longer knows.
     */
    public static final NetworkCapabilities getCapabilities(ConnectivityManager cm, Network network) {
        return cm.getNetworkCapabilities(network);
    }

    public static final boolean hasCapability(NetworkCapabilities nc, int capability) {
        return nc.hasCapability(capability);
    }

    public static final void unregisterCallback(ConnectivityManager cm, ConnectivityManager.NetworkCallback callback) {
        cm.unregisterNetworkCallback(callback);
    }
}
