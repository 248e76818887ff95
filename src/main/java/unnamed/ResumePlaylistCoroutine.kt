package unnamed

/**
 * Reloads by playlist id only. Other Playlist fields are unused.
 */
suspend fun resumePlaylistCoroutine(owner: PlaylistManager, playlist: Playlist) {
    PlaylistManager.loadPlaylist(owner, playlist.id)
}
