package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * "Restore defaults" of a channel group (channel options dialog): the reset dialog reports which
 * parts to restore. Visibility shows every channel of the group again, sort drops the group's
 * custom channel order, names drop the custom channel names; the channel list is then reloaded.
 */
class DialogSetupCallback(
    private val dialog: ChannelActionDialog,
    private val playlistIds: List<Long>,
    private val groupName: String,
    private val activeIdsKey: String,
) : (Boolean, Boolean, Boolean) -> Unit {

    override fun invoke(visibility: Boolean, sort: Boolean, names: Boolean) {
        val activity = dialog.activity
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val dao = dialog.database.channelDao()
            if (visibility) {
                dao.updateChannelFlags(playlistIds, groupName, false)
            }
            if (sort) {
                dialog.settings.saveChannelOrder(activeIdsKey, groupName, emptyList())
            }
            if (names) {
                for (channel in dao.getChannelsInGroupForPlaylists(playlistIds, groupName)) {
                    if (channel.customName != null) dao.updateCustomName(channel.id, null)
                }
            }
            withContext(Dispatchers.Main) {
                activity.loadChannels(0, false, true)
            }
        }
    }
}
