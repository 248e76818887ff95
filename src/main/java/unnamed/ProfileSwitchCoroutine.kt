/*
 * Switches to the chosen profile via ProfileLimits.switchProfile, with false as third argument,
 * returning its result.
 */
package unnamed

import com.drasatix.player.profiles.ProfilePickerActivity

@Suppress("DEPRECATION")
class ProfileSwitchCoroutine(
    private val activity: ProfilePickerActivity,
    private val profile: UserProfile
) {

    suspend fun run(): Any? {
        return ProfileLimits.switchProfile(activity, profile.profileId, false)
    }
}
