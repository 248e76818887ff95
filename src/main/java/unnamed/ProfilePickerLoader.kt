/*
 * Asks the profile picker activity to render its profiles.
 */
package unnamed

import com.drasatix.player.profiles.ProfilePickerActivity

class ProfilePickerLoader(private val activity: ProfilePickerActivity) {
    suspend fun run() {
        activity.renderProfiles()
    }
}
