package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R

class VpnProfileSavedNotifier(private val activity: MainActivity) {
    /**
     * Shows the saved toast, then refreshes the playlist list (it shows each playlist's VPN profile).
     */
    fun run() {
        ToastUtils.show(activity, activity.getString(R.string.vpn_profile_saved))
        activity.currentProfile.refreshPlaylistsList()
    }
}
