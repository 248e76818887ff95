/*
 * Deletes one stored recording by id in three steps: the video file, then its metadata and
 * thumbnail files, then the database row. Returns whether the video file itself was removed.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.drasatix.player.database.AppDatabase

/**
 * Löscht eine Aufnahme (Datei -> Thumbnail -> Datenbank).
 * Liefert zurück, ob die Video-Datei gelöscht wurde.
 */
internal suspend fun deleteRecordingEntry(context: Context, id: Long): Boolean {
    // A false result can mean three things: no row was found, the video file was not deleted, or
    // an exception was thrown and logged.
    return try {
        val appContext = context
        val db = AppDatabase.getInstance(appContext)

        // 1. Datensatz aus der DB abrufen
        val entry: Recording = db.recordingDao().getById(id) ?: return false

        val storageType = entry.storageType
        val videoPath = entry.filePath

        // 2. Video-Dateien löschen
        val videoDeleted = ArtworkRepository.deleteFile(appContext, videoPath, storageType)

        // Thumbnail bereinigen
        try {
            // A null thumbnail path is passed as an empty string. This call has its own try block,
            // so a metadata failure is only logged and the database row is still removed.
            ArtworkRepository.deleteMetadataFiles(appContext, videoPath, entry.thumbnailPath ?: "")
        } catch (thumbErr: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'W',
                    "DASH_DEBUG_PVR",
                    "[Registry] Meta-Cleanup fehlgeschlagen: ${thumbErr.message}"
                )
            }
        }

        // 3. Datenbankeintrag aus Room löschen
        db.recordingDao().deleteRecordingById(id)

        // The result reflects only the video file. The database row has already been deleted even
        // when this value is false.
        videoDeleted
    } catch (e: Exception) {
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'E',
                "DASH_DEBUG_PVR",
                "[Registry] ❌ Delete fehlgeschlagen: ${e.message}" +
                        "\n${Log.getStackTraceString(e) ?: ""}"
            )
        }
        false
    }
}
