package unnamed

import android.view.View

import com.drasatix.player.R

class EpgPreloadCoroutine(
    private val owner: PlaylistSettingsController,
) {

    suspend fun run(): Boolean {
        owner.viewBinding.epgLoadingText.text = owner.activity.getString(R.string.preload_loading_epg)
        owner.viewBinding.epgProgressText.text = owner.activity.getString(R.string.preload_epg_progress, 0)
        owner.viewBinding.epgProgressBar.visibility = View.VISIBLE
        owner.applySkipButtonTheme()
        // Progress is reset to 0 first; returns whether post queued the PreloadRunnable.
        return owner.viewBinding.epgProgressBar.post(PreloadRunnable(owner, 2))
    }
}
