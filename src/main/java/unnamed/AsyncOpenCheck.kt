/*
 * Tries to open the EPG binary cache and sets EpgMatcher flags from the result. A successful open
 * turns on fuzzy matching. If no file is present, or if anything is thrown, the pending rebuild
 * flag is cleared instead.
 */
package unnamed

suspend fun asyncOpenCheck(binaryCache: EpgBinaryCache) {
    try {
        if (binaryCache.ensureOpen()) {
            EpgMatcher.fuzzyEnabled = true
            if (SupportLogger.isActive()) {
                SupportLogger.d("DASH_DEBUG_EPG", "[V2-READS] async open erfolgreich → Reads ab jetzt via V2")
            }
        } else {
            if (SupportLogger.isActive()) {
                SupportLogger.d("DASH_DEBUG_EPG", "[V2-READS] async open: keine .v2.bin vorhanden → V1-Reads bleiben")
            }
            EpgMatcher.rebuildPending = false
        }
    } catch (e: Throwable) {
        if (SupportLogger.isActive()) {
            SupportLogger.w("DASH_DEBUG_EPG", "[V2-READS] async open Fehler — bleibe bei V1: ${e.message}")
        }
        EpgMatcher.rebuildPending = false
    }
}
