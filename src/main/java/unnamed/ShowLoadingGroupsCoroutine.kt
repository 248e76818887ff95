/*
 * Shows the preload overlay with the loading-groups text, clears the progress text and themes the
 * skip button. It then posts a focus request to the skip button so the request runs after the
 * overlay is visible, and returns post's result, which says whether the request was queued.
 */
package unnamed

import android.view.View
import com.drasatix.player.R

class ShowLoadingGroupsCoroutine(private val outer: PlaylistSettingsController) {
    fun run(): Boolean {
        val viewBinding = outer.viewBinding
        viewBinding.preloadStatusText.text = outer.activity.getString(R.string.preload_loading_groups)
        viewBinding.preloadProgressText.text = ""
        viewBinding.preloadOverlay.visibility = View.VISIBLE
        outer.applySkipButtonTheme()
        return outer.viewBinding.preloadOverlay.post { outer.viewBinding.preloadSkipButton.requestFocus() }
    }
}
