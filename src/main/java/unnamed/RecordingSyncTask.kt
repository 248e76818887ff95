/*
 * Brings the recording database in line with the files found at the configured recording target.
 * It lists the files for that kind of target and inserts a row for each path not yet stored,
 * taking metadata from a sidecar JSON where one can be read and from the file otherwise. It then
 * deletes rows whose path carries the target's prefix but was not found. An empty listing while
 * rows for that prefix still exist deletes nothing. Listeners are told on the Main thread only
 * when rows changed, and run returns added plus removed, or 0 after any exception.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Inkrementeller Disk-Sync der Aufnahmen.
 */
class RecordingSyncTask(private val context: Context) {

    suspend fun run(): Int {
        try {
            val appSettings = AppSettings(context)
            val targetPath = appSettings.getRecordingTargetPath()
            val db = AppDatabase.getInstance(context)

            // The form of the target path picks the lister: the literal LOCAL_INTERNAL, an
            // absolute path, or an SMB or WebDAV scheme. Any other form gives an empty list, and
            // the prefix below is then null, so nothing is inserted or deleted.
            val discovered: List<DiscoveredFile> = when {
                targetPath == "LOCAL_INTERNAL" -> RecordingControl.listLocalFiles()
                targetPath.startsWith("/") -> RecordingControl.listUsbFiles(targetPath)
                targetPath.startsWith("SMB://") -> RecordingControl.listSmbFiles(appSettings, targetPath)
                targetPath.startsWith("WEBDAV://") -> RecordingControl.listWebdavFiles(appSettings, targetPath)
                else -> emptyList()
            }

            var added = 0
            var removed = 0
            // This snapshot is taken before any insert, so paths added in this run never appear in
            // the orphan check. Skipping known paths means a repeated run inserts nothing twice.
            val existingPaths = db.recordingDao().queryAllFilePaths().toSet()
            val discoveredPaths = discovered.map { it.absolutePath }.toSet()

            for (file in discovered) {
                if (file.absolutePath in existingPaths) continue
                // The sidecar is read on the IO dispatcher. Any failure becomes null, so
                // buildRecording falls back to file-derived values and the file is still recorded.
                val json = try {
                    withContext(Dispatchers.IO) { RecordingControl.readSidecarJson(context, file.absolutePath) }
                } catch (_: Exception) { null }
                val recording = buildRecording(json, file, targetPath)
                // Only a positive returned row id counts as added; a result of zero or less is not
                // counted.
                if (db.recordingDao().insert(recording) > 0L) {
                    added++
                }
            }

            // Prüfpräfix ausschließlich aus dem aktuellen targetPath ermitteln.
            val prefix = when {
                targetPath == "LOCAL_INTERNAL" -> "LOCAL:"
                targetPath.startsWith("/") -> "USB:"
                targetPath.startsWith("SMB://") -> "smb://"
                targetPath.startsWith("WEBDAV://") -> targetPath.substringAfter("WEBDAV://").split("|")[0]
                else -> null
            }
            val hasEntriesForPrefix = prefix != null && existingPaths.any { it.startsWith(prefix) }
            // An empty listing is treated as a possible server or mount failure rather than an
            // emptied folder. Existing rows are kept, so a transient outage cannot wipe the
            // registry.
            if (prefix != null && discovered.isEmpty() && hasEntriesForPrefix) {
                // Leerer Ordner trotz vorhandener Einträge: nichts löschen
                if (DebugLogger.isActive()) {
                    DebugLogger.log('W', "DASH_DEBUG_PVR", "[Registry] \u26A0\uFE0F Sync liefert 0 Dateien für $prefix — DB-Einträge BEHALTEN (Schutz vor Server-Fehler)")
                }
            } else if (prefix != null) {
                // Only paths with the current prefix are candidates, so rows stored under a
                // different target survive a change of target.
                val orphaned = existingPaths.filter { path ->
                    path.startsWith(prefix) && path !in discoveredPaths
                }
                for (orphanPath in orphaned) {
                    // The row is read before deleteByFilePath so its stored thumbnail path is
                    // still known. Lookup and cleanup failures are swallowed, and the row is
                    // deleted anyway.
                    val thumbEntity = try {
                        db.recordingDao().queryFirstRow(orphanPath)
                    } catch (_: Exception) { null }
                    try {
                        RecordingControl.cleanupThumbnail(context, orphanPath, thumbEntity?.thumbnailPath)
                    } catch (_: Exception) {
                    }
                    db.recordingDao().deleteByFilePath(orphanPath)
                    removed++
                }
            }

            // Logging also happens when nothing changed but files exist, which confirms that a
            // sync ran.
            if (added > 0 || removed > 0 || discovered.isNotEmpty()) {
                if (DebugLogger.isActive()) {
                    DebugLogger.log('D', "DASH_DEBUG_PVR", "[Registry] 🔄 Sync fertig: +$added neu, -$removed entfernt, ${discovered.size} Dateien im Ordner")
                }
            }

            // Listeners are notified only on a real change. Any Throwable from the callback is
            // swallowed so it cannot alter the returned count.
            if (added > 0 || removed > 0) {
                try {
                    RecordingControl.callback?.let { cb ->
                        withContext(Dispatchers.Main) { RecordingAddedNotifier.notifyAdded(cb) }
                    }
                } catch (_: Throwable) {
                }
            }
            // Example: 3 inserts and 1 delete return 4, so a caller cannot tell inserts from
            // deletes.
            return added + removed
        } catch (e: Exception) {
            if (DebugLogger.isActive()) {
                DebugLogger.log('E', "DASH_DEBUG_PVR", "[Registry] ❌ Sync fehlgeschlagen: ${e.message}\n${Log.getStackTraceString(e)}")
            }
            // Every failure, including one in the database or a lister, ends here and reports 0,
            // which looks the same as a sync with no changes.
            return 0
        }
    }

