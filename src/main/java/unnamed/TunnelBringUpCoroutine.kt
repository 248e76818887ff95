/*
 * Brings a WireGuard tunnel up with the given config and returns the state setState reports. The
 * shared GoBackend is created on first use, and the field is re-checked inside the lock before a
 * new backend is stored.
 */
package unnamed

import android.content.Context
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config

suspend fun tunnelBringUpCoroutine(appContext: Context, tunnel: TunnelAdapter, config: Config): Tunnel.State {
    val b = VpnTunnelController.backend ?: synchronized(VpnTunnelController) {
        VpnTunnelController.backend ?: GoBackend(appContext.applicationContext).also { VpnTunnelController.backend = it }
    }
    return b.setState(tunnel, Tunnel.State.UP, config)
}
