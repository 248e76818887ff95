/*
 * Refreshes the view model and the upcoming EPG list, then reloads channels if the group is
 * unchanged or is a history group, and otherwise calls selectGroup(-1).
 */
package unnamed

import com.drasatix.player.R

private fun groupChangeJob(pm: PlaybackManager2, oldGroup: String) {
    val act = (pm).activity
    (act).viewModel.refresh()
    ((act).binding.upcomingEpgList.adapter)?.notifyDataSetChanged()
    val historyKey = act.getString(R.string.group_history)
    if ((act).currentGroup != oldGroup) {
        if (act.currentGroup?.startsWith(historyKey) == true) act.loadChannels()
        else act.selectGroup(-1)
    } else {
        act.loadChannels()
    }
}
