package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Row click of the "switch profile" dialog (SwitchingLambda kind 1, through SaveListener kind 2):
 * the channel of [item] is looked up in the picked playlist, i.e. the same server under another
 * account, in the same group by name (then by EPG id), and played from there. When the picked
 * playlist has no such channel a toast says so.
 */
class ChannelSelectListener(
    private val dialog: ChannelActionDialog,
    private val item: ChannelItem,
    private val kind: Int
) : ValueFunction {
    override fun invoke(p0: Any?): Any {
        val playlist = p0 as PlaylistEntity
        val activity = dialog.activity
        val channel = item.channel
        activity.lifecycleScope.launch {
            val match = withContext(Dispatchers.IO) {
                val rows = dialog.database.channelDao().getChannelsByGroup(playlist.id, channel.group ?: "")
                rows.firstOrNull { it.name == channel.name }
                    ?: rows.firstOrNull { !channel.epgId.isNullOrBlank() && it.epgId == channel.epgId }
            }
            if (match != null) {
                activity.playChannel(match, false)
            } else {
                ToastUtils.showToast(activity, activity.getString(com.drasatix.player.R.string.mesh_channel_not_found))
            }
        }
        return UnitValue.INSTANCE
    }
}
