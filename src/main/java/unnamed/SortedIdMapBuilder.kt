package unnamed

/**
 *  Baut die Map `ID → countChannelsByPlaylist(ID)` in der Reihenfolge von [sorted].
 * */
internal suspend fun RemoteApiServer.buildSortedIdMap(sorted: List<PlaylistEntity>): Map<Long, Int> =
    sorted.associate { s -> s.id to database.channelDao().countChannelsByPlaylist(s.id) }
