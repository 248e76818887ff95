/*
 * Saves EPG mapping snapshots as a JSON cache in filesDir. It streams the data into a uniquely
 * named temp file, then publishes it with atomicReplace. The exact and spaceless maps are written
 * unconditionally, and the sanitized map only when the holder contains one. Errors are logged only
 * while DebugLog is active, and the temp file is deleted on each failure path.
 */
package unnamed

import android.content.Context
import android.util.JsonWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

internal suspend fun saveEpgCacheSnapshot(
    ctx: Context,
    exactSnap: Map<String, String>,
    spacelessSnap: Map<String, String>,
    sanitizedHolder: Holder<Map<String, String>?>,
) {
    val sanitizedSnap = sanitizedHolder.element
    // Declared outside the try so the catch block can delete a partly written temp file.
    var tmpFileForCleanup: File? = null
    try {
        val cacheFile = File(ctx.filesDir, "epg_map_cache.json")
        // Thread id plus nanoTime keeps concurrent writers from sharing one temp file.
        val tmpFile = File(ctx.filesDir, "epg_map_cache.json.${Thread.currentThread().id}-${System.nanoTime()}.tmp")
        tmpFileForCleanup = tmpFile
        // use closes and flushes the writer before atomicReplace runs, and also when writing
        // throws.
        JsonWriter(OutputStreamWriter(FileOutputStream(tmpFile), Charsets.UTF_8)).use { jw ->
            jw.beginObject()
            // The file records format version 3 and the write time in epoch milliseconds.
            jw.name("cache_version").value(3L)
            jw.name("timestamp").value(System.currentTimeMillis())
            jw.name("exact")
            jw.beginObject()
            for ((k, v) in exactSnap) {
                jw.name(k).value(v)
            }
            jw.endObject()
            jw.name("spaceless")
            jw.beginObject()
            for ((k, v) in spacelessSnap) {
                jw.name(k).value(v)
            }
            jw.endObject()
            // A null snapshot omits the "sanitized" key entirely, while an empty map still writes
            // an empty object.
            if (sanitizedSnap != null) {
                jw.name("sanitized")
                jw.beginObject()
                for ((k, v) in sanitizedSnap) {
                    jw.name(k).value(v)
                }
                jw.endObject()
            }
            jw.endObject()
        }
        // Atomar veröffentlichen. Fehlschlag lässt den vorhandenen Cache intakt.
        if (EpgCacheStore.atomicReplace(tmpFile, cacheFile)) {
            if (DebugLog.isActive()) {
                DebugLog.log('D',
                    "DASH_DEBUG_EPG",
                    "[EPG] Disk-Cache gespeichert (snapshot, off-mutex): ${exactSnap.size} exact, ${spacelessSnap.size} spaceless, ${sanitizedSnap?.size ?: 0} sanitized")
            }
        } else {
            // Fehlgeschlagene Tempfile entfernen, damit keine zufälligen Dateien
            // im filesDir liegenbleiben.
            try { tmpFile.delete() } catch (_: Throwable) {}
            if (DebugLog.isActive()) {
                DebugLog.log('W',
                    "DASH_DEBUG_EPG",
                    "[EPG] Disk-Cache (snapshot): atomicReplace fehlgeschlagen — alter Cache bleibt erhalten")
            }
        }
    } catch (e: Exception) {
        // The variable is null when the failure happens before the temp file is named. Deletion
        // errors are swallowed so the log call still runs.
        try { tmpFileForCleanup?.delete() } catch (_: Throwable) {}
        if (DebugLog.isActive()) {
            DebugLog.log('E', "DASH_DEBUG_EPG", "[EPG] Fehler beim Speichern des Disk-Cache (snapshot): ${e.message}")
        }
    }
}
