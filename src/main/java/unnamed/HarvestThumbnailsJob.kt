/*
 * Works through a list of channels one at a time to produce and store a thumbnail for each. For
 * every channel it waits for the shared preview capture to be free, grabs a bitmap, encodes it as
 * JPEG, saves it to disk, uploads it and writes the resulting URL into the channel table.
 * Everything runs under the harvest mutex from MovieThumbnailCache, so a second harvest waits
 * until this one has finished. Only channels that reach the DB update are added to the session
 * channel ids. relocalizeMainActivity is called after every ten successes and once more at the end
 * if any are left over.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * This is a suspend function, so it must run in a coroutine. Channels are handled in list order.
 * With an empty list it still takes the lock and logs a summary with all counts at zero, and it
 * does not call relocalizeMainActivity.
 */
suspend fun harvestThumbnails(
    todo: List<Channel>,
    previewCapture: BackgroundPreviewCapture,
    database: AppDatabase,
    context: Context
) {
    if (DebugLog.isActive())
        DebugLog.log('D', "DASH_DEBUG_THUMB", "[Bulk] Warte auf harvestMutex …")
    MovieThumbnailCache.getHarvestMutex().withLock {
        if (DebugLog.isActive())
            DebugLog.log(
                'D', "DASH_DEBUG_THUMB",
                "[Bulk] 🎞 Mutex erhalten, starte Harvest für " + todo.size +
                        " Filme (low-prio, 3000ms Pause zw. Filmen)"
            )
        // This start time is used only for the total duration in the final summary log.
        val startedAt = System.currentTimeMillis()
        // "ok" wird nur erhöht, wenn Capture, JPEG-Encoding, Upload und
        // DB-Update erfolgreich waren.
        var ok = 0
        // Counts only the channels for which harvestChannel returned no bitmap.
        var failCapture = 0
        // Counts JPEG-encoding, disk-save, upload and DB-update failures; the summary logs it as failUp.
        var failRest = 0
        // Zählt erfolgreiche DB-Updates; bei >= 10 wird relocalizeMainActivity()
        // aufgerufen und der Zähler zurückgesetzt.
        var harvestedSinceRelocalize = 0
        for ((index, ch) in todo.withIndex()) {
            val cycleStart = System.currentTimeMillis()
            if (DebugLog.isActive())
                DebugLog.log(
                    'D', "DASH_DEBUG_THUMB",
                    "[Bulk] ┌─ [" + (index + 1) + "/" + todo.size +
                            "] '" + ch.name + "' (mt=" + ch.manifestType + ")"
                )
            if (DebugLog.isActive())
                DebugLog.log(
                    'D', "DASH_DEBUG_THUMB",
                    "[Bulk] │   URL=" + StringUtils2.truncate(120, ch.url)
                )
            // Warten, bis previewCapture frei ist (höchstens 30 s in 500-ms-Schritten)
            var waited = 0L
            // The loop checks the flag every 500 ms for at most 60 rounds. If capture is still
            // busy after 30 000 ms of waiting, the channel is skipped.
            while (previewCapture.getCapturing() && waited < 30_000L) {
                delay(500)
                waited += 500
            }
            // A channel skipped because capture stays busy is not added to any counter. The loop
            // moves straight on to the next channel with no 3 s pause.
            if (previewCapture.getCapturing()) {
                if (DebugLog.isActive())
                    DebugLog.log(
                        'D', "DASH_DEBUG_THUMB",
                        "[Bulk] │   ⏸ previewCapture dauerhaft busy — skip dieser Film"
                    )
                continue
            }
            // The capture runs on the caller's dispatcher. Only the encoding, the disk save and
            // the upload below are moved to Dispatchers.IO.
            val bitmap = MovieThumbnailCache.harvestChannel(ch, previewCapture)
            if (bitmap == null) {
                failCapture++
                if (DebugLog.isActive())
                    DebugLog.log(
                        'W', "DASH_DEBUG_THUMB",
                        "[Bulk] │   ✗ Capture NULL (Surface-Problem? Stream unerreichbar?)"
                    )
                if (DebugLog.isActive())
                    DebugLog.log(
                        'D', "DASH_DEBUG_THUMB",
                        "[Bulk] └─ Duration: " + (System.currentTimeMillis() - cycleStart) + "ms"
                    )
                // The 3 s pause is kept on every failure path as well, so a run of failing streams
                // does not speed up the loop.
                delay(3_000)
                continue
            }
            if (DebugLog.isActive())
                DebugLog.log(
                    'D', "DASH_DEBUG_THUMB",
                    "[Bulk] │   ✓ Bitmap erhalten: " + bitmap.width + "x" + bitmap.height +
                            ", rufe uploadThumbnail…"
                )
            // Bitmap als JPEG kodieren
            val jpegData = withContext(Dispatchers.IO) {
                BitmapToJpegBytes(bitmap)
            }
            if (jpegData == null) {
                failRest++
                if (DebugLog.isActive())
                    DebugLog.log('W', "DASH_DEBUG_THUMB", "[Bulk] │   ✗ JPEG-Encoding fehlgeschlagen")
                if (DebugLog.isActive())
                    DebugLog.log(
                        'D', "DASH_DEBUG_THUMB",
                        "[Bulk] └─ Duration: " + (System.currentTimeMillis() - cycleStart) + "ms"
                    )
                delay(3_000)
                continue
            }
            val savedToDisk = withContext(Dispatchers.IO) {
                // The JPEG is saved to disk before any upload. If the save reports false, the
                // channel is counted in failRest, although the log line calls it an upload
                // failure.
                ChannelJpegSaveCoroutine(ch, jpegData)
            }
            if (!savedToDisk) {
                failRest++
                if (DebugLog.isActive())
                    DebugLog.log('W', "DASH_DEBUG_THUMB", "[Bulk] │   ✗ Upload fehlgeschlagen")
                if (DebugLog.isActive())
                    DebugLog.log(
                        'D', "DASH_DEBUG_THUMB",
                        "[Bulk] └─ Duration: " + (System.currentTimeMillis() - cycleStart) + "ms"
                    )
                delay(3_000)
                continue
            }
            // Only the URL lookup, the upload and the DB update are inside this try. If any of
            // them throws, the channel counts in failRest and is not added to the session ids.
            try {
                // The URL is computed for this channel. If it is null, the channel is skipped
                // after the usual pause and never reaches the upload.
                val posterUrl = MovieThumbnailCache.thumbUrlFor(ch)
                if (posterUrl == null) {
                    if (DebugLog.isActive())
                        DebugLog.log(
                            'W', "DASH_DEBUG_THUMB",
                            "[Bulk] │   ✗ computePublicThumbUrl returned null"
                        )
                    if (DebugLog.isActive())
                        DebugLog.log(
                            'D', "DASH_DEBUG_THUMB",
                            "[Bulk] └─ Duration: " + (System.currentTimeMillis() - cycleStart) + "ms"
                        )
                    delay(3_000)
                    continue
                }
                val remoteUrl = withContext(Dispatchers.IO) {
                    // A null result here is not treated as a failure. The computed posterUrl is
                    // stored instead.
                    JpegUploadCoroutine(context, posterUrl, jpegData)
                }
                // Ohne Ergebnis des Uploads wird die berechnete URL verwendet.
                val displayUrl = remoteUrl ?: posterUrl
                // After this write the channel is counted in ok and toward the relocalize batch.
                database.channelDao().updateThumbnailPath(ch.id, displayUrl)
                ok++
                harvestedSinceRelocalize++
                if (DebugLog.isActive())
                    DebugLog.log(
                        'D', "DASH_DEBUG_THUMB",
                        "[Bulk] │   ✅ DB updated → " + displayUrl +
                                " (remote: " + posterUrl + ")"
                    )
            } catch (t: Throwable) {
                if (DebugLog.isActive())
                    DebugLog.log(
                        'W', "DASH_DEBUG_THUMB", "[Bulk] │   ✗ DB-Update fehlgeschlagen: " +
                                t.message + "\n" + Log.getStackTraceString(t)
                    )
                failRest++
                delay(3_000)
                continue
            }
            // Only reached after a DB update that worked. Channels that failed earlier
            // stay out of the set, so a later run can try them again.
            MovieThumbnailCache.getSessionChannelIds().add(ch.id)
            if (DebugLog.isActive())
                DebugLog.log(
                    'D', "DASH_DEBUG_THUMB",
                    "[Bulk] └─ Duration: " + (System.currentTimeMillis() - cycleStart) + "ms"
                )
            // Example: with 23 successes, relocalizeMainActivity runs after the 10th and the 20th.
            // The final call after the loop then covers the remaining 3.
            if (harvestedSinceRelocalize >= 10) {
                harvestedSinceRelocalize = 0
                MovieThumbnailCache.relocalizeMainActivity(context)
            }

            // Each handled film ends with this pause, which keeps the harvest low priority as the
            // start log states.
            delay(3_000)
        }
        // Abschließendes Relocalize, falls seit dem letzten noch etwas geerntet wurde.
        if (harvestedSinceRelocalize > 0) {
            MovieThumbnailCache.relocalizeMainActivity(context)
        }
        // Integer division rounds down, so a run of 2 999 ms is reported as 2 s.
        val totalSec = (System.currentTimeMillis() - startedAt) / 1000
        if (DebugLog.isActive())
            DebugLog.log(
                'D', "DASH_DEBUG_THUMB",
                "[Bulk] ✅ Harvest fertig: ok=" + ok + ", failCap=" + failCapture +
                        ", failUp=" + failRest + ", Dauer=" + totalSec + "s"
            )
    }
}
