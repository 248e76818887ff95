package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resets the selected settings of a group (visibility, sort order, name
 * overrides), then reloads the group list and notifies the UI on the main thread.
 */
class GroupSettingsResetJob(
    private val resetVis: Boolean,
    private val settingsOwner: ChannelActionDialog,
    private val activeIds: List<Long>,
    private val currentGroupSafe: String,
    private val resetSort: Boolean,
    private val activeIdsKey: String,
    private val resetNames: Boolean
) {
    suspend fun run(): Unit {
        // Each reset runs only when its flag is set.
        if (resetVis) settingsOwner.database.channelDao().updateChannelFlags(activeIds, currentGroupSafe, false)

        if (resetSort) settingsOwner.settings.saveChannelOrder(activeIdsKey, currentGroupSafe, emptyList())

        if (resetNames) {
            settingsOwner.database.channelDao().getChannelsInGroupForPlaylists(activeIds, currentGroupSafe)
                .filter { it.customName != null }.forEach { settingsOwner.database.channelDao().updateCustomName(it.id, null) }
            settingsOwner.settings.setCustomGroupName(activeIdsKey, currentGroupSafe, null)
        }

        // The reload and UI notification always run, even when all three flags are false.
        settingsOwner.viewModel.isRefreshing = false
        settingsOwner.viewModel.refresh()
        // Only the UI notification is switched to the main thread; the database and settings work
        // stays on the caller's dispatcher.
        withContext(Dispatchers.Main) { settingsOwner.notifyGroupUpdated() }
    }
}
