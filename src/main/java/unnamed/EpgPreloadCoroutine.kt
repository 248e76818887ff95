/*
 * Shows the preload overlay with an EPG loading message at 0 progress and themes its skip button.
 * It then queues a PreloadRunnable on the EPG progress bar.
 */
package unnamed

import android.view.View

import com.drasatix.player.R

class EpgPreloadCoroutine(
    private val owner: PlaylistSettingsController,
) {

    suspend fun run(): Boolean {
        owner.viewBinding.preloadStatusText.text = owner.activity.getString(R.string.preload_loading_epg)
        owner.viewBinding.preloadProgressText.text = owner.activity.getString(R.string.preload_epg_progress, 0)
        owner.viewBinding.preloadOverlay.visibility = View.VISIBLE
        owner.applySkipButtonTheme()
        // The result is post()'s return value, which is true when the runnable was queued.
        return owner.viewBinding.epgProgressBar.post(PreloadRunnable(owner, 2))
    }
}
