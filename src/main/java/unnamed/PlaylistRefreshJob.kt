/*
 * Stores the playlist count, redraws the list, refreshes the repository and then schedules a sync.
 */
package unnamed

class PlaylistRefreshJob(
    private val owner: PlaylistSettingsController,
    private val playlists: List<PlaylistEntity>
) {
    fun run() {
        owner.activity.playlistCount = playlists.size
        owner.activity.refreshPlaylistsList()
        owner.playlistRepository.refresh()
        owner.scheduleSync()
    }
}
