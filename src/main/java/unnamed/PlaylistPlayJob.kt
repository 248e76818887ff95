package unnamed

/**
 * Uses the playlist's own VPN server and user on the activity.
 */
private fun playlistPlayJob(pm: PlaybackManager2, playlist: PlaylistEntity) {
    (pm).activity.applyVpnProfile((playlist).vpnServer, playlist.vpnUser)
}
