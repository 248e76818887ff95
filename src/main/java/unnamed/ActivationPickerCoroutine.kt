/*
 * Asks ProfileLimits whether activation should show the profile picker; any thrown error is logged
 * as a warning when logging is active.
 */
package unnamed

import com.drasatix.player.activation.ActivationActivity

@Suppress("DEPRECATION")
class ActivationPickerCoroutine(private val activity: ActivationActivity) {

    suspend fun run(): Boolean {
        return try {
            ProfileLimits.shouldShowPicker(activity)
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'W',
                    "DASH_DEBUG_PROFILES",
                    "[Activation] shouldShowPicker Fehler, skip: ${e.message}"
                )
            }
            // Any failure counts as no, so activation carries on without the picker.
            false
        }
    }
}
