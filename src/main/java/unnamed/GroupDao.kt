package unnamed

import androidx.sqlite.db.SimpleSQLiteQuery
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The groups of the playlists, read from the channels table: one row per group and playlist, in
 * M3U order. A group counts as hidden only while every channel in it is hidden.
 */
class GroupDao(private val database: AppDatabase) {

    /** One group of a playlist: its name, 1 when all its channels are hidden, its first M3U index. */
    class GroupRow(@JvmField val name: String, @JvmField val hidden: Int, @JvmField val position: Int)

    suspend fun groupsForPlaylist(playlistId: Long): List<GroupRow> = withContext(Dispatchers.IO) {
        val rows = ArrayList<GroupRow>()
        database.query(
            SimpleSQLiteQuery(
                "SELECT `group`, MIN(isHidden), MIN(m3uIndex) FROM channels WHERE playlistId = ? GROUP BY `group` ORDER BY MIN(m3uIndex) ASC",
                arrayOf<Any>(playlistId)
            )
        ).use { cursor ->
            while (cursor.moveToNext()) {
                rows.add(GroupRow(cursor.getString(0), cursor.getInt(1), cursor.getInt(2)))
            }
        }
        rows
    }

    /** True when a channel of a group whose name starts with prefix has been played (the history). */
    suspend fun hasPlayedInGroups(prefix: String): Boolean = withContext(Dispatchers.IO) {
        database.query(
            SimpleSQLiteQuery(
                "SELECT 1 FROM channels WHERE lastPlayedMs > 0 AND substr(`group`, 1, ?) = ? LIMIT 1",
                arrayOf<Any>(prefix.length, prefix)
            )
        ).use { cursor -> cursor.moveToFirst() }
    }

    /** The groups of the given playlists, one row per name, in playlist order and then M3U order. */
    suspend fun displayGroupsForPlaylists(playlistIds: List<Long>): List<GroupRow> {
        val seen = HashSet<String>()
        val rows = ArrayList<GroupRow>()
        for (id in playlistIds) {
            for (row in groupsForPlaylist(id)) {
                if (seen.add(row.name)) rows.add(row)
            }
        }
        return rows
    }
}

fun AppDatabase.groupDao(): GroupDao = GroupDao(this)
