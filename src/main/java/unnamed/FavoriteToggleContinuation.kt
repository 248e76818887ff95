/*
 * Saves a channel's new state either through recordingPrefs or through the channel DAO. It then
 * resets the view model and reloads channels for the active playlists.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend fun MainActivity.toggleFavoriteGroup(item: ChannelItem, isFavGroup: Boolean, newState: Boolean) {
    if (isFavGroup) {
        recordingPrefs!!.setFavoriteChannel(item.channel.id, newState)
        viewModel!!.notifyChanged()
    } else {
        database!!.channelDao().setPlaylistState(item.channel.id, newState)
        if (item.channel.isFavorite) viewModel!!.notifyChanged()
    }
    val activePlaylistIds = database!!.playlistDao().getAllPlaylists()
        .filter { it.isActive || it.id == currentProfile!!.selectedPlaylistId }
        .map { it.id }
    viewModel!!.resetState()
    viewModel!!.loadChannels(activePlaylistIds, database, recordingPrefs)
}
