package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Persists a channel's hidden toggle (FavoritesToggleAction), reloads the affected EPG data and
 * channel numbers and then refreshes the adapter on the main dispatcher.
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
        activity.database.channelDao().updateHidden(item.channel.id, newState)

        if (item.channel.isFavorite) {
            activity.viewModel.refreshEpg()
        }
    }

    // Rebuild the global channel numbers of the shared playlists and the currently selected one.
    val favoritePlaylistIds = activity.database.playlistDao().getAll()
        .filter { it.isCombined || it.id == activity.currentProfile.selectedPlaylistId }
        .map { it.id }
    // Covers every shared playlist plus the currently selected one, even if that one is not
    // shared.
    GlobalNumberIndexBuilder(activity.viewModel, activity.recordingPrefs, activity.database, favoritePlaylistIds, favoritePlaylistIds.sorted().joinToString("_")).build()

    // Update current group channel
    activity.viewModel.set(activity.getCurrentGroup() ?: "", updatedItem)
    activity.viewModel.notifyChanged()

    withContext(Dispatchers.Main) {
        activity.adapterRefreshCoroutine(currentAdapter)
    }
}
