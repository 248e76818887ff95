package unnamed

import androidx.fragment.app.FragmentActivity
import com.drasatix.player.MainActivity

/**
 * Loads the programme guide of the channels on screen into the EPG cache, in the background after
 * the channel list changed (ObserveChannelFlow).
 */
object EpgManager {
    suspend fun loadGuideInBackground(host: EpgGuideHost, activity: FragmentActivity) {
        val main = host as? MainActivity ?: return
        val matcher = main.epgCache ?: return
        val channels = main.visibleChannels.mapNotNull { it.channel }
        if (channels.isEmpty()) return
        val sourceIds = LoadActivePlaylistIdsCoroutine(main).run()
        preloadAllUpcomingEpg((main.playlistTimeshiftMs / 3_600_000L).toInt(), sourceIds, channels, matcher)
    }
}
