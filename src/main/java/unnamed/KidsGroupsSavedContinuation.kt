package unnamed

import android.content.Context
import com.drasatix.player.R

/** Kinder-Bereich: Gruppen-Sichtbarkeit gespeichert — Toast bestätigen. */
internal class KidsGroupsSavedContinuation(private val controller: PlaylistSettingsController) {
    /**
     * Shows the confirmation, then reloads the playlist list and fires the notifier with true and
     * null.
     */
    suspend operator fun invoke() {
        val context: Context = controller.activity
        ToastUtils.showToast(context, context.getString(R.string.kids_groups_gespeichert))
        // Listen neu laden und den Notifier auslösen.
        controller.refreshPlaylistsList()
        controller.notifier.invoke(true, null)
    }
}
