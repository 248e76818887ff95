/*
 * Hands the startup playlist's VPN profile id and name to StreamManager.applyAutoVpn.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend fun applyStartupPlaylist(activity: MainActivity, startupPlaylist: PlaylistEntity) {
    StreamManager.applyAutoVpn(
        activity,
        startupPlaylist.vpnProfileId,
        startupPlaylist.name
    )
}
