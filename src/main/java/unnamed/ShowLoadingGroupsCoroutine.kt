package unnamed

import android.view.View
import com.drasatix.player.R

class ShowLoadingGroupsCoroutine(private val outer: PlaylistSettingsController) {
    fun run(): Boolean {
        val viewBinding = outer.viewBinding
        viewBinding.loadingText.text = outer.activity.getString(R.string.preload_loading_groups)
        viewBinding.countText.text = ""
        viewBinding.loadingIndicator.visibility = View.VISIBLE
        outer.applySkipButtonTheme()
        // Returns the post() result, which is false when the runnable could not be queued.
        return outer.viewBinding.loadingIndicator.post(ShowGroupsRunnable(outer, 3))
    }
}
