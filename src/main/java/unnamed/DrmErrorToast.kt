/*
 * Shows a toast with the DRM recording error message.
 */
package unnamed

import com.drasatix.player.R

private suspend fun DebugToolsController.showDrmErrorToast() {
    AppToast.show(context, context.getString(R.string.rec_error_drm))
}
