package unnamed

import kotlinx.coroutines.delay

suspend fun PlaybackManager2.delayedFadeOut() {
    delay(2000L)
    isAnimating = true

    // Nur ausblenden, wenn der Player nicht schon sichtbar ist
    if (pendingLoad && !(isPlayerVisible)) {
        // Set before animating, so a later call skips the fade.
        isPlayerVisible = true
        // Stops any running logo animation before the 500 ms fade.
        activity.overlayBinding!!.startupLogoText.animate().cancel()
        activity.overlayBinding!!.startupLogoText.animate()
            .alpha(0f)
            .setDuration(500)
            .withEndAction(DelayedRunnable(this, 3)) // Overlay verstecken, sobald Fade fertig ist
            .start()
    }
}
