/*
 * Clears the selected playlist and its last-played record when they point at this playlist, then
 * resets the stream manager's last item. The VPN step runs only for a non-combined playlist with a
 * non-blank VPN profile, and it stops the tunnel only when the active tunnel name matches that
 * profile. The playlist list is refreshed afterwards.
 */
package unnamed

/**
 * Resets selection state after a playlist is uncombined and disconnects its VPN
 * unless the current channel belongs to that playlist.
 */
@Suppress("DEPRECATION")
class PlaylistVpnCoroutine(
    private val isCombined: Boolean,
    private val controller: PlaylistSettingsController,
    private val playlist: PlaylistEntity
) {

    fun run() {
        if (!isCombined) {
            if (controller.selectedPlaylistId == playlist.id) {
                controller.selectedPlaylistId = -1L
                controller.preferences.clearLastPlayed()
            }
        }
        controller.activity.streamManager.lastItemId = -1L
        // The labelled block lets return@vpn skip the tunnel check while still reaching the
        // cleanup after it.
        run vpn@{
            if (!isCombined) {
                val vpnName = playlist.vpnProfileId
                if (vpnName != null && !vpnName.isBlank()) {
                    val currentItem = controller.activity.streamManager.currentItem
                    if (currentItem != null && currentItem.playlistId == playlist.id) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log(
                                'D',
                                "DASH_DEBUG_VPN",
                                "Auto-VPN: Dekombinierte Playlist '" + playlist.name + "' hat VPN — aktueller Kanal gehört dazu"
                            )
                        }
                        // The tunnel stays up because the channel now playing belongs to this
                        // playlist.
                        return@vpn
                    }
                    if (StringUtils.isSameName(
                            VpnTunnelController.tunnelName,
                            playlist.vpnProfileId
                        )
                    ) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log(
                                'D',
                                "DASH_DEBUG_VPN",
                                "Auto-VPN: Dekombinierte Playlist '" + playlist.name + "' VPN trennen — aktueller Kanal braucht es nicht"
                            )
                        }
                        VpnTunnelController.stopAsync()
                    }
                }
            }
        }
        // This runs on every path, including the early VPN exit.
        controller.playlistAddInProgress = false
        controller.refreshPlaylistsList()
    }
}
