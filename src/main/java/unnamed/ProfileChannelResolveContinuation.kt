package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sucht den gewählten Kanal per Namen in der Kanalliste des gewählten Profils
 * und übergibt das Ergebnis (oder null) im Main-Thread.
 */
internal class ProfileChannelResolveContinuation(
    private val fragment: ChannelActionDialog,
    private val selectedProfile: PlaylistEntity,
    private val item: ChannelItem,
) {
    suspend fun invoke(): Unit {
        val channels = fragment.database.channelDao()
            .getChannelsByPlaylist(selectedProfile.id)
        val name = item.channel.name
        // Matching is by exact name only. The first hit wins, and null means the profile has no
        // such channel.
        val match = channels.firstOrNull<Channel> { channelEntity ->
            channelEntity.name == name
        }
        // Only the hand-off switches to Main. The query runs on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            // The match plays; without one a toast says the picked playlist has no such channel.
            if (match != null) {
                fragment.activity.playChannel(match, false)
            } else {
                ToastUtils.showToast(fragment.activity, fragment.activity.getString(com.drasatix.player.R.string.mesh_channel_not_found))
            }
        }
    }
}
