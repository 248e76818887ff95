/*
 * When a target channel exists, shows a toast naming the selected profile and plays that channel,
 * flagged as coming from a profile switch. Otherwise it shows a toast saying the channel is not in
 * the other account.
 */
package unnamed

import com.drasatix.player.R

private suspend fun ProfileSwitch(
        targetChannel: Channel?,
        fragment: ChannelActionDialog,
        selectedProfile: PlaylistEntity
    ) {
        val activity = fragment.activity
        if (targetChannel != null) {
            val switchText = activity.getString(R.string.switch_profile)
            showToast(activity, "$switchText: ${selectedProfile.name}")
            activity.streamManager.playItem(targetChannel, true,
                skipHistory = true, fromProfileSwitch = true
            )
        } else {
            showToast(activity, activity.getString(R.string.kanal_nicht_in_anderem_account))
        }
    }
