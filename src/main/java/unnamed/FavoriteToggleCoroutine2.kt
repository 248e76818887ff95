package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Persists a favorite toggle, reloads the affected EPG data and then refreshes the adapter on the
 * main dispatcher.
 */
suspend fun favoriteToggleCoroutine2(
    activity: MainActivity,
    isFavGroupVis: Boolean,
    item: ChannelItem,
    newState: Boolean,
    updatedItem: ChannelItem,
    currentAdapter: ChannelAdapter
) {
    // With the favorites group visible, the state goes to recordingPrefs and the EPG always
    // refreshes. Otherwise it goes to the channel table and refreshes only if the channel was a
    // favorite.
    if (isFavGroupVis) {
        activity.recordingPrefs.setFavoriteChannel(item.channel.id, newState)
        activity.viewModel.refreshEpg()
    } else {
        activity.database.channelDao().setPlaylistState(item.channel.id, newState)

        if (item.channel.isFavorite) {
            activity.viewModel.refreshEpg()
        }
    }

    // Reload EPG lists for favorite playlists and the currently selected playlist.
    val favoritePlaylistIds = activity.database.playlistDao().getAll()
        .filter { it.isFavorite || it.id == activity.currentProfile.selectedPlaylistId }
        .map { it.id }
    // Covers every favorite playlist plus the currently selected one, even if that one is not a
    // favorite.
    activity.viewModel.refreshEpgLists(favoritePlaylistIds, activity.database, activity.recordingPrefs)

    // Update current group channel
    activity.viewModel.setCurrentGroupChannel(activity.getCurrentGroup() ?: "", updatedItem)
    activity.viewModel.notifyChanged()

    withContext(Dispatchers.Main) {
        refreshAdapter(currentAdapter, activity)
    }
}
