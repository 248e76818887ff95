/*
 * Shows a toast with errorMsg inserted into the localized error string.
 */
package unnamed

import android.content.Context
import com.drasatix.player.R

private class ShowErrorToast(
    private val context: Context
) {
    fun show(errorMsg: String) {
        ToastUtils.show(
            context,
            context.getString(R.string.fehler, errorMsg)
        )
    }
}
