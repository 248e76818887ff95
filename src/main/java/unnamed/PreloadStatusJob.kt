package unnamed

import android.view.View

import com.drasatix.player.R

/** Shows the "matching EPG" preload status, clears the progress text and hides the skip button. */
class PreloadStatusJob(private val settingsController: PlaylistSettingsController) {
    suspend fun run() {
        // Writes to views directly, so the caller must run this on the main thread.
        val b = settingsController.viewBinding
        b.preloadStatusText.text = settingsController.activity.getString(R.string.preload_matching_epg)
        b.preloadProgressText.text = ""
        b.preloadSkipButton.visibility = View.GONE
    }
}
