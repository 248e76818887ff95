/*
 * Takes combined playlists plus the channel's own playlist and passes their ids, with the
 * timeshift in whole hours, to the EPG cache lookup.
 */
package unnamed

import com.drasatix.player.MainActivity

/** Loads the first five EPG entries of the channel; empty on failure. */
class LoadChannelPlanJob(
    private val channel: Channel,
    private val activity: MainActivity
) {
    suspend fun run(): List<EpgEntry> {
        return try {
            val allPlaylists = activity.channelRepository.database.playlistDao()
                .getAllPlaylists()
                .filter { it.isCombined || it.id == channel.playlistId }
            val enabledIds = allPlaylists.map { it.id }
            // Integer division truncates, so 5400000 ms gives 1 hour and 3599999 ms gives 0.
            val hours = (activity.playlistTimeshiftMs / 3600000L).toInt()
            val epgCache = activity.epgCache
            epgCache.getUpcomingEpg(enabledIds, channel, hours).take(5)
        } catch (_: Throwable) {
            emptyList()
        }
    }
}
