/*
 * Registers a recording in the database. It resolves the programme airing at the recording start
 * time and fills missing artwork from the EPG cache. It then measures the file size, inserts the
 * row on the IO dispatcher and refreshes the view model on the main thread. Every exception is
 * caught and only logged, so the caller never sees a failure.
 */
package unnamed

import android.util.Log
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun RecordingManager.registerRecording(
    finalChannel: Channel,
    finalRecordingStartMs: Long,
    finalStorageType: String,
    finalAbsolutePath: String,
    finalEffectiveTitle: String,
    finalDbPath: String,
) {
    try {
        val db = AppDatabase.getInstance(activity)

        // A failed lookup counts as no EPG entry, so the recording is still stored.
        var resolvedEntry: EpgEntry? = try {
            resolveCurrentEpgEntry(finalChannel, finalRecordingStartMs)
        } catch (e: Exception) {
            null
        }
        // Only entries without an icon get a cache lookup; a blank result keeps the entry
        // unchanged.
        if (resolvedEntry != null && resolvedEntry.iconUrl.isNullOrBlank()) {
            try {
                val art = EpgCacheStore.findArtwork(
                    resolvedEntry.start, resolvedEntry.end,
                    resolvedEntry.title,
                    resolvedEntry.sourcePlaylistId,
                    resolvedEntry.channelEpgId, resolvedEntry.episodeNum, db
                )
                if (!art.isNullOrBlank()) resolvedEntry = resolvedEntry.copy(iconUrl = art)
            } catch (e: Exception) {
                // Artwork is optional; keep the entry without it.
            }
        }

        val fileSize = try {
            // Only LOCAL_INTERNAL and USB paths are read as local files. Other storage types get
            // size 0, as does a missing file, since length() returns 0 for it.
            val f = if (finalStorageType == "LOCAL_INTERNAL" || finalStorageType == "USB") File(finalAbsolutePath) else null
            f?.length() ?: 0L
        } catch (e: Exception) { 0L }

        val ctxForDb    = resolvedEntry
        val nameForDb   = finalEffectiveTitle
        val pathForDb   = finalDbPath
        val sizeForDb   = fileSize
        val destForDb   = finalStorageType
        val startForDb  = finalRecordingStartMs
        // The resolved programme's title wins over the given title when an entry was found.
        val titleForDb  = resolvedEntry?.title ?: finalEffectiveTitle
        val descForDb   = resolvedEntry?.description
        val iconForDb   = finalChannel.customLogoUrl ?: finalChannel.logoUrl

        withContext(Dispatchers.IO) {
            recordingInsertTask(
                activity,
                epgSnapshot   = ctxForDb,
                filePath      = pathForDb,
                title         = titleForDb,
                channelName   = finalChannel.name,
                channelId     = finalChannel.id,
                logoUrl       = iconForDb,
                plot          = descForDb,
                storageType   = destForDb,
                startTimeMs   = startForDb,
                fileSizeBytes = sizeForDb
            )
        }
        if (SupportLogger.isActive()) SupportLogger.d("DASH_DEBUG_PVR", "[Manager] ✅ DB-Eintrag erfolgreich: $pathForDb")
        // The refresh runs only after the insert has returned, so the list can include the new
        // row.
        withContext(Dispatchers.Main) { activity.viewModel?.refresh() }
    } catch (e: Exception) {
        if (SupportLogger.isActive()) { SupportLogger.e("DASH_DEBUG_PVR", "[Manager] ❌ DB-Registry fehlgeschlagen: ${e.message}\n${Log.getStackTraceString(e)}") }
    }
}
