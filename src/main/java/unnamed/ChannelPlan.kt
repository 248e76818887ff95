package unnamed

import com.drasatix.player.MainActivity

/**
 * The first five programmes of the channel from the EPG sources of its playlist and of the
 * EPG-combined playlists (timeshift applied), as LoadChannelPlanJob describes; empty on failure.
 */
internal suspend fun loadChannelPlan(channel: Channel, activity: MainActivity): List<EpgEntry> = try {
    val matcher = activity.epgCache
    if (matcher == null) {
        emptyList()
    } else {
        val ids = activity.database.playlistDao().getAllPlaylists()
            .filter { it.isEpgCombined || it.id == channel.playlistId }
            .map { it.id }
        matcher.getUpcomingEpg(ids, channel, (activity.lastSyncTime / 3_600_000L).toInt()).take(5)
    }
} catch (e: Throwable) {
    emptyList()
}
