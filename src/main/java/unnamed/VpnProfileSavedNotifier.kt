package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R

class VpnProfileSavedNotifier(private val activity: MainActivity) {
    /**
     * Shows the saved toast, lets the next play re-read the playlist's profile, then refreshes the playlist list (it shows each playlist's VPN profile).
     */
    fun run() {
        ToastUtils.show(activity, activity.getString(R.string.vpn_profile_saved))
        activity.streamManager.lastItemId = -1L // the next play applies the playlist's new profile
        activity.currentProfile.refreshPlaylistsList()
    }
}
