package unnamed

/**
 * Returns every row from the favorite DAO, unfiltered by kind or enabled state.
 */
private suspend fun RemoteApiServer.fetchEpgSource(): List<PlaylistEntity> = database
    .favoriteDao().getAll()
