/*
 * Interprets the result of a server activation check, which is either a null decrypted payload, a
 * JSON payload, or a payload that fails to parse. The statuses "updated" and "success" store a
 * token and the current time in the ActivationStore preferences, then start a background check.
 * Every other outcome, including null input and exceptions, passes a user-facing message to
 * ActivationActivity.onActivationSuccess. When isSilentStart is false, these messages get extra
 * bracketed detail such as the HTTP code, payload length, server code or exception class.
 */
package unnamed

import android.util.Log
import com.drasatix.player.R
import com.drasatix.player.activation.ActivationActivity
import org.json.JSONObject
import java.util.Locale

class ActivationCheckCoroutine  constructor (private val decryptedJsonString: String?, private val activity: ActivationActivity, private val token: String, private val isSilentStart: Boolean, private val deviceId: String, private val httpCode: Int, private val encryptedLen: Int) {

    suspend fun run() {
        // A null payload means decryption produced nothing. httpCode and encryptedLen are used
        // only here, in the log and the debug suffix.
        if (decryptedJsonString == null) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_AUTH", "[checkServer] decrypt returned NULL — httpCode=" + this.httpCode + " encLen=" + this.encryptedLen)
            val baseMsg: String = activity.getString(R.string.zugriff_verweigert_falscher_key)
            var debugInfo = ""
            if (!isSilentStart) {
                debugInfo = "\n[HTTP " + this.httpCode + ", encLen=" + this.encryptedLen + "]"
            }
            ActivationActivity.onActivationSuccess(activity, deviceId, baseMsg + debugInfo)
            return
        }

        try {
            val reqJson = JSONObject(decryptedJsonString)
            // optString returns an empty string for a missing key, so absent fields never throw;
            // only malformed JSON gets to the catch through this path.
            val status = reqJson.optString("status")
            val msg = reqJson.optString("msg")
            val code = reqJson.optString("code")
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_AUTH", "[checkServer] parsed status='" + status + "' code='" + code + "' msg='" + msg + "'")

            // Computed before the branch but used only in the fallback branch below.
            val translatedMsg: String = ActivationActivity.mapServerMessage(activity, code, msg)

            if (status == "updated") {
                val newToken = reqJson.optString("new_token")
                // newToken is stored as returned, so it is an empty string when "new_token" is
                // missing.
                ActivationStore.getPreferences(activity).edit().putString("saved_token", newToken).apply()
                ActivationStore.getPreferences(activity).edit().putLong("last_online_timestamp", System.currentTimeMillis()).apply()
                if (SupportLogger.isActive()) SupportLogger.log('D', "AUTH", activity.getString(R.string.name_wurde_heimlich_vom_server_auf_aktualisiert, newToken))
                ActivationActivity.startBackgroundCheck(activity)
            } else if (status == "success") {
                var finalToken = this.token
                // The match ignores case, so "Demo" or "DEMO" is stored as "DEMO_MODE"; any other
                // token is stored unchanged.
                if (this.token.lowercase(Locale.ROOT) == "demo") {
                    finalToken = "DEMO_MODE"
                }
                ActivationStore.getPreferences(activity).edit().putString("saved_token", finalToken).apply()
                ActivationStore.getPreferences(activity).edit().putLong("last_online_timestamp", System.currentTimeMillis()).apply()
                // Demo mode shows the server message even on a silent start.
                if (!isSilentStart || finalToken == "DEMO_MODE") {
                    ToastUtils.show(activity, msg)
                }
                ActivationActivity.startBackgroundCheck(activity)
            } else {
                var finalMsg = translatedMsg
                // For example, code "E12" on a non-silent start yields translatedMsg, a newline
                // and "[E12]"; an empty code adds nothing.
                if (!isSilentStart && code.isNotEmpty()) {
                    finalMsg = translatedMsg + "\n[" + code + "]"
                }
                ActivationActivity.onActivationSuccess(activity, deviceId, finalMsg)
            }
        } catch (jsonEx: Exception) {
            // Catches any Exception raised in the try block, including ones from the preference
            // writes and the called helpers, not only JSON parsing errors.
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_AUTH", "[checkServer] JSON-Parse fehlgeschlagen" + "\n" + Log.getStackTraceString(jsonEx))
            val baseMsg: String = activity.getString(R.string.kritischer_fehler_verschl_sselter_payload_ung_ltig)
            var debugInfo = ""
            if (!isSilentStart) {
                debugInfo = "\n[JSON: " + jsonEx::class.java.simpleName + "]"
            }
            ActivationActivity.onActivationSuccess(activity, deviceId, baseMsg + debugInfo)
        }
    }
}
