package unnamed

/**
 * Applies the playlist's VPN profile (vpnProfileId, with the playlist name) on the activity.
 */
internal fun playlistPlayJob(pm: PlaybackManager2, playlist: PlaylistEntity) {
    (pm).activity.applyVpnProfile(playlist.vpnProfileId, playlist.name)
}
