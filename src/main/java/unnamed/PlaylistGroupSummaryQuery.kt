/*
 * Builds a per-playlist list of channel groups, each with its row count, a constant zero marker
 * and its lowest m3uIndex, and runs it through Room's coroutine executor without a transaction.
 * Rows whose manifestType or tvgType marks on-demand or series content are excluded, as are groups
 * whose lowercased name starts with a movie, series or show prefix. The remaining groups are
 * ordered by the position of their first entry.
 */
package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil

class PlaylistGroupSummaryQuery(private val server: RemoteApiServer, private val playlistId: Long) {
    suspend fun execute(): List<GroupSummary> {
        // The cast throws ClassCastException if the database hands back a different DAO type; the
        // implementation supplies the database handle used below.
        val dao = server.database.channelDao() as ChannelEpgDaoImpl
        // NULL manifestType and NULL tvgType are allowed explicitly, because NOT IN and NOT LIKE
        // yield NULL on NULL and would drop the row. HAVING then filters whole groups by name,
        // e.g. 'Movies: Action' lowercases to 'movies: action' and matches 'movies:%'.
        val sql = "\n        SELECT\n            `group` as groupName,\n            COUNT(*) as cnt,\n            0 as kindMarker,\n            MIN(m3uIndex) as firstIdx\n        FROM channels\n        WHERE playlistId = ?\n          AND (manifestType IS NULL OR manifestType NOT IN (\n                'vod', 'vod_stalker', 'smb', 'webdav', 'local',\n                'series', 'series_stalker', 'series_m3u', 'series_m3u_ep',\n                'recording'))\n          AND (tvgType IS NULL OR (\n                tvgType != 'series_m3u_ep'\n                AND tvgType NOT LIKE 'movies%'\n                AND tvgType NOT LIKE 'vod%'\n                AND tvgType NOT LIKE 'series%'))\n        GROUP BY `group`\n        HAVING LOWER(`group`) NOT LIKE 'series:%'\n           AND LOWER(`group`) NOT LIKE 'serien:%'\n           AND LOWER(`group`) NOT LIKE 'movies:%'\n           AND LOWER(`group`) NOT LIKE 'filme:%'\n           AND LOWER(`group`) NOT LIKE 'vod:%'\n           AND LOWER(`group`) NOT LIKE 'tv-shows:%'\n           AND LOWER(`group`) NOT LIKE 'tv shows:%'\n           AND LOWER(`group`) NOT LIKE 'shows:%'\n        ORDER BY MIN(m3uIndex) ASC\n    "
        val cancellationSignal = DBUtil.createCancellationSignal()
        return CoroutinesRoom.Companion.execute(
            db = dao.database,
            inTransaction = false,
            cancellationSignal = cancellationSignal,
            callable = ChannelQuery(
                dao,
                RoomSQLiteQuery.acquire(sql, 1).apply { 
                    // The query declares one argument in acquire, so its single placeholder is
                    // bound to playlistId at index 1.
                    bindLong(1, playlistId) 
                },
                23
            )
        )
    }
}
