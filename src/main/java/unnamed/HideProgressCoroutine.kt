/*
 * Hides the controller's loading progress view as GONE, freeing its layout space.
 */
package unnamed

import android.view.View

class HideProgressCoroutine(
    private val controller: PlaylistSettingsController
) {
    suspend fun run() {
        controller.viewBinding.loadingProgress.visibility = View.GONE
    }
}
