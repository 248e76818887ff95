/*
 * Clears the settings loading flag, then refreshes the playlists list.
 */
package unnamed

fun resetLoadingState(controller: PlaylistSettingsController) {
    controller.settingsStore.setLoading(false)
    controller.refreshPlaylistsList()
}
