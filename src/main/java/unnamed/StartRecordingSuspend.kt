/*
 * Shows a resume dialog for a recording's channel, with the time string as its title. Both
 * resuming and watching from the start launch a Main coroutine, stored as the prewarmer's
 * rotationJob. That coroutine shows the loading spinner, keeps the screen on, shows the player and
 * stops the VU meter. Only resume then seeks to savedPos. Cancelling deletes the recording when
 * one was given.
 */
package unnamed

import android.view.View
import com.drasatix.player.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private suspend fun startRecordingSuspend(
    prewarmer: PrewarmManager,
    recChannel: Channel,
    timeStr: String,
    savedPos: Long,
    rec: Recording?
) {
    val deps = prewarmer.activity.overlayDeps
    deps.showResumeDialog(
        channelName = recChannel.name,
        channelLogoUrl = null,
        entryTitle = timeStr,
        onResume = {
            prewarmer.rotationJob = CoroutineScope(Dispatchers.Main).launch {
                prewarmer.activity.findViewById<View>(R.id.slotLoadingSpinner)?.visibility = View.VISIBLE
                prewarmer.activity.binding?.root?.keepScreenOn = true

                prewarmer.prewarmManager?.showPlayer(recChannel)
                prewarmer.activity.overlayDeps?.stopVuMeter()
                prewarmer.activity.overlayPlayer?.seekTo(savedPos)
            }
        },
        onWatchFromStart = {
            prewarmer.rotationJob = CoroutineScope(Dispatchers.Main).launch {
                prewarmer.activity.findViewById<View>(R.id.slotLoadingSpinner)?.visibility = View.VISIBLE
                prewarmer.activity.binding?.root?.keepScreenOn = true

                prewarmer.prewarmManager?.showPlayer(recChannel)
                prewarmer.activity.overlayDeps?.stopVuMeter()
            }
        },
        onCancel = {
            if (rec != null) prewarmer.deleteRecording(rec)
        }
    )
}
