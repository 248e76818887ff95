package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory index of the groups of every playlist (GroupDao rows), so LoadGroupsContinuation can
 * build the group list without one query per playlist. The index fills itself from the database
 * on first use (awaitLoaded). Playlists whose channels or visibility changed are marked with
 * markReloaded; the next group load merges their groups from the database and then clears the
 * mark, which also refreshes their entries here. In group edit mode the index is not used.
 */
class GroupCache(private val activity: MainActivity) {

    private val groupsByPlaylist = ConcurrentHashMap<Long, List<GroupDao.GroupRow>>()
    private val reloaded: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    private val loadLock = Mutex()

    /** True once the index of all playlists has been read. */
    @Volatile
    var binLoaded: Boolean = false
        private set

    /** Group edit mode of the main screen. */
    val editMode: Boolean
        get() = activity.viewModel.groupEditMode

    fun isEditMode(): Boolean = editMode

    fun isReady(): Boolean = binLoaded

    /** Reads the index of every playlist once; later calls return at once. */
    suspend fun awaitLoaded() {
        if (binLoaded) return
        loadLock.withLock {
            if (binLoaded) return
            val dao = activity.database.groupDao()
            for (playlist in activity.database.playlistDao().getAll()) {
                groupsByPlaylist[playlist.id] = dao.groupsForPlaylist(playlist.id)
            }
            binLoaded = true
        }
    }

    /** True when every playlist of the database has an entry in the index. */
    suspend fun isComplete(): Boolean =
        activity.database.playlistDao().getAll().all { groupsByPlaylist.containsKey(it.id) }

    /** Reads the playlists that have no entry in the index yet. */
    suspend fun healIncrementally() {
        val dao = activity.database.groupDao()
        for (playlist in activity.database.playlistDao().getAll()) {
            if (!groupsByPlaylist.containsKey(playlist.id)) {
                groupsByPlaylist[playlist.id] = dao.groupsForPlaylist(playlist.id)
            }
        }
    }

    /**
     * Merged group list of the playlists, in their order: the first playlist holding a name places
     * it, and one visible group of that name makes the entry visible. Null when a playlist is not
     * in the index.
     */
    fun snapshot(playlistIds: List<Long>): List<GroupIndexEntry>? {
        val result = ArrayList<GroupIndexEntry>()
        val indexByName = HashMap<String, Int>()
        for (id in playlistIds) {
            val rows = groupsByPlaylist[id] ?: return null
            for (row in rows) {
                val index = indexByName[row.name]
                if (index == null) {
                    indexByName[row.name] = result.size
                    result.add(GroupIndexEntry(row.name, row.hidden))
                } else if (row.hidden == 0 && result[index].hidden != 0) {
                    result[index] = GroupIndexEntry(row.name, 0)
                }
            }
        }
        return result
    }

    /** Marks a playlist whose groups changed in the database since it was indexed. */
    fun markReloaded(playlistId: Long) {
        reloaded.add(playlistId)
    }

    fun reloadedPlaylistIds(): Set<Long> = HashSet(reloaded)

    /** Re-reads the marked playlists into the index and clears their marks. */
    suspend fun clearReloaded(playlistIds: Set<Long>) {
        val dao = activity.database.groupDao()
        for (id in playlistIds) {
            groupsByPlaylist[id] = dao.groupsForPlaylist(id)
            reloaded.remove(id)
        }
    }

    /** Names of the groups of the given playlists in the index. */
    fun groupNamesFor(playlistIds: List<Long>): Set<String> {
        val names = LinkedHashSet<String>()
        for (id in playlistIds) {
            groupsByPlaylist[id]?.forEach { names.add(it.name) }
        }
        return names
    }
}
