/*
 * Loads one recording by id and, only when it has a saved position above zero, wraps it in a
 * Channel under a negative synthetic id. The Channel is handed on the main thread to the resume
 * display, together with the position as an hh:mm:ss string.
 */
package unnamed

import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Lädt das zuletzt gespielte Recording und zeigt es mit seiner Resume-Position an,
 *  sofern eine Position > 0 gespeichert ist. */
internal suspend fun RecordingResumeController.loadRecordingInfo(lastRecId: Long) {
    // A failed lookup counts the same as a missing recording, so nothing is shown.
    val allResult = try {
        database.recordingDao().getById(lastRecId)
    } catch (e: Exception) {
        null
    }
    if (allResult != null && allResult.savedPositionMs > 0) {
        val remainingMs = allResult.savedPositionMs
        val secondsTotal = remainingMs / 1000
        // For example, 3,725,000 ms is 3725 s, which shows as 01:02:05. Hours keep counting past
        // 24.
        val timeStr = String.format(Locale.getDefault(), "%02d:%02d:%02d",
            secondsTotal / 3600, (secondsTotal % 3600) / 60, secondsTotal % 60)
        // Obere 20 Bits gesetzt, damit die ID nicht mit echten Kanal-IDs kollidiert
        val syntheticId = (allResult.id and 0xFFFFFFFFFFFL) or -0x100000000000L
        // A null or blank custom name falls back to the recording's own title.
        val title = allResult.customName?.takeIf { it.isNotBlank() } ?: allResult.title
        val url = ArtworkRepository.playbackUrl(context, allResult.filePath)
        val positionMs = allResult.savedPositionMs
        // The playlist id is 0, and the saved position goes into lastPlayedMs so the player can
        // resume from it.
        val channel = Channel(
            id = syntheticId, playlistIds = 0L, name = title, group = "", url = url,
            logoUrl = allResult.logoUrl, plot = allResult.plot,
            streamType = "recording",
            lastPlayedMs = positionMs,
            totalDurationMs = allResult.totalDurationMs
        )
        withContext(Dispatchers.Main) {
            showRecordingResume(channel, timeStr, positionMs, allResult)
        }
    }
}
