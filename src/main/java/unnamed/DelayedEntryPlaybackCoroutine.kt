/*
 * Waits for the activity's default duration, then updates the upcoming EPG entry with the current
 * channel's logo, its VOD flag and the channel itself. The channel is taken from the focused list
 * row, or from the stream manager if no valid row is focused.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.drasatix.player.MainActivity
import kotlinx.coroutines.delay

internal class DelayedEntryPlaybackCoroutine(
    private val activity: MainActivity,
    private val entry: EpgEntry,
    private val offsetMillis: Long,
) {
    suspend fun run() {
        // The wait is a suspending delay, so cancelling the coroutine during it skips the update.
        delay(activity.getDefaultDuration())
        // An entry with id -1 is skipped, so no update happens for it.
        if (entry.id != -1L) {
            val adapter = activity.binding.channelsList.adapter as? ChannelAdapter
            val focusedPos = adapter?.focusedPosition ?: NO_POSITION
            // Use the focused list entry, otherwise the item that is currently playing.
            val currentChannel: Channel? =
                if (focusedPos != NO_POSITION && focusedPos < activity.visibleChannels.size) {
                    activity.visibleChannels[focusedPos].channel
                } else {
                    activity.streamManager.currentItem
                }
            val contentType = currentChannel?.manifestType
            // Values such as "vod" or "series_x" count as VOD; a null type or "live" does not.
            val isVod = contentType != null &&
                (contentType.contains("vod") || contentType.contains("series"))
            val logoUrl = currentChannel?.logoUrl
            activity.epgRepository.updateUpcoming(
                entry,
                offsetMillis,
                logoUrl,
                isVod,
                currentChannel
            )
        }
    }
}
