/*
 * Reads a channel's stored playback position in the caller's coroutine context. It passes the
 * position to applyDbResumePosition on the main dispatcher only when the value is positive.
 */
package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Liest nach dem Episoden-Resume die gespeicherte DB-Position und wendet sie an, falls vorhanden. */
suspend fun resumePositionContinuation(owner: PlaybackManager2, seriesIdSnap: Long, episodeIdSnap: Long, chNameEp: String, savedPosSp: Long, seriesName: String, snapshotUrlEp: String, prefs: SharedPreferences) {
        // DB-Position des Kanals lesen (jeder Fehler → 0)
        val dbPosSnap = runCatching {
            // The series id is used unless it is the -1 sentinel, otherwise the episode id; a
            // missing database, a missing channel or any exception yields 0.
            owner.activity.getDatabase()?.channelDao()
                ?.getChannelById(if (seriesIdSnap != -1L) seriesIdSnap else episodeIdSnap)
                ?.savedPositionMs ?: 0L
        }.getOrDefault(0L)
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_HISTORY",
            "[Resume] episode async: channel='$chNameEp' sp=$savedPosSp db=$dbPosSnap")
        if (dbPosSnap > 0L) {
            withContext(Dispatchers.Main) { applyDbResumePosition(owner, dbPosSnap, chNameEp, seriesName, snapshotUrlEp, prefs) }
        }
}
