package unnamed

import com.drasatix.player.database.AppDatabase

/**
 * Builds, per playlist, the set of normalized group names that are not hidden.
 * If reading a playlist's groups fails, the error is logged and the playlist
 * keeps whatever names were collected up to that point.
 */
class HiddenGroupsWhitelistJob(
    private val db: AppDatabase,
    private val hiddenGroupsByPlaylist: Map<Long, Set<String>>,
    private val vodPrefix: String,
    private val seriesPrefix: String
) {
    /**
     * Every playlist gets an entry, even an empty set when it has no visible groups or its group
     * query fails.
     */
    suspend fun run(): Map<Long, Set<String>> {
        val whitelist = mutableMapOf<Long, Set<String>>()
        for (pl in db.playlistDao().getAll()) {
            // Created outside the try so that a failure keeps the names already collected.
            val visible = mutableSetOf<String>()
            try {
                val hidden = hiddenGroupsByPlaylist[pl.id] ?: emptySet()
                // The hidden set is matched against raw group names; only survivors are
                // normalized, so names that normalize alike collapse into one entry.
                db.groupDao().groupsForPlaylist(pl.id)
                    .filter { it.hidden == 0 && it.name !in hidden }
                    .mapTo(visible) { SearchTask.normalizeGroupName(vodPrefix, seriesPrefix, it.name) }
            } catch (e: Exception) {
                if (SupportLogger.isActive()) SupportLogger.log('W',
                    "DASH_DEBUG_SEARCH",
                    "Whitelist-Aufbau pl=${pl.id} fehlgeschlagen: ${e.message}"
                )
            }
            whitelist[pl.id] = visible
        }
        return whitelist
    }
}
