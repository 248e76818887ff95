/*
 * Stops the VPN tunnel asynchronously when it is active, first writing a debug log line if support
 * logging is enabled.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend fun autoVpnDisconnect(activity: MainActivity) {
    if (VpnTunnelController.active) {
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_VPN", "Auto-VPN: Playlist für Kanal nicht gefunden \u2192 VPN trennen")
        }
        val currentActivity: MainActivity = activity
        VpnTunnelController.stopAsync()
    }
}
