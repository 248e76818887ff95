package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R

/**
 * Main-thread step after a favourite toggle by voice command: redraws the channel overlay of the
 * current channel and tells the user the new state.
 */
class FavoriteToggleUiCoroutine(
    private val activity: MainActivity,
    private val isFavorite: Boolean
) {
    fun run() {
        activity.overlayManager?.refresh()
        AppUtils3.showToast(activity, activity.getString(if (isFavorite) R.string.favorite_added else R.string.favorite_removed))
    }
}
