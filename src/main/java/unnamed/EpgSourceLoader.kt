package unnamed

suspend fun EpgSourceLoader(id: Long, server: RemoteApiServer): Any?
{
    // Looks up the playlist row by id; may return null.
    return server.database.playlistDao().getById(id)
}
