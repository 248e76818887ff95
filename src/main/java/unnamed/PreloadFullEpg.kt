/*
 * Prefetches artwork for the next 24 hours of a channel's programmes once the app is idle.
 * PreloadFullEpg wraps this as a suspend function of a CoroutineScope, so it can be passed as a
 * coroutine block. The scope it receives goes unused. runCatching swallows any exception thrown
 * inside.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun preloadFullEpg(activity: MainActivity, channel: Channel) {
    runCatching {
        // No loading starts before IdleLockManager reports idle.
        IdleLockManager.awaitIdle()
        val appCtx = activity.applicationContext
        val now    = System.currentTimeMillis()
        // Komplette nächste 24h laden
        val entries = withContext(Dispatchers.IO) {
            activity.loadFullEpgWindow(
                channel     = channel,
                windowStart = now,
                windowEnd   = now + 86_400_000L  // +24h
            )
        }
        if (entries.isEmpty()) {
            if (DebugLog.isEnabled()) DebugLog.log('D', "DASH_DEBUG_ICON", "[Preload-FullEPG] '${channel.name}' — keine Einträge in 24h-Fenster, skip")
            // Returns from preloadFullEpg itself and skips the artwork step.
            return
        }
        if (DebugLog.isEnabled()) DebugLog.log('D', "DASH_DEBUG_ICON", "[Preload-FullEPG] '${channel.name}' — ${entries.size} Programme der nächsten 24h prefetchen")
        EpgArtworkPreloader.preloadArtwork(activity, appCtx, channel, entries, "FullEPG")
    }
}

/** Started by EpgOverlayController when the full EPG opens: runs preloadFullEpg for [channel]. */
class PreloadFullEpg(
    private val channel: Channel,
    private val activity: MainActivity
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        preloadFullEpg(activity, channel)
    }
}
