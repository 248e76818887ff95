package unnamed

import android.content.Context
import android.util.Log
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun recordingInsertTask(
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
    // Declared outside the try because the sidecar write after the insert also needs the end time
    // and the generated thumbnail.
    var recordingId: Long = -1
    var now = 0L
    var epgPlot: String? = null
    try {
        val db = AppDatabase.getInstance(context)
        now = System.currentTimeMillis()
        // Ohne EPG-Bild wird ein Vorschaubild aus der Aufnahme erzeugt
        epgPlot = if (!epgSnapshot?.iconUrl.isNullOrBlank()) {
            null
        } else {
            withContext(Dispatchers.IO) {
                ArtworkRepository.generateThumbnail(context, filePath)
            }
        }
        // If the profile lookup throws, the recording is filed under profile 1 so the insert still
        // goes ahead.
        val activeProfileId = try { AppSettings(context).getActiveProfileId() } catch (_: Throwable) { 1L }
        val recording = Recording(
            title = title,
            channelName = channelName,
            channelId = channelId,
            logoUrl = logoUrl,
            plot = plot,
            filePath = filePath,
            source = storageType,
            startTime = startTimeMs,
            endTime = now,
            durationMs = (now - startTimeMs).coerceAtLeast(0L),
            fileSize = fileSizeBytes,
            createdAt = now,
            epgStartTime  = epgSnapshot?.start        ?: 0L,
            epgEndTime    = epgSnapshot?.end          ?: 0L,
            epgImageUrl   = epgSnapshot?.iconUrl,
            epgGenre      = epgSnapshot?.categories,
            epgYear       = epgSnapshot?.year,
            epgEpisodeNum = epgSnapshot?.episodeNum,
            epgRating     = epgSnapshot?.rating,
            epgStarRating = epgSnapshot?.starRating,
            epgDirector   = epgSnapshot?.director,
            epgActors     = epgSnapshot?.actors,
            epgCountry    = epgSnapshot?.country,
            epgPlot       = epgPlot,
            profileId     = activeProfileId
        )
        val id = db.recordingDao().insert(recording)
          recordingId = id
        if (SupportLogger.isActive()) SupportLogger.d("DASH_DEBUG_PVR",
            "[Registry] ✅ Recording in DB eingetragen: id=$id, title=$title, path=$filePath, profile=$activeProfileId")
    } catch (e: Exception) {
        if (SupportLogger.isActive()) SupportLogger.e("DASH_DEBUG_PVR", "[Registry] ❌ DB-Insert fehlgeschlagen: ${e.message}\n${Log.getStackTraceString(e)}")
        // The sidecar and callback are skipped when the insert fails, and callers get -1.
        return -1L
    }
    // A sidecar failure is only logged; the row already exists and its id is still returned.
    try {
        withContext(Dispatchers.IO) {
            EpgSidecarWriter.write(
                context, filePath, title, channelName, logoUrl, plot,
                startTimeMs, now, epgSnapshot, epgPlot
            )
        }
    } catch (e: Exception) {
        if (SupportLogger.isActive()) SupportLogger.w("DASH_DEBUG_PVR", "[Registry] Sidecar-Schreiben fehlgeschlagen: ${e.message}")
    }
    try {
        // The callback runs on the main thread. Nothing is dispatched when it is null.
        ArtworkRepository.mainActivityCallback?.let { cb ->
            withContext(Dispatchers.Main) { cb.onRecordingAdded() }
        }
    } catch (t: Throwable) {
        if (SupportLogger.isActive()) SupportLogger.w("DASH_DEBUG_PVR",
            "[Registry] onRecordingAdded dispatch failed: ${t.message}\n${Log.getStackTraceString(t)}")
    }
    return recordingId
}
