/*
 * Forwards each dialog target from the view model to ChannelManager, with the activity as
 * receiver.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend fun observeDialogFlow(activity: MainActivity) {
    activity.viewModel!!.dialogFlow.collect { target ->
        with(activity) { ChannelManager.handleDialogTarget(target) }
    }
}
