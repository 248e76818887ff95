/*
 * Keeps the network reported by ConnectivityManager callbacks in the shared
 * StreamManager.vpnNetwork field and logs each change when the support logger is active.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public final class VpnNetworkCallback extends ConnectivityManager.NetworkCallback {
    public VpnNetworkCallback() {
    }

    @Override
    public final void onAvailable(Network network) {
        if (SupportLogger.INSTANCE.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_VPN", "VPN-Netzwerk verfügbar: " + network);
        }
        StreamManager.vpnNetwork = network;
    }

    @Override
    public final void onLost(Network network) {
        if (SupportLogger.INSTANCE.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_VPN", "VPN-Netzwerk verloren: " + network);
        }
        // The field is cleared only when the lost network is the one stored, so losing some other
        // network does not drop the current one.
        if (StringUtils.areEqual(StreamManager.vpnNetwork, network)) {
            StreamManager.vpnNetwork = null;
        }
    }
}
