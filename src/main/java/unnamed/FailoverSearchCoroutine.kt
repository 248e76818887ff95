/*
 * Looks up the failed channel's playlist and, only for types 1 and 2, searches for alternative
 * channels on the IO dispatcher. If any are found, it switches to the first one on the Main
 * dispatcher through failoverSwitch. In every other case, including any exception, it invokes
 * onNoFailover on Main through one of three wrappers.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FailoverSearchCoroutine  constructor (private val mainAct: MainActivity, private val failedChannel: Channel, private val onNoFailover: ThunkSupplier, private val playbackManager: PlaybackManager) {

    suspend fun run() {
        try {
            // If database is null, the !! throws. The catch below handles that, so the path still
            // ends in onNoFailover.
            val playlist = mainAct.database!!.playlistDao().getById(failedChannel.playlistId)
            // Failover only applies to Xtream/Stalker playlists (type 1 or 2)
            if (playlist == null || (playlist.type != 1 && playlist.type != 2)) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "🔄 Failover: Playlist ist nicht Xtream/Stalker (type=" + (if (playlist == null) null else playlist.type) + ")")
                withContext(Dispatchers.Main) {
                    invokeNoFailover { onNoFailover.invoke() }
                }
                return
            }

            val alternatives = withContext(Dispatchers.IO) {

                ChannelAlternativesFinder(failedChannel, mainAct.database, failedChannel.playlistId).run()
            }
            if (alternatives.isNotEmpty()) {
                // Only the first alternative is tried, so the order ChannelAlternativesFinder
                // returns decides the target.
                val target = alternatives[0]
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "🔄 Auto-Failover: Wechsle zu '" + target.name + "' (Playlist " + target.playlistId + ")")
                withContext(Dispatchers.Main) {

                    failoverSwitch(mainAct, playbackManager, target)
                }
            } else {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "🔄 Failover: Keine Alternativen gefunden")
                withContext(Dispatchers.Main) {
                    NoFailoverHandler { onNoFailover.invoke() }
                }
            }
        } catch (e: Exception) {
            // e.message may be null, in which case the log shows "null".
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PLAYBACK", "🔄 Failover fehlgeschlagen: " + e.message)
            withContext(Dispatchers.Main) {
                failoverCallbackCoroutine { onNoFailover.invoke() }
            }
        }
    }
}
