/*
 * Prefetches logos 5 s after start, then repeats every 5 minutes while the logo cache setting
 * stays on. Each failed run is logged and the loop goes on.
 */
package unnamed

import kotlinx.coroutines.delay

// Startet nach 5 s den Logo-Prefetch und setzt ihn danach alle 5 min fort, solange er aktiviert ist
suspend fun PrewarmManager.logoPrefetchCoroutine() {
    delay(5000)
    if (!settingsStore.isLogoCacheEnabled()) return

    try {
        LogoPrefetcher2.prefetchLogos(activity)
    } catch (e: Exception) {
        if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG", "[Startup] Logo-Prefetch fehlgeschlagen: ${e.message}")
    }

    while (true) {
        delay(300_000)
        // The setting is checked after every wait, so turning it off ends the loop within one 5
        // minute interval.
        if (!settingsStore.isLogoCacheEnabled()) break

        try {
            val processed = LogoPrefetcher2.prefetchLogos(activity)

            if (processed > 0 && SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_LOGO", "[AutoResume] Periodischer Resume hat $processed Logos verarbeitet")
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_LOGO", "[AutoResume] Resume fehlgeschlagen: ${e.message}")
        }
    }
}
