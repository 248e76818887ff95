/*
 * Resets the player for an optional playlist. It loads and refreshes the playlist on IO, stops
 * playback and reloads groups, then waits 350 ms. It then updates the playlist on IO, stops and
 * reloads once more, and closes the dialog when pane 7 is showing.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ResetPlayerContinuation(
    private val playlistId: Long?, private val activity: MainActivity
) {
    suspend operator fun invoke() {
        var pl: PlaylistEntity? = null
        var isFavOnly = false
        if (playlistId != null) {
            pl = withContext(Dispatchers.IO) {
                PlaylistLoader(playlistId, activity)
            }
            // isFavOnly follows the playlist's isDefault flag and stays false when no playlist was
            // found.
            isFavOnly = pl?.isDefault ?: false
        }
        if (pl != null) {
            withContext(Dispatchers.IO) {
                PlaylistRefreshTask(
                    activity = activity, playlist = pl
                )
            }
        }
        activity.viewModel.stopPlayback(false)
        activity.groupState.currentCategory = null
        activity.groupState.loadGroups2()
        delay(350)
        if (pl != null) {
            withContext(Dispatchers.IO) {
                UpdatePlaylistTask(activity, pl, isFavOnly)
            }
        }
        activity.viewModel.stopPlayback(false)
        activity.groupState.currentCategory = null
        activity.groupState.loadGroups2()
        if (activity.paneController.currentPane == 7) {
            activity.dialogPresenter.hideDialog()
        }
    }
}
