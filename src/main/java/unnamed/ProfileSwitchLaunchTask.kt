package unnamed

import android.content.Intent

import com.drasatix.player.MainActivity
import com.drasatix.player.profiles.ProfilePickerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to the picked profile on the IO dispatcher, then opens MainActivity in a fresh task and
 * closes the picker.
 */
class ProfileSwitchLaunchTask(
    val clickStart: Long,
    val activity: ProfilePickerActivity,
    val profile: UserProfile
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            ProfileSwitchCoroutine(activity, profile).run()
        }
        val elapsed = System.currentTimeMillis() - clickStart
        if (SupportLogger.isEnabled()) {
            SupportLogger.log('D', "DASH_DEBUG_PROFILES", "[Picker] Switch fertig nach ${elapsed}ms \u2014 starte MainActivity")
        }
        val intent = Intent(activity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }
}

/** The picker's card click: switch to profile, then start MainActivity. */
suspend fun switchToChecked(activity: ProfilePickerActivity, profile: UserProfile) =
    ProfileSwitchLaunchTask(System.currentTimeMillis(), activity, profile).run()
