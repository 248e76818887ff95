package unnamed

import kotlinx.coroutines.delay

/** After four seconds, fades the startup logo out, unless that has already been done. */
class FadeOutAfterDelayJob(private val playbackManager: PlaybackManager2) {
    suspend fun run() {
        delay(4000L)
        // The flag is set before animating, so a later run skips the fade.
        if (!playbackManager.isPlayerVisible) {
            playbackManager.isPlayerVisible = true
            // Cancel any running logo animation so the fade starts from the current alpha.
            playbackManager.activity.binding.startupLogoText.animate().cancel()
            // The logo leaves the layout only after the 500 ms alpha animation ends.
            playbackManager.activity.binding.startupLogoText.animate().alpha(0f).setDuration(500L)
                .withEndAction(DelayedRunnable(playbackManager, 3)).start()
        }
    }
}
