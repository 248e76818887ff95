/*
 * Saves playback progress for the current item, then calls StartSetupCoroutine on the main thread.
 * Episodes store position and duration in the "series_tracking" preferences under keys built from
 * trackingUrl. Other items go through recordingPrefs, which also records the last VOD for the
 * selected playlist. Both branches then call deleteEpgInRange on channelDao, and any exception
 * ends the function quietly.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun PlaybackManager2.saveTracking(
    isEpisode: Boolean, dbIdToUpdate: Long, trackingUrl: String?,
    currentPos: Long, duration: Long, channel: Channel, nowMs: Long
) {
    try {
        if (isEpisode) {
            // Both keys are written in one edit while holding trackingMutex, so saves that take
            // the same mutex cannot interleave their edits.
            trackingMutex.withLock {
                activity.getSharedPreferences("series_tracking", 0).edit()
                    .putLong(trackingUrl + "_pos", currentPos)
                    .putLong(trackingUrl + "_dur", duration)
                    .apply()
            }
            val epgDao = activity.database.channelDao()
            epgDao.deleteEpgInRange(dbIdToUpdate, nowMs, 0L, 0L)
        } else {
            val prefs = activity.recordingPrefs
            prefs.setMoviePosition(trackingUrl, currentPos)
            prefs.setLastVod(activity.playlistState.selectedPlaylistId, trackingUrl, channel.name)
            val epgDao = activity.database.channelDao()
            // Unlike the episode branch, which passes 0L twice, this passes the real position and
            // duration.
            epgDao.deleteEpgInRange(dbIdToUpdate, nowMs, currentPos, duration)

            if (AppLogger.isEnabled()) AppLogger.log('D', "DASH_DEBUG_HISTORY",
                "[AutoSave] ✅ DB WRITE: id=$dbIdToUpdate name='${channel.name}' " +
                "group='${channel.group}' mt='${channel.manifestType}' drm='${channel.drmLicenseType}' " +
                "pos=$currentPos dur=$duration nowMs=$nowMs url=${channel.url?.take(80)}")
        }

        // Reached only if the preference writes and the DAO call all succeed.
        withContext(Dispatchers.Main) { StartSetupCoroutine() }
    } catch (e: Exception) {
        if (AppLogger.isEnabled()) {
            // The stack trace is added only when logging is enabled.
            val trace = Strings.prefixIfPresent("\n", Log.getStackTraceString(e))
            AppLogger.log('W', "History", "VOD auto-save failed" + (trace ?: ""))
        }
    }
}
