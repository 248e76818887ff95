/*
 * Continues a full UI reload in fixed order: reapply filters, reset view model caches, stop the
 * background EPG preload, clear the EPG caches, then reload the group list. A non-null
 * perPlaylistReloadId skips filter reapplication and full cache clearing. The last branch either
 * only reloads groups, when coming from settings or keeping playback, or tears down the player
 * first and refreshes recordings afterwards.
 */
package unnamed

import android.util.Log
import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fortsetzung von triggerFullUIReload: EPG loadedKeys.clear,
 * Settings-Close vs Player-Stop+GroupList-Load
 */
internal class FullUiReloadContinuation(
    private val perPlaylistReloadId: Long?,
    private val activity: MainActivity,
    private val hardEpgReset: Boolean,
    private val wasInSettings: Boolean,
    private val keepCurrentPlayback: Boolean,
) {
    suspend fun run() {
        if (perPlaylistReloadId != null) {
            // Per-Playlist-Reload: applyFiltersInstantly wird uebersprungen
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_CHWIPE", "triggerFullUIReload(perPlaylistReloadId=$perPlaylistReloadId) — applyFiltersInstantly UEBERSPRUNGEN (Filter unveraendert, vermeidet DB-Mutex-Konflikt mit VOD-Phase)")
        } else {
            // The Throwable is never thrown; it only captures the current call stack for the log
            // message.
            val trace = Throwable("STACK")
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_CHWIPE", "triggerFullUIReload(hardEpgReset=$hardEpgReset, keepPlayback=$keepCurrentPlayback, perPlaylistReloadId=$perPlaylistReloadId) — applyFiltersInstantly fuer ALLE Playlists" + "\n" + Log.getStackTraceString(trace))
            // run suspends until applyFiltersInstantly returns on the IO dispatcher, so the cache
            // steps below start only afterwards.
            withContext(Dispatchers.IO) {
                activity.applyFiltersInstantly()
            }
        }

        // Per-Playlist-Reload: den gemeinsamen Cache nicht komplett leeren
        val perPlId = perPlaylistReloadId
        if (perPlId != null) {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_VM", "[triggerFullUIReload] Per-Playlist-Reload für $perPlId — clearCache() übersprungen")
            val vm = activity.viewModel
            // liveDiffEmpty is a one-shot flag: it is reset here, so the disk cache is kept for
            // this reload only.
            if (vm.liveDiffEmpty) {
                vm.liveDiffEmpty = false
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_AUTORELOAD", "[triggerFullUIReload] ⏭ SKIP invalidateDiskCache — Live-Diff war leer (nur VOD-Updates)")
            } else {
                vm.invalidateDiskCache()
            }
            // Trotzdem UI auf neuen Zustand setzen
            vm.restoreFromCache()
        } else {
            // Full-Reload: Caches leeren, danach Disk-Cache invalidieren
            activity.viewModel.clearCaches(hardEpgReset)
            activity.viewModel.invalidateDiskCache()
        }

        // Portal-EPG Background-Preload stoppen, bevor der neue Load startet
        EpgCoordinator.backgroundPreload?.cancel()
        // Cancel is only requested, not awaited; clearing the field drops the reference at once.
        EpgCoordinator.backgroundPreload = null
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] Background-Preload gestoppt (cancel gesendet)")

        // Both EPG caches are cleared on every path, per-playlist reloads included.
        EpgCoordinator.loadedKeys.clear()
        EpgCoordinator.channelEpgCache.clear()

        // In the first two branches forceRefresh is true only for per-playlist reloads.
        if (wasInSettings) {
            // Settings closing: just refresh list, don't disturb player
            activity.groupState.loadGroupList(forceRefresh = perPlaylistReloadId != null)
        } else if (keepCurrentPlayback) {
            // Laufende Wiedergabe nicht unterbrechen, nur die Gruppenliste laden
            activity.groupState.loadGroupList(forceRefresh = perPlaylistReloadId != null)
        } else {
            // Player teardown: stop, drop media items, clear the current stream item and detach
            // the player from the visible view.
            activity.player?.stop()
            activity.player?.clearMediaItems()
            activity.streamManager.currentItem = null
            activity.getActivePlayerView().player = null

            // Floating/Swap-Icons ausblenden
            activity.floatingIcons.hide()

            activity.groupState.currentCategory = null
            // If loadGroupList returns null, join is skipped and refresh runs at once.
            val groupLoadJob = activity.groupState.loadGroupList()
            // Auf das Laden der Gruppenliste warten, bevor der Recording-Coordinator aktualisiert wird
            groupLoadJob?.join()
            activity.recordingCoordinator?.refresh()
        }
    }
}
