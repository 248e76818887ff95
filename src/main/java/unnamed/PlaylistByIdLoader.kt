package unnamed

/**
 * Returns whatever getChannelById yields for this id, which may be null.
 */
suspend fun PlaylistByIdLoader(targetPlaylistId: Long, repository: PlaylistSettingsController): Any? = repository.database.playlistDao().getChannelById(targetPlaylistId)