    /**
     * Baut den Datenbankeintrag aus der Sidecar-JSON; fehlende Werte
     * kommen aus den Dateidaten.
     */
    private fun buildRecording(
        json: JSONObject?,
        file: DiscoveredFile,
        targetPath: String
    ): Recording = Recording(
        title = json?.optString("title")?.takeIf { !it.isBlank() }
            ?: RecordingControl.resolveTitle(file.name),
        channelName = json?.optString("channelName")?.takeIf { !it.isBlank() }
            ?: RecordingControl.resolveChannelName(file.name),
        id = 0L,
        logoUrl = json?.optString("logoUrl")?.takeIf { !it.isBlank() },
        plot = json?.optString("plot")?.takeIf { !it.isBlank() }
            ?: json?.optJSONObject("epg")?.optString("description")?.takeIf { !it.isBlank() },
        filePath = file.absolutePath,
        storageType = when {
            // The storage type comes from the path's own prefix, not from the target. Any http or
            // https path counts as WebDAV, and an unmatched path stores the raw target path as its
            // type.
            file.absolutePath.startsWith("LOCAL:") -> "LOCAL_INTERNAL"
            file.absolutePath.startsWith("USB:") -> "USB"
            file.absolutePath.startsWith("smb://") -> "SMB"
            file.absolutePath.startsWith("http") -> "WEBDAV"
            else -> targetPath
        },
        recordingStart = json?.optLong("recStartMs", file.lastModified) ?: file.lastModified,
        recordingEnd = json?.optLong("recEndMs", file.lastModified) ?: file.lastModified,
        durationMs = 0L,
        fileSize = file.size,
        createdAt = file.lastModified,
        epgStart = json?.optJSONObject("epg")?.optLong("start", 0L) ?: 0L,
        epgEnd = json?.optJSONObject("epg")?.optLong("end", 0L) ?: 0L,
        iconUrl = json?.optJSONObject("epg")?.optString("iconUrl")?.takeIf { !it.isBlank() },
        categories = json?.optJSONObject("epg")?.optString("categories")?.takeIf { !it.isBlank() },
        year = json?.optJSONObject("epg")?.optInt("year", -1)?.takeIf { it > 0 },
        episodeNum = json?.optJSONObject("epg")?.optString("episodeNum")?.takeIf { !it.isBlank() },
        rating = json?.optJSONObject("epg")?.optString("rating")?.takeIf { !it.isBlank() },
        starRating = json?.optJSONObject("epg")?.optString("starRating")?.takeIf { !it.isBlank() },
        director = json?.optJSONObject("epg")?.optString("director")?.takeIf { !it.isBlank() },
        actors = json?.optJSONObject("epg")?.optString("actors")?.takeIf { !it.isBlank() },
        country = json?.optJSONObject("epg")?.optString("country")?.takeIf { !it.isBlank() },
        thumbnailPath = json?.optString("thumbnailPath")?.takeIf { !it.isBlank() },
        recordedByProfileId = json?.optLong("recordedByProfileId", 0L)?.takeIf { it > 0L }
            ?: try { AppSettings(context).getActiveProfileId() } catch (_: Throwable) { 1L }
    )
}
