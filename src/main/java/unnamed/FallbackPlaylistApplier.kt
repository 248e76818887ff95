package unnamed

/**
 * Setzt nur die ausgewählte Playlist-ID auf die der Fallback-Playlist.
 */
internal suspend fun PrewarmManager.fallbackPlaylistApplier(fallbackPlaylist: PlaylistEntity) {
    // Only the selected ID changes; no other state is touched here.
    ui.selectedPlaylistId = fallbackPlaylist.id
}
