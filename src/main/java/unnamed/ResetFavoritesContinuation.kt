package unnamed

import androidx.room.CoroutinesRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetFavoritesContinuation(
    private val repository: AppDependencies,
    private val resetVis: Boolean,
    private val activeIds: List<Long>,
    private val resetSort: Boolean,
    private val activeIdsKey: String,
    private val resetNames: Boolean,
) {
    suspend fun invoke() {
        if (resetVis) {
            val dao = repository.database.channelDao()
            val groups = dao.getGroupSummaries(activeIds)
            for (group in groups) {
                // Each group is reset on its own. A failure partway leaves the earlier groups
                // already reset.
                GroupVisibilityHelper.setGroupHidden2(repository.database, activeIds, group.name ?: continue, false)
            }
            activeIds.forEach { repository.activity.groupCache.markReloaded(it) }
            repository.streams.prefs.edit().putBoolean("favorites_group_hidden", false).apply()
        }
        if (resetSort) {
            repository.streams.saveGroupOrder(activeIdsKey, emptyList<String>())
        }
        if (resetNames) {
            val dao = repository.database.channelDao() as ChannelEpgDaoImpl
            CoroutinesRoom.execute(dao.database, true, RoomDeleteCallable(dao, 2))
            repository.streams.clearCustomGroupNames(activeIdsKey)
        }
        // The channels are reloaded last, whichever options were chosen, so they follow all
        // database and settings changes.
        repository.preferences.setLoading(false)
        repository.preferences.notifyChanged()
        // The UI step runs on the main thread only after all background work has finished.
        withContext(Dispatchers.Main) {
            repository.listState.invoke(-1)
            // The rows read the custom names when bound, and the reload's diff keeps rows whose group is unchanged.
            if (resetNames) (repository.binding.groupsList.adapter as? GroupListAdapter)?.notifyDataSetChanged()
        }
    }
}
