/*
 * Runs ActivationPickerCoroutine on the IO dispatcher, then opens the profile picker if it returns
 * true or MainActivity if it returns false, and finishes the activation screen.
 */
package unnamed

import android.content.Intent
import com.drasatix.player.MainActivity
import com.drasatix.player.activation.ActivationActivity
import com.drasatix.player.profiles.ProfilePickerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun redirectAfterActivation(activity: ActivationActivity) {
    val z: Boolean = withContext(Dispatchers.IO) {
        ActivationPickerCoroutine(activity).run()
    }
    val intent = Intent(activity, if (z) ProfilePickerActivity::class.java else MainActivity::class.java)
    activity.startActivity(intent)
    activity.overridePendingTransition(17432576, 17432577)
    // Finishing after startActivity takes the activation screen off the back stack.
    activity.finish()
}
