/*
 * Saves where playback stopped, choosing between three cases by position: five seconds or less,
 * within fifteen seconds of a known end, or anywhere in between. Series episodes keep their
 * position and duration in the "series_tracking" preferences, keyed by tracking URL and written
 * while holding the cacheRepository mutex. Other content goes through the channel DAO and the
 * settings manager. The history table is then trimmed, and the history group is always refreshed
 * on the main dispatcher.
 */
package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun PlaybackManager2.saveHistory(
    currentPos: Long,
    duration: Ref.LongRef,
    isEpisode: Boolean,
    dbIdToUpdate: Long,
    nowMs: Long,
    trackingUrl: String,
    channel: Channel,
    oldGroup: String
) {
        try {
            val maxPosSaved = 5000L

            if (currentPos > maxPosSaved) {
                // A duration of zero or less never counts as finished; a duration of 3,600,000
                // gives a threshold of 3,585,000, so stopping at 3,590,000 counts.
                val nearlyComplete = duration.element > 0 && currentPos >= duration.element - 15000

                if (nearlyComplete) {
                    if (isEpisode) {
                        // Episodio completado con éxito -> Borrar progreso para que no salga la barra
                        cacheRepository.withLock {
                            // Holding the mutex keeps this reset from interleaving with the other
                            // episode progress writes below.
                            activity.getSharedPreferences("series_tracking", Context.MODE_PRIVATE).edit()
                                .putLong("${trackingUrl}_pos", 0L)
                                .putLong("${trackingUrl}_dur", 0L)
                                .apply()
                        }
                        activity.database!!.channelDao().clearLocalEpgData(dbIdToUpdate, nowMs, 0L, 0L)
                    } else {
                        // FORZAR LIMPIEZA DETERMINISTA: El usuario ha completado el contenido
                        activity.database!!.channelDao().runCleanupForPlaylist(dbIdToUpdate)
                        activity.settingsManager.saveMoviePosition(trackingUrl, 0L)
                    }
                } else {
                    // PERSISTIR CONTENIDO PARA EL RESUME AL INICIO
                    val src = activity.currentProfile!!.selectedPlaylistId
                    // Runs for episodes and movies alike, and needs a non-null current profile for
                    // the playlist id.
                    activity.settingsManager.prefs.edit()
                        .putString(activity.settingsManager.keyLastVodUrl, trackingUrl)
                        .putLong(activity.settingsManager.keyLastVodPlaylistId, src)
                        .putString(activity.settingsManager.keyLastVodName, channel.name)
                        .apply()

                    // PERSISTIR PROGRESO EN SERIES
                    if (isEpisode) {
                        cacheRepository.withLock {
                            activity.getSharedPreferences("series_tracking", Context.MODE_PRIVATE).edit()
                                .putLong("${trackingUrl}_pos", currentPos)
                                .putLong("${trackingUrl}_dur", duration.element)
                                .apply()
                        }
                        activity.database!!.channelDao().clearLocalEpgData(dbIdToUpdate, nowMs, 0L, 0L)
                    } else {
                        // Only non-episode content stores its real position and duration in the
                        // database row, while episodes pass zeros and keep their progress in
                        // preferences.
                        activity.database!!.channelDao().clearLocalEpgData(dbIdToUpdate, nowMs, currentPos, duration.element)
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_HISTORY", "[Save] \u2705 DB WRITE (Pause/Stop/Switch): id=$dbIdToUpdate name='${channel.name}' group='${channel.group}' mt='${channel.manifestType}' drm='${channel.drmLicenseType}' lastPlayed=$nowMs pos=$currentPos dur=${duration.element} url=${StringUtils.truncate(80, channel.url)}")
                        }
                    }
                }
            } else {
            if (isEpisode) {
                cacheRepository.withLock {
                    activity.getSharedPreferences("series_tracking", Context.MODE_PRIVATE).edit()
                        .putLong("${trackingUrl}_pos", 0L)
                        .putLong("${trackingUrl}_dur", 0L)
                        .apply()
                }
            } else {
                // Sin progreso > 5s (abrió y cerró rápido o error) -> NO ensuciar historial
                activity.database!!.channelDao().runCleanupForPlaylist(dbIdToUpdate)
                activity.settingsManager.saveMoviePosition(trackingUrl, 0L)
            }
        }

        // LIMPIEZA ADAPTATIVA UNIVERSAL
        val maxEntries = activity.settingsManager.getHistoryMaxEntries()
        // Keeps at least 40 rows: a setting of 10 gives max(40, 20) = 40, and a setting of 30
        // gives 60.
        activity.database!!.channelDao().trimHistory(maxOf(40, maxEntries * 2))
    } catch (e: Exception) {
        // An exception skips any remaining writes and the trim, and it is logged only while
        // SupportLogger is active.
        if (SupportLogger.isActive()) SupportLogger.log('E', "History", "Error saving history" + "\n" + Log.getStackTraceString(e))
    } finally {
        // Refresh UI on the main thread
        withContext(Dispatchers.Main) { showHistoryGroup(this@saveHistory) }
    }
}
