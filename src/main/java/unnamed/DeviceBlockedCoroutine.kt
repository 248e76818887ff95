/*
 * Reports a failed activation for deviceId, passing the zugang_gesperrt_oder_code_ung_ltig string
 * resource as the message.
 */
package unnamed

import com.drasatix.player.R
import com.drasatix.player.activation.ActivationActivity

suspend fun deviceBlockedCoroutine(activity: ActivationActivity, deviceId: String) {
    ActivationActivity.showActivationFailed(activity, deviceId, activity.getString(R.string.zugang_gesperrt_oder_code_ung_ltig))
}
