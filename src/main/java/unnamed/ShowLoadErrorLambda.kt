/*
 * Hides the loading indicators, shows the exception message in a toast, focuses the cancel button
 * and passes false to the optional callback.
 */
package unnamed

import com.drasatix.player.R

class ShowLoadErrorLambda(
    private val owner: PlaylistSettingsController,
    private val e: Exception,
    private val onComplete: ValueFunction?,
) {
    suspend operator fun invoke() {
        owner.viewBinding.loadingProgress.setVisibility(8)
        owner.viewBinding.preloadOverlay.setVisibility(8)
        AppUtils3.showToast(owner.activity, owner.activity.getString(R.string.fehler, e.message))
        // If the cancel button is not found, the safe call skips the focus request.
        owner.settingsDialog.binding.rootLayout.findViewById<android.view.View>(R.id.btn_pe_cancel)?.requestFocus()
        onComplete?.invoke(java.lang.Boolean.FALSE)
    }
}
