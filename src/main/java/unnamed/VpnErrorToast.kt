/*
 * Shows a toast with the vpn_error string on the given activity.
 */
package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R

class VpnErrorToast(private val activity: MainActivity) {
    suspend fun run() {
        ToastUtils.showToast(activity, activity.getString(R.string.vpn_error))
    }
}
