/*
 * Fetches update metadata JSON from AppConfig.updateCheckUrl, compares its versionCode with the
 * installed package's, and posts the outcome to verifier.handler as a runnable that wraps
 * onResult. A newer version with a non-empty URL for the device architecture posts MainRunnable
 * with the version name and that URL; every other outcome posts RunnableDispatcher with a code
 * from 0 to 3. The connection is disconnected in finally on every path.
 */
package unnamed

import android.os.Build
import org.json.JSONObject
import java.net.URL

internal class CheckForUpdateJob(
        private val verifier: UpdateSignatureVerifier,
        private val onResult: Function3<Any?, Any?, Any?, Any?>
) {
    suspend fun run() {
        var connection: java.net.HttpURLConnection? = null
        try {
            val url = URL(AppConfig.updateCheckUrl.value)
            connection = url.openConnection() as java.net.HttpURLConnection
            // Both timeouts are 15 s; caching is switched off and no-cache headers are sent, so a
            // stale metadata response is not reused.
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.useCaches = false
            connection.setRequestProperty("Cache-Control", "no-cache")
            connection.setRequestProperty("Pragma", "no-cache")

            if (connection.responseCode == 200) {
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                val jsonObject = JSONObject(response)

                // getInt throws if versionCode is missing or not numeric, which lands in the catch
                // and posts code 3; the other fields fall back to their defaults.
                val latestVersionCode = jsonObject.getInt("versionCode")
                val latestVersionName = jsonObject.optString("versionName", "Neu")
                val urlArm64 = jsonObject.optString("apkUrlArm64", "")
                val urlArm32 = jsonObject.optString("apkUrlArm32", "")

                val context = verifier.context
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // longVersionCode exists only from API 28; toInt keeps its low 32 bits.
                val currentVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    pInfo.longVersionCode.toInt()
                } else {
                    @Suppress("DEPRECATION")
                    pInfo.versionCode
                }

                if (latestVersionCode > currentVersionCode) {
                    val supportedAbis = Build.SUPPORTED_ABIS
                    // Only the first, preferred ABI is checked: arm64-v8a in first place gives
                    // arm64, and anything else, x86 included, gives the arm32 URL.
                    val deviceArch =
                            if (supportedAbis.isNotEmpty() && supportedAbis[0].equals("arm64-v8a", false)) {
                                "arm64"
                            } else {
                                "arm32"
                            }
                    val apkUrl = if (deviceArch == "arm64") urlArm64 else urlArm32

                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                                'D',
                                "DASH_UPDATE",
                                "Geräte-Architektur: $deviceArch | Download-URL: $apkUrl"
                        )
                    }
                    val handler = verifier.handler
                    if (apkUrl.isNotEmpty()) {
                        handler.post(MainRunnable(onResult, latestVersionName, verifier, apkUrl, 0))
                    } else {
                        handler.post(RunnableDispatcher(onResult, 0))
                    }
                } else {
                    verifier.handler.post(RunnableDispatcher(onResult, 1))
                }
            } else {
                verifier.handler.post(RunnableDispatcher(onResult, 2))
            }
        } catch (e: Exception) {
            verifier.handler.post(RunnableDispatcher(onResult, 3))
        } finally {
            // Errors while disconnecting are ignored
            try {
                connection?.disconnect()
            } catch (e: Exception) {
            }
        }
    }
}
