/*
 * Both database reads throw NullPointerException when the activity has no database, and the
 * untyped result comes straight from the DAO's playlist-id query.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

// Collects the ids of the enabled playlists (plus the current one) and queries the channel DAO with them.
suspend fun pruneUnmatchedChannels(controller: InactivityController): Any? {
    val database: AppDatabase? = controller.activity.database
    val playlists: List<PlaylistEntity> = (database ?: throw NullPointerException()).playlistDao().getAll()
    val matching: MutableList<PlaylistEntity> = ArrayList<PlaylistEntity>()
    for (obj: PlaylistEntity in playlists) {
        // A disabled playlist is kept only when its id equals the current playlist's id; enabled
        // playlists are always kept.
        if (!obj.isEnabled) {
            val group: ChannelGroup = controller.playlist
            val l2: Long = obj.id
            if (obj.id != group.id) {
                continue
            }
        }
        matching.add(obj)
    }
    // Ids are appended in the same order as the kept playlists, so the DAO sees them in that
    // order.
    val arrayList: MutableList<Long> = ArrayList<Long>(CollectionSizes.sizeOrDefault(matching, 10))
    for (obj2: PlaylistEntity in matching) {
        LogFormatter.addLong(obj2.id, arrayList)
    }
    val channelDatabase: AppDatabase? = controller.activity.database
    val channelDaoImpl: ChannelEpgDaoImpl = (channelDatabase ?: throw NullPointerException()).channelDao() as ChannelEpgDaoImpl
    return channelDaoImpl.queryByPlaylistIds(arrayList)
}
