/*
 * Shows the localized invalid-VPN-configuration message as a toast on the given activity.
 */
package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R

internal suspend fun InvalidVpnConfigAlert(activity: MainActivity) {
    AppUtils3.showToast(activity, activity.getString(R.string.vpn_invalid_config))
}
