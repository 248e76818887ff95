/*
 * Collects the view model's channel list and finishes loading on each emission. When the list is
 * not empty, it launches an IO coroutine that waits 800 ms and then loads the programme guide in
 * the background.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.drasatix.player.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun observeChannelFlow(
    scope: CoroutineScope,
    activity: MainActivity,
    host: MainActivity
) {
    activity.viewModel!!.channelState.collect { channels ->
        activity.finishLoading(channels)
        if (channels.isNotEmpty()) {
            // Every non-empty emission launches its own guide load, and earlier launches are not
            // cancelled.
            scope.launch(Dispatchers.IO) {
                delay(800L)
                EpgManager.loadGuideInBackground(
                    host as EpgGuideHost,
                    host as FragmentActivity
                )
            }
        }
    }
}
