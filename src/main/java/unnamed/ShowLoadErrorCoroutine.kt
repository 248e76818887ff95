/*
 * Hides the loading progress, shows the exception message in a toast and reports failure to the
 * optional callback.
 */
package unnamed

import android.view.View
import com.drasatix.player.R

suspend fun PlaylistSettingsController.showLoadError(e: Exception, onComplete: ((Boolean) -> Unit)?): Unit? {
    val viewBinding = viewBinding
    viewBinding.loadingProgress.visibility = View.GONE
    val activity = activity
    ToastUtils.show(activity, activity.getString(R.string.fehler2, e.message))
    return onComplete?.invoke(false)
}
