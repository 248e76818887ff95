/*
 * Gathers a channel's programmes from the EPG cache over its own and shared playlists, keeps those
 * starting in nowMs..maxEndMs, and passes them to vw.lEt with 50.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlin.coroutines.cancellation.CancellationException

suspend fun loadChannelHistory(
    activity:  MainActivity,
    channel:      Channel,
    nowMs: Long,
    maxEndMs: Long,
): List<EpgEntry> {
    return try {
        val ids    = activity.viewModel.playlists()
            .filter { it.isShared || it.id == channel.playlistId }
            .map { it.id }
        // Integer division truncates: 5,400,000 ms gives 1.
        val h   = (activity.playlistTimeshiftMs / (1000 * 60 * 60)).toInt()
        val epg   = activity.epgCache
        val raw = epg.loadPrograms(channel, ids, h)
            .filter { it.startMs in nowMs..maxEndMs }
        vw.lEt(raw, 50)
    } catch (e: Throwable) {
        // Cancellation is rethrown; any other error yields an empty list.
        if (e is CancellationException) throw e
        emptyList()
    }
}
