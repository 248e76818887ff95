package unnamed

import android.view.View
import com.drasatix.player.R
import kotlin.jvm.internal.Ref.BooleanRef

/** Abschluss des Settings-Preloads: Overlay ausblenden, ggf. Playlist neu laden, Fokus zurücksetzen. */
suspend fun epgReloadContinuation(owner: PlaylistSettingsController, newId: Long, epgFinished: BooleanRef) {
            // The overlay is hidden before the reload decision, so it closes even when the reload
            // is skipped.
            owner.viewBinding.loadingProgress.visibility = View.GONE
            // Wenn die Live-Phase schon einen EPG Refresh ausgeführt hat
            //    UND Phase 4 nichts Neues geladen hat (EPG war bereits fresh),
            //    ist dieser Reload redundant.
            val liveRefreshed = owner.settingsStore.liveEpgRefreshedPlaylistIds.remove(newId)
            // remove() both reads and clears the flag for newId, so it affects only this one
            // check. A reload runs whenever phase 4 finished or no live refresh was recorded.
            if (epgFinished.element || !liveRefreshed) {
                owner.notifier.invoke(true, newId)
            } else {
                if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_PLAYLIST", "[SettingsPreload] ⏭ Final-Reload uebersprungen — Live-Phase hat schon refreshed und Phase 4 brachte kein neues EPG")
            }
            // Fokus im Settings-Dialog wiederherstellen
            owner.settingsDialog.binding.rootLayout.findViewById<View>(R.id.btn_pe_cancel)?.requestFocus()
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_PLAYLIST", "[SettingsPreload] ✅ Komplett! Overlay geschlossen, Settings bleiben offen.")
}
