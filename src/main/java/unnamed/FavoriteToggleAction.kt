package unnamed

import com.drasatix.player.MainActivity

/**
 * UI-Aktion nach dem Umschalten eines Favoriten
 */
private fun MainActivity.toggleFavoriteAction(newState: Boolean) {
    ToastUtils.showToast(this, if (newState) "\u2605 Favorit" else "\u2606 Entfernt")
    // This throws if groupState is null.
    groupState!!.pendingEditExit = true
}
