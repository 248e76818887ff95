/*
 * Hides the loading progress indicator and shows a toast saying the playlist was not found.
 */
package unnamed

import android.view.View
import com.drasatix.player.R

fun PlaybackManager2.showPlaylistNotFound() {
    activity.binding.loadingProgress.visibility = View.GONE
    AppUtils3.showToast(activity, activity.getString(R.string.playlist_nicht_gefunden))
}
