package unnamed

import androidx.room.CoroutinesRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetFavoritesContinuation(
    private val repository: ScheduleRequest,
    private val resetVis: Boolean,
    private val activeIds: List<Long>,
    private val resetSort: Boolean,
    private val activeIdsKey: String,
    private val resetNames: Boolean,
) {
    suspend fun invoke() {
        if (resetVis) {
            val dao = repository.database.channelDao() as ChannelEpgDaoImpl
            val groups = dao.getGroupSummaries(activeIds)
            for (group in groups) {
                // Each group is reset in its own write transaction. A failure partway leaves the
                // earlier groups already reset.
                CoroutinesRoom.execute(dao.database, true, ChannelLoadTask(dao, activeIds, group.key, 0))
            }
            repository.settings.prefs.edit().putBoolean("favorites_group_hidden", false).apply()
        }
        if (resetSort) {
            repository.settings.saveGroupOrder(activeIdsKey, emptyList())
        }
        if (resetNames) {
            val dao = repository.database.channelDao() as ChannelEpgDaoImpl
            CoroutinesRoom.execute(dao.database, true, RoomDeleteCallable(dao, 2))
            repository.settings.clearCustomGroupNames(activeIdsKey)
        }
        // The EPG is reset and refreshed last, whichever options were chosen, so it follows all
        // database and settings changes.
        repository.epgRepository.setInitialized(false)
        repository.epgRepository.refresh()
        // The UI step runs on the main thread only after all background work has finished.
        withContext(Dispatchers.Main) { ResetFavoritesUiContinuation(repository).invoke() }
    }
}
