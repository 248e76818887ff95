/*
 * Runs one activation check against the configured API URL and hands the outcome to a handler on
 * the main thread. execute builds an OkHttp client that pins certificates and binds the system
 * trust store when it can. It then builds a JSON payload, encrypts and signs it with CryptoHelper,
 * and posts it as a form. HTTP 401, 403 and 404 go to deviceBlockedCoroutine, other failures and
 * any exception go to ActivationFailureHandler, and a successful body is decrypted for
 * ActivationCheckCoroutine. The HTTP call blocks the calling dispatcher, while every handler runs
 * under Dispatchers.Main.
 */
package unnamed

import android.util.Log

import com.drasatix.player.activation.ActivationActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CertificatePinner
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

import java.security.KeyStore
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * ActivationRequestCoroutine — networking, token exchange, and the server round-trip for checking
 * whether a device is activated (the bulk of checkServer). Returns once the server response has been
 * handed to ActivationCheckCoroutine (or the blocked/error handler).
 */
class ActivationRequestCoroutine(
    private val activity: ActivationActivity,
    private val token: String,
    private val deviceId: String,
    private val isSilentStart: Boolean,
    private val securityFlag: String
) {
    suspend fun execute() {
        var responseBody = ""
        try {
            // OkHttp checks these pins only for connections whose hostname matches this host, so
            // they apply to the API request only when apiUrl points at it.
            val host = AppConfig.pinningHost.value

            // ═══ SSL CERTIFICATE PINNING (SPKI-SHA256 Hashes) ═══
            // The request is refused when no certificate in the served chain matches
            // one of these pins.
            val certPinner = CertificatePinner.Builder().apply {
                add(host, "sha256/UzCoVV4r7A91KuwAibyw0qhenxtzh1jTk+2eOJcDsgs=")
                add(host, "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=")
                add(host, "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=")
                add(host, "sha256/diGVwiVYbubAI3RW4hB9xU8e/CH2GnkuvVFZE8zmgzI=")
            }.build()

            // ═══ EXPLICIT TLS / TRUST-STORE BACKBONE (TLS-Härtung) ═══
            // Build an SSLSocketFactory bound to the default system trust store
            // (TrustManagerFactory default = system CAs). The CertificatePinner above
            // is layered on top of this validated chain. On failure the client keeps
            // its default TLS setup.
            val (tlsSocketFactory, systemTrustManager) = try {
                val tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
                )
                tmf.init(null as KeyStore?) // null keystore = Android system CA store
                // first throws when no X509TrustManager is present, and the catch below turns that
                // into the null pair.
                val tm = tmf.trustManagers.first { it is X509TrustManager } as X509TrustManager
                val ssl = SSLContext.getInstance("TLS")
                // Null key managers mean no client certificate is offered, and a null SecureRandom
                // lets SSLContext pick its default.
                ssl.init(null, arrayOf<TrustManager>(tm), null)
                ssl.socketFactory to tm
            } catch (e: Exception) {
                if (DebugLog.isActive()) {
                    DebugLog.log('E', "ActivationActivity", "[TLS] SSLContext-Build fehlgeschlagen: ${e.message}" + "\n" + Log.getStackTraceString(e))
                }
                // With both values null, the check further down skips sslSocketFactory and OkHttp
                // keeps its platform default.
                null to null
            }

            val client = OkHttpClient.Builder().apply {
                certificatePinner(certPinner)
                // A connect, read or write that exceeds 15 seconds throws an IOException, which
                // the outer catch routes to ActivationFailureHandler.
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(15, TimeUnit.SECONDS)
                writeTimeout(15, TimeUnit.SECONDS)
                if (tlsSocketFactory != null && systemTrustManager != null) {
                    // Explicit System-Trust-Store für die TLS-Verbindung binden.
                    sslSocketFactory(tlsSocketFactory, systemTrustManager)
                }
            }.build()

            // 1. Build payload
            val hwId = try {
                // Any failure here still sends the request, with the literal "ERROR" as
                // hw_fingerprint.
                DeviceSecurityChecks.computeDeviceId(activity)
            } catch (e: Exception) {
                "ERROR"
            }
            // The nonce and the timestamp in seconds go into the encrypted JSON and also into the
            // signed string. For example, 1700000000123 ms becomes 1700000000.
            val nonce = UUID.randomUUID().toString()
            val ts = System.currentTimeMillis() / 1000

            val innerJson = JSONObject().apply {
                put("token", token)
                put("device_id", deviceId)
                put("secret_key", String(CryptoHelper.secretKey, Charsets.UTF_8))
                put("iv", String(CryptoHelper.iv, Charsets.UTF_8))
                put("is_silent", isSilentStart)
                put("hw_fingerprint", hwId)
                put("security_flag", securityFlag)
                // The integer 638 matches the build number sent in the User-Agent header.
                put("app_version", 638)
                put("nonce", nonce)
                put("timestamp", ts)
            }

            // 2. Encrypt & Sign
            val encryptedPayload = CryptoHelper.encrypt(innerJson.toString()) ?: ""
            // The signed text joins ciphertext, nonce and timestamp with pipes, for example
            // "Q1x...|<uuid>|1700000000".
            val signaturePayload = "$encryptedPayload|$nonce|$ts"
            val signature = CryptoHelper.sign(signaturePayload) ?: ""

            val formBody = FormBody.Builder()
                .add("secure_payload", encryptedPayload)
                .add("payload_sig", signature)
                .build()

            val request = Request.Builder()
                .url(AppConfig.apiUrl.value)
                .header("User-Agent", "ViPDashPlayer/0.638 (build 638; Android)")
                .post(formBody)
                .build()

            val response = client.newCall(request).execute()
            val httpCode = response.code

            // DEVICE BLOCKED / DENIED / NOT FOUND (404) - These are explicit "NO" responses
            if (httpCode == 403 || httpCode == 401 || httpCode == 404) {
                // The early return skips decryption, so these three codes never reach
                // ActivationCheckCoroutine.
                withContext(Dispatchers.Main) {
                    deviceBlockedCoroutine(activity, deviceId)
                }
                return
            }
            if (!response.isSuccessful) {
                // Any other non-2xx code, for example 500, becomes an exception and goes to the
                // catch block.
                throw Exception("HTTP Error $httpCode")
            }

            // 3. Decrypt Response
            responseBody = response.body?.string()?.trim() ?: ""
            // decrypt may return null. That null is logged as a placeholder and passed unchanged
            // to ActivationCheckCoroutine.
            val decryptedJson = CryptoHelper.decrypt(responseBody)

            if (DebugLog.isActive()) {
                // The snippet is capped at 200 characters of the decrypted JSON.
                DebugLog.log('W', "DASH_DEBUG_AUTH", "[checkServer] httpCode=$httpCode encLen=${responseBody.length} decryptedSnippet='${decryptedJson?.take(200) ?: "<NULL/DECRYPT_FAILED>"}'")
            }

            withContext(Dispatchers.Main) {
                ActivationCheckCoroutine(
                    decryptedJsonString = decryptedJson,
                    activity = activity,
                    token = token,
                    isSilentStart = isSilentStart,
                    deviceId = deviceId,
                    httpCode = httpCode,
                    encryptedLen = responseBody.length,
                ).run()
            }

        } catch (e: Exception) {
            // This branch receives pinning failures, timeouts, the HTTP error thrown above and any
            // other exception from the steps above.
            withContext(Dispatchers.Main) {
                ActivationFailureHandler(
                    e = e,
                    activity = activity,
                    deviceId = deviceId,
                    isSilentStart = isSilentStart,
                )
            }
        }
    }
}
