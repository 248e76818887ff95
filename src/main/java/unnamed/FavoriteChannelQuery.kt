/*
 * Builds a Room query whose IN list has one placeholder per playlist id, binds the ids in list
 * order, and runs it through CoroutinesRoom with a cancellation signal, leaving result mapping to
 * RoomQueryCallable.
 */
package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil

/**
 * Counts the favorite channels that belong to the given playlists.
 */
suspend fun favoriteChannelQuery(manager: GroupListManager, activeSortedIds: List<Long>): Any? {
    // SQLite bind indices are 1-based, so binding starts at 1 and advances once per id.
    var i = 1
    val dao = manager.activity.database!!.channelDao() as ChannelEpgDaoImpl
    val builder = StringUtil.newStringBuilder()
    builder.append("SELECT COUNT(*) FROM channels WHERE isFavorite = 1 AND playlistId IN (")
    val size = activeSortedIds.size
    // An empty id list gives the SQL an IN () with nothing bound.
    StringUtil.appendPlaceholders(builder, size)
    builder.append(")")
    val acquire: RoomSQLiteQuery = RoomSQLiteQuery.acquire(builder.toString(), size)
    for (l in activeSortedIds) {
        if (l == null) {
            acquire.bindNull(i)
        } else {
            acquire.bindLong(i, l)
        }
        i++
    }
    return CoroutinesRoom.execute(
        dao.database,
        false,
        DBUtil.createCancellationSignal(),
        RoomQueryCallable(dao, acquire, 5)
    )
}
