package unnamed

import com.drasatix.player.database.AppDatabase

class GroupVisibilityCoroutine(
	private val db: AppDatabase // captured: db
) {
	/**
	 * Every playlist gets an entry, even one with no groups.
	 */
	suspend fun run(): Map<Long, Set<String>> {
		val result = mutableMapOf<Long, MutableSet<String>>()
		for (pl in db.playlistDao().getAll()) {
			val groups = mutableSetOf<String>()
			// Groups stored on the playlist, separated by "|||"
			val tvGroups = pl.hiddenGroups
			if (tvGroups != null) {
				// Pieces are trimmed and empty ones dropped, so "A||| |||B" yields A and B.
				tvGroups.split("|||").map { it.trim() }
					.filter { it.isNotEmpty() }
					.forEach { groups.add(it) }
			}
			// A failing query is only logged; the playlist is still added to the result
			try {
				// Add groups from the channels table whose channels are all hidden
				db.groupDao().groupsForPlaylist(pl.id).forEach { row ->
					if (row.hidden == 1) groups.add(row.name)
				}
			} catch (e: Exception) {
				if (DebugLog.isActive()) {
					DebugLog.w(
						"DASH_DEBUG_SEARCH",
						"getGroupsWithVisibilityForPlaylist failed for pl=${pl.id}: ${e.message}"
					)
				}
			}
			
			// The set keeps a name found both on the playlist and in the channels only once.
			result[pl.id] = groups
		}
		return result
	}
}
