/*
 * After a removal, moves the index past the remaining list and reselects if needed.
 */
package unnamed

fun PlaylistRemainingUpdate(
    settings: PlaylistSettingsController,
    remaining: List<PlaylistEntity>,
    playlistWasActive: Boolean
) {
    settings.selectedIndex = remaining.size
    if (playlistWasActive) {
        // Uses -1 when no playlist remains.
        settings.selectedPlaylistId = remaining.firstOrNull()?.id ?: -1L
        settings.refreshPlaylistsList()
    }
}
