/*
 * Turns an exception from the activation check into one of three outcomes. An
 * IllegalStateException whose message mentions libappauth.so or ABI re-enables the unlock button
 * and passes a native-library error string to ActivationActivity.onActivationSuccess. On a silent
 * start, the saved token and the last online timestamp are read from encrypted preferences. These
 * either pass an error string to onActivationSuccess or, inside the 72-hour window, show an
 * offline toast and start the background check. Any other case re-enables the unlock button and
 * shows a toast naming the exception type.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.drasatix.player.R
import com.drasatix.player.activation.ActivationActivity
import javax.net.ssl.SSLPeerUnverifiedException

fun ActivationFailureHandler(
    e: Exception,
    activity: ActivationActivity,
    deviceId: String,
    isSilentStart: Boolean
) {
    val errorMsg = e.message
    // A null message appears as "null" in the log text.
    if (DebugLog.isActive()) DebugLog.log('E', "AUTH_ERROR", "Verbindungsfehler: $errorMsg")

    // Native library could not be loaded: show the lock screen with an error message
    val isLibError = e is IllegalStateException &&
        (e.message?.contains("libappauth.so") == true ||
         e.message?.contains("ABI") == true)
    if (isLibError) {
        val btnUnlock = activity.findViewById<Button>(R.id.btn_unlock)
        // The !! calls require the layout to contain progress_auth and btn_unlock, or this handler
        // itself throws a NullPointerException.
        activity.findViewById<ProgressBar>(R.id.progress_auth)!!.visibility = View.GONE
        btnUnlock!!.isEnabled = true
        ActivationActivity.onActivationSuccess(
            activity,
            deviceId,
            activity.getString(R.string.err_native_lib_not_loaded)
        )

    } else if (isSilentStart) {
        val masterKey = MasterKey.Builder(activity)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        val encryptedPrefs = EncryptedSharedPreferences.create(
            activity, "secure_app_activation", masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        // With no stored token this is null, which fails the DEMO_MODE check below and falls
        // through to the timestamp check.
        val currentToken = encryptedPrefs.getString("saved_token", null)

        // The literal comes first, so a null token simply compares unequal.
        if ("DEMO_MODE" == currentToken) {
            ActivationActivity.onActivationSuccess(
                activity,
                deviceId,
                activity.getString(R.string.err_offline_demo_not_allowed)
            )

        } else {
            // Read the timestamp of the last successful online check
            val recoveryManager = EncryptedSharedPreferences.create(
                activity, "secure_app_activation",
                MasterKey.Builder(activity).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            // A default of 0 means no online check was ever stored, and the condition below treats
            // that as expired.
            val last72hAnchor = recoveryManager.getLong("last_online_timestamp", 0)
            // Example: 100 hours since the last check gives 360,000,000 ms, above 259,200,000 (72
            // × 3,600,000), so the security-check error is used. 10 hours gives 36,000,000, so the
            // offline toast and background check run.
            val timeSinceLastOnline = System.currentTimeMillis() - last72hAnchor

            // Offline use is allowed for at most 72h after the last online check
            if (last72hAnchor == 0.toLong() || timeSinceLastOnline > 259200000) {
                ActivationActivity.onActivationSuccess(
                    activity,
                    deviceId,
                    activity.getString(R.string.err_offline_security_check)
                )

            } else {
                ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.offline_modus_kein_internet)
                )
                // The toast is shown before the background check starts.
                ActivationActivity.startBackgroundCheck(activity)
            }
        }

    } else {
        val btnUnlock = activity.findViewById<Button>(R.id.btn_unlock)
        activity.findViewById<ProgressBar>(R.id.progress_auth)!!.visibility = View.GONE
        btnUnlock!!.isEnabled = true

        // Log the actual exception type and message
        val crashType = e.javaClass.simpleName
        // The message is cut to 80 characters, and a null message becomes empty.
        val crashMsg  = errorMsg?.take(80) ?: ""
        if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_AUTH", "[checkServer.catch] $crashType: $crashMsg")

        // A pinning failure shows only the exception type; every other exception also shows the
        // shortened message.
        if (e is SSLPeerUnverifiedException) {
            ToastUtils.showToast(activity, "${activity.getString(R.string.err_ssl_pinning_violation)}\n[${crashType}]")
        } else {
            ToastUtils.showToast(activity, "${activity.getString(R.string.server_nicht_erreichbar_bitte_internet_pr_fen)}\n[${crashType}: ${crashMsg}]")
        }
    }
}
