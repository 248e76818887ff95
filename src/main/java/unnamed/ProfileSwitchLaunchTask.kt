package unnamed

import android.content.Intent

import com.drasatix.player.MainActivity
import com.drasatix.player.profiles.ProfilePickerActivity

class ProfileSwitchLaunchTask(
    val clickStart: Long,
    val activity: ProfilePickerActivity,
    val profile: UserProfile,
    completion: g10
) : a13(2, completion), uq0 {
    var label = 0

    override fun create(value: Any?, completion: g10): g10 =
        ProfileSwitchLaunchTask(clickStart, activity, profile, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as d20, completion as g10) as ProfileSwitchLaunchTask).invokeSuspend(e73.a0)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = e20.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                bx1.f1(result)
                label = 1
                // The switch must finish before MainActivity starts. label 1 makes a suspended
                // call resume into the launch step below.
                if (m63.eo(e50.aI, ProfileSwitchCoroutine(activity, profile, null), this) === suspended) {
                    return suspended
                }
            }
            1 -> bx1.f1(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Measured from the click, so it covers the whole switch. For example, a click at 1000 and
        // completion at 1450 gives 450 ms.
        val elapsed = System.currentTimeMillis() - clickStart
        if (SupportLogger.isEnabled()) {
            SupportLogger.log('D', "DASH_DEBUG_PROFILES", "[Picker] Switch fertig nach ${elapsed}ms \u2014 starte MainActivity")
        }
        val intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops the existing activities, so MainActivity starts fresh for
        // the new profile.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
        // Zero animations after finish() make neither the launch nor the close animate.
        activity.overridePendingTransition(0, 0)
        return e73.a0
    }
}
