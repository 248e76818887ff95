/*
 * Asks one peer at ip and port for its mesh-status JSON over plain HTTP. When that peer reports it
 * is paused, it passes device name, channel URL and position to the callback.
 */
package unnamed

import okhttp3.Request
import org.json.JSONObject

class MeshStatusPoller(
    private val ip: String,
    private val port: Int,
    /** A paused peer: (deviceName, channelUrl, positionMs). */
    private val onPaused: (String, String, Long) -> Unit,
) {
    suspend fun poll() {
        try {
            val response = DialogUtils.httpClient().newCall(
                Request.Builder().url("http://$ip:$port/mesh-status").build()
            ).execute()
            // use closes the response; a failed status or a missing body ends the poll quietly.
            val body = response.use { if (it.isSuccessful) it.body?.string() else null } ?: return

            val json = JSONObject(body)
            if (json.optBoolean("isPaused", false)) {
                // A missing field throws from getString, which the catch below swallows, so the
                // callback runs only when all three fields are present.
                val channelUrl = json.getString("channelUrl")
                val positionMs = json.getLong("positionMs")
                val deviceName = json.getString("deviceName")
                onPaused(deviceName, channelUrl, positionMs)
            }
        } catch (ex: Exception) {
            // Silently ignore polling errors
        }
    }
}
