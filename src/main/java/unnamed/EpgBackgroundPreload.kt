/*
 * Waits after startup, then walks every channel group of one playlist and persists EPG events for
 * groups whose playlist-group key is not in EpgCache.loadedKeys, pausing between groups. Group
 * names and channels come from the channel DAO, and EpgCache.persistEvents does the writing and
 * returns a count. A failure in one group is logged, and the walk moves on to the next group.
 * Cancellation ends the walk and is logged rather than rethrown.
 */
package unnamed

import com.drasatix.player.database.AppDatabase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class EpgBackgroundPreload(
    private val database: AppDatabase,
    private val playlist: PlaylistEntity
) {
    
    companion object {
        private const val TAG = "DASH_DEBUG_EPG"
        private const val STARTUP_DELAY_MS = 3000L
        private const val GROUP_SLEEP_MS = 1500L
        private const val ERROR_SLEEP_MS = 2000L
    }
    
    suspend fun run() {
        // entries sums the counts that persistEvents returns. done counts groups that were already
        // cached, had no EPG channels, or were persisted, but not groups that failed.
        var entries = 0
        var done = 0
        var total = 0
        try {
            delay(STARTUP_DELAY_MS)
            
            val groups = database.channelDao().getGroupNames(playlist.id)
            total = groups.size
            if (DebugLog.isActive()) {
                val msg = "[Portal-EPG] Background-Preload gestartet: $total Gruppen für Playlist ${playlist.id}"
                DebugLog.log('D', TAG, msg)
            }
            
            val iterator: Iterator<String> = groups.iterator()
            while (true) {
                if (!iterator.hasNext()) break
                
                val currentGroup = iterator.next()
                // Checked before each group, so a cancelled job stops between groups instead of
                // starting more DAO work.
                if (!currentCoroutineContext().isActive) break
                
                // The key joins playlist id and group name: playlist 4 with group News gives
                // 4_News.
                val cacheKey = "${playlist.id}_$currentGroup"
                
                if (EpgCache.loadedKeys.contains(cacheKey)) {
                    done++
                    continue
                }
                
                try {
                    val chList = database.channelDao().getChannelsByGroup(playlist.id, currentGroup)
                    // Only channels with a non-null, non-blank epgId are passed on. A group with
                    // none counts as done, with no pause.
                    val xmltvChannels = chList.filter { ch ->
                        val eid = ch.epgId
                        eid != null && !StringUtils2.isBlank(eid)
                    }
                    
                    if (xmltvChannels.isNotEmpty()) {
                        val loaded = EpgCache.persistEvents(database, playlist, xmltvChannels)
                        entries += loaded
                        done++
                        if (DebugLog.isActive()) {
                            val progressMsg = "[Portal-EPG] Background: '$currentGroup' ($done/$total) -> $loaded Eintraege"
                            DebugLog.log('D', TAG, progressMsg)
                        }
                        // Pauses only after a group that actually persisted data.
                        delay(GROUP_SLEEP_MS)
                    } else {
                        done++
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    if (DebugLog.isActive()) {
                        val errorMsg = "[Portal-EPG] Background: Fehler bei '$currentGroup': ${e.message}"
                        DebugLog.log('W', TAG, errorMsg)
                    }
                    delay(ERROR_SLEEP_MS)
                }
            }
            
            if (DebugLog.isActive()) {
                val finalMsg = "[Portal-EPG] Background-Preload fertig: $entries EPG-Eintraege fuer $done/$total Gruppen"
                DebugLog.log('D', TAG, finalMsg)
            }
        } catch (e: CancellationException) {
            if (DebugLog.isActive()) {
                DebugLog.log('D', TAG, "[Portal-EPG] Background-Preload abgebrochen")
            }
        } catch (e: Exception) {
            if (DebugLog.isActive()) {
                val errorMsg = LogUtils.concat("[Portal-EPG] Background-Preload Fehler: ", e.message)
                DebugLog.log('E', TAG, errorMsg)
            }
        }
    }
}
