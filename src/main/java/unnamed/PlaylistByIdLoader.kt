package unnamed

/**
 * Returns the playlist with this id, or null.
 */
suspend fun PlaylistByIdLoader(targetPlaylistId: Long, repository: PlaylistSettingsController): Any? = repository.database.playlistDao().getPlaylistById(targetPlaylistId)
