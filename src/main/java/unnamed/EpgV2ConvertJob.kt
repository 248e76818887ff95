/*
 * Converts the V1 EPG binary file into the V2 cache in the background, but skips this while an EPG
 * sync is running. A true result from the converter opens the V2 engine, as long as the V2 setting
 * is on; that setting defaults to true. Any error is only logged.
 */
package unnamed

import com.drasatix.player.epg.EpgSyncWorker
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class EpgV2ConvertJob(private val cache: EpgBinaryCache, private val v1Bin: File, private val prefs: AppSettings) {
    suspend fun run() {
        try {
            try {
                // At init level 0 the job waits 5 s before starting.
                if (EpgMatcher.hwInitLevel == 0) {
                    delay(5000L)
                }
                if (EpgSyncWorker.isSyncRunning()) {
                    if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[V2] ensureV2DirectConvertFromV1: ⏭️ EpgSyncWorker aktiv → Convert übersprungen (V2 wird live via mirrorLiveChunkToV2 gefüllt)")
                } else {
                    if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[V2] ensureV2DirectConvertFromV1: starte Konvertierung im Hintergrund…")
                    // The file conversion runs on the IO dispatcher.
                    val ok = withContext(kotlinx.coroutines.Dispatchers.IO) {
                        legacyBinaryReader(cache, v1Bin, 1145393223, 1)
                    }
                    if (!ok) {
                        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[V2] ensureV2DirectConvertFromV1: Converter lieferte false (V1-Datei fehlt oder ungültig) — V2 wird inkrementell über live-chunks gefüllt")
                    } else if (prefs.prefs.getBoolean(prefs.keyEpgEngineV2, true)) {
                        EpgCacheStore.ensureV2EngineOpen()
                    }
                }
            } catch (e: Throwable) {
                if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_EPG", "[V2] ensureV2DirectConvertFromV1 Fehler — V1-unbeeinträchtigt: " + e.message)
            }
        } finally {
            // Runs on every exit path, so the running flag is cleared even after a skip, an error
            // or a cancellation.
            EpgMatcher.v2ConvertRunning = false
        }
    }
}
