/*
 * Saves the repository's group cache to disk by calling trySafetyNetSave with isShutdown = true.
 * savePending is cleared only when that call reports a save; a false result leaves the flag set
 * and is just logged. Any Exception is caught and logged, so run does not pass it on.
 */
package unnamed

/**
 * Speichert den Gruppen-Cache beim onStop als Sicherheitsnetz auf die Disk.
 */
internal class SafetyNetSaveCoroutine(
    private val repository: EpgRepository
) {
    suspend fun run() {
        try {
            val saved = repository.trySafetyNetSave(isShutdown = true)
            if (saved) {
                repository.savePending = false
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_VM",
                        "[DiskCache] 💾 Safety-Net-Save in onStop (${repository.groups.size} Gruppen)"
                    )
                }
            } else {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'W',
                        "DASH_DEBUG_VM",
                        "[DiskCache] ⏭️ Safety-Net-Save in onStop übersprungen (Plausibilitätscheck) → alte Bin-Datei bleibt erhalten"
                    )
                }
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_VM", "[DiskCache] Safety-Net-Save Fehler: ${e.message}")
            }
        }
    }
}
