/*
 * Fetches the update JSON from the configured URL and compares its versionCode with the installed
 * app's. When the remote version is newer, it picks the APK URL that matches the device's primary
 * ABI. The callback is posted to the verifier's handler and is not called on the current thread.
 * Any exception, including HTTP or JSON errors, is only logged, and the connection is disconnected
 * in finally.
 */
package unnamed

import android.os.Build
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

internal suspend fun checkForUpdateSuspend(
    verifier: UpdateSignatureVerifier,
    onUpdateAvailable: (newVersionName: String, downloadUrl: String) -> Unit
) {
    var conn: HttpURLConnection? = null
    try {
        val url = URL(AppConfig.updateCheckUrl.value)
        conn = url.openConnection() as HttpURLConnection
        // Connect and read each time out after 15 seconds. Turning off caches and sending no-cache
        // headers make each check reach the server.
        conn.connectTimeout = 15_000
        conn.readTimeout = 15_000
        conn.useCaches = false
        conn.setRequestProperty("Cache-Control", "no-cache")
        conn.setRequestProperty("Pragma", "no-cache")
        if (conn.responseCode == 200) {
            val json = conn.inputStream.bufferedReader(java.nio.charset.StandardCharsets.UTF_8).use { it.readText() }
            val jsonObj = JSONObject(json)
            // getInt throws if versionCode is missing, which ends the check through the catch
            // block.
            val remoteVersionCode = jsonObj.getInt("versionCode")
            val versionName = jsonObj.optString("versionName", "Neu")
            val apkUrlArm64 = jsonObj.optString("apkUrlArm64", "")
            val apkUrlArm32 = jsonObj.optString("apkUrlArm32", "")
            // On API 28 and above, longVersionCode is truncated to Int so it can be compared with
            // the remote Int.
            val localVersionCode = verifier.context.packageManager.getPackageInfo(verifier.context.packageName, 0).let { info ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
            }
            if (remoteVersionCode > localVersionCode) {
                // Only a first ABI starting with arm64-v8a counts as arm64, so every other device,
                // x86 included, gets the arm32 URL.
                val deviceArch = if (android.os.Build.SUPPORTED_ABIS.isNotEmpty() && android.os.Build.SUPPORTED_ABIS[0].startsWith("arm64-v8a")) "arm64" else "arm32"
                val apkUrl = if (deviceArch == "arm64") {
                    apkUrlArm64
                } else {
                    apkUrlArm32
                }
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_UPDATE", "Geräte-Architektur: $deviceArch | Download-URL: $apkUrl")
                // A URL missing for the chosen architecture defaults to empty, so no update is
                // offered.
                if (apkUrl.isNotEmpty()) {
                    verifier.handler.post { onUpdateAvailable(versionName, apkUrl) }
                }
            }
        }
    } catch (e: Exception) {
        if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_UPDATE", "Silent Update-Check fehlgeschlagen: ${e.message}")
    } finally {
        // Fehler beim Trennen werden ignoriert
        try {
            conn?.disconnect()
        } catch (e: Exception) {
        }
    }
}
