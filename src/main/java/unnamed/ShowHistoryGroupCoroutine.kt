/*
 * Refreshes the channel view model. If the recordings group or its history subgroup is open, it
 * reloads the channels; otherwise it calls selectGroup(-1).
 */
package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R

fun showHistoryGroup(playback: PlaybackManager2) {
    val mainActivity: MainActivity = playback.activity
    val viewModel: ChannelRepository = mainActivity.viewModel
    viewModel.refresh()
    val string: String = mainActivity.getString(R.string.group_recordings)
    val string2: String = mainActivity.getString(R.string.group_history)
    // The history subgroup is named by joining the two labels with " > ".
    if (mainActivity.getCurrentGroup() == string || mainActivity.getCurrentGroup() == string + " > " + string2) {
        mainActivity.loadChannels()
    } else {
        mainActivity.selectGroup(-1)
    }
}
