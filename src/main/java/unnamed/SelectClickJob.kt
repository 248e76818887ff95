package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Group edit mode: stores the new hidden state of one group row, whose entry GroupSelectHandler
 * has already flipped in the list. The favourites row is the "favorites_group_hidden" flag of the
 * settings; any other group is hidden or shown in the given playlists.
 */
class SelectClickJob(
    private val manager: GroupListManager,
    private val playlistIds: List<Long>,
    private val groupName: String,
    private val favName: String,
    private val hide: Boolean,
    private val focusPosition: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (groupName == favName) {
            manager.activity.settings.prefs.edit().putBoolean("favorites_group_hidden", hide).apply()
        } else {
            GroupVisibilityHelper.setGroupHidden2(manager.activity.database, playlistIds, groupName, hide)
            // The channel flags changed: the next group load reads these playlists again.
            playlistIds.forEach { manager.activity.groupCache.markReloaded(it) }
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: Edit-Toggle '$groupName' hide=$hide pos=$focusPosition playlists=$playlistIds")
        }
    }
}
