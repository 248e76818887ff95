package unnamed

import com.wireguard.android.backend.Tunnel

/**
 * Sets the tunnel to DOWN and returns the resulting state, or `null` when no backend is available.
 */
suspend fun stopTunnelState(tunnel: Tunnel): Tunnel.State? =
    VpnTunnelController.backend?.setState(tunnel, Tunnel.State.DOWN, null)
