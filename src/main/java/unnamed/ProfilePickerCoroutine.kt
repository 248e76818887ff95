/*
 * Suspending wrapper whose execute only calls the activity's renderProfiles.
 */
package unnamed

import com.drasatix.player.profiles.ProfilePickerActivity

internal class ProfilePickerCoroutine(
    private val activity: ProfilePickerActivity,
) {
    suspend fun execute() {
        activity.renderProfiles()
    }
}
