/*
 * Stores a finished recording as a database row and then runs two follow-up steps whose failures
 * do not change the result. The first try block builds the Recording from the arguments, the
 * optional EPG snapshot, an optional generated thumbnail and the active profile, and returns -1 if
 * anything in it throws. After a successful insert, a sidecar file is written on the IO dispatcher
 * and the main-activity callback is invoked on the Main dispatcher; errors in either are only
 * logged. The result is the inserted id, or -1 when the insert fails or returns null.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun recordingInsertTask(
    context: Context,
    epgSnapshot: EpgEntry?,
    filePath: String,
    title: String,
    channelName: String,
    channelId: Long,
    logoUrl: String?,
    plot: String?,
    storageType: String,
    startTimeMs: Long,
    fileSizeBytes: Long
): Long {
    var recordingId: Long = -1
    // now and epgPlot are declared outside the try so that the sidecar step below reuses the same
    // end time and thumbnail value as the database row.
    var now = 0L
    var epgPlot: String? = null
    try {
        val db = AppDatabase.getInstance(context)
        // now is used as both endTimeMs and createdAt; durationMs is now minus startTimeMs clamped
        // at zero, so a start time 5000 ms in the future gives 0 instead of -5000.
        now = System.currentTimeMillis()
        // Ohne EPG-Bild wird ein Vorschaubild aus der Aufnahme erzeugt
        epgPlot = if (!epgSnapshot?.iconUrl.isNullOrBlank()) {
            null
        } else {
            withContext(Dispatchers.IO) {
                ArtworkRepository.generateThumbnail(context, filePath)
            }
        }
        // If reading the active profile throws, the recording is attributed to profile 1 instead
        // of aborting the insert.
        val activeProfileId = try { AppSettings(context).getActiveProfileId() } catch (_: Throwable) { 1L }
        // Recording is a Java class: the arguments go by position (constructor without id and
        // playback state): title, channelName, channelId, logoUrl, plot, filePath, storageType,
        // startTimeMs, endTimeMs, durationMs, fileSizeBytes, createdAt, epgStartMs, epgEndMs,
        // epgIconUrl, epgCategory, epgYear, epgEpisodeNum, epgRating, epgStarRating, epgDirector,
        // epgActors, epgCountry, thumbnailPath, recordedByProfileId.
        val recording = Recording(
            title,
            channelName,
            channelId,
            logoUrl,
            plot,
            filePath,
            storageType,
            startTimeMs,
            now,
            (now - startTimeMs).coerceAtLeast(0L),
            fileSizeBytes,
            now,
            epgSnapshot?.start        ?: 0L,
            epgSnapshot?.end          ?: 0L,
            epgSnapshot?.iconUrl,
            epgSnapshot?.categories,
            epgSnapshot?.year,
            epgSnapshot?.episodeNum,
            epgSnapshot?.rating,
            epgSnapshot?.starRating,
            epgSnapshot?.director,
            epgSnapshot?.actors,
            epgSnapshot?.country,
            epgPlot,
            activeProfileId
        )
        // A null id from insert becomes -1, the same value returned for a failed insert.
        val id = db.recordingDao().insert(recording) ?: -1L
        recordingId = id
        if (SupportLogger.isActive()) SupportLogger.d("DASH_DEBUG_PVR",
            "[Registry] ✅ Recording in DB eingetragen: id=$id, title=$title, path=$filePath, profile=$activeProfileId")
    } catch (e: Exception) {
        if (SupportLogger.isActive()) SupportLogger.e("DASH_DEBUG_PVR", "[Registry] ❌ DB-Insert fehlgeschlagen: ${e.message}\n${Log.getStackTraceString(e)}")
        // Returning here skips the sidecar and the callback, so both only run after a row was
        // stored.
        return -1L
    }
    try {
        withContext(Dispatchers.IO) {
            writeEpgSidecar(
                context, filePath, title, channelName, logoUrl, plot,
                startTimeMs, now, epgSnapshot, epgPlot
            )
        }
    } catch (e: Exception) {
        // A sidecar failure is only logged; the stored id is still returned.
        if (SupportLogger.isActive()) SupportLogger.w("DASH_DEBUG_PVR", "[Registry] Sidecar-Schreiben fehlgeschlagen: ${e.message}")
    }
    try {
        // When no callback is registered, nothing is dispatched.
        ArtworkRepository.mainActivityCallback?.let { cb ->
            withContext(Dispatchers.Main) { cb.onRecordingAdded() }
        }
    } catch (t: Throwable) {
        if (SupportLogger.isActive()) SupportLogger.w("DASH_DEBUG_PVR",
            "[Registry] onRecordingAdded dispatch failed: ${t.message}\n${Log.getStackTraceString(t)}")
    }
    return recordingId
}
