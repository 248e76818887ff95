/*
 * After history is cleared, shows a confirmation toast, clears the current group, then reloads the
 * groups before the channels on the host activity.
 */
package unnamed

import android.content.Context
import com.drasatix.player.MainActivity
import com.drasatix.player.R

suspend fun clearHistoryCoroutine(host: ChannelActionDialog) {
    val context: Context = host.activity
    ToastUtils.show(context, context.getString(R.string.history_cleared))
    host.activity.setCurrentGroup(null)
    GroupListManager.loadGroups2(host.activity.groupState, -1, false, false, 6)
    MainActivity.loadChannels(host.activity, 0, false, false, 7)
}
