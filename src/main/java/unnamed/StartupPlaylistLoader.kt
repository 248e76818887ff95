package unnamed

import com.drasatix.player.MainActivity

/**
 * Applies the playlist's VPN profile, passing the playlist name along.
 */
suspend fun applyStartupPlaylist(activity: MainActivity, startupPlaylist: PlaylistEntity) {
    StreamManager.applyVpnProfile(
        activity,
        startupPlaylist.vpnProfile,
        startupPlaylist.name
    )
}
