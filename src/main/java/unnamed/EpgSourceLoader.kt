package unnamed

suspend fun EpgSourceLoader(id: Long, server: RemoteApiServer): Any?
{
    // Looks up the row by id through the favorite DAO; may return null.
    return server.database.favoriteDao().findById(id)
}
