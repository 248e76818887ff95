/*
 * Runs one autostart permission check after a pause and logs any error it throws instead of
 * passing it on.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.delay

// Prüft nach 10 s einmalig die Autostart-Berechtigung
suspend fun MainActivity.autostartPermissionCheckCoroutine() {
    // 10000 ms, which is ten seconds.
    delay(10000)
    try {
        checkAutostartPermission(this)
    } catch (e: Throwable) {
        if (SupportLogger.isEnabled()) SupportLogger.log('W', "DASH_DEBUG_SETTINGS", "[Autostart-Perm-Check] Fehler: ${e.message}")
    }
}
