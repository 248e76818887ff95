/*
 * Downloads an update APK over HTTPS into the app's external downloads folder, verifies its
 * signature with verifyApkSignature and hands it to the updater's installer. Each failure
 * (non-HTTPS URL, non-200 status, signature mismatch, exception) is logged and then posts
 * onComplete to updater.handler, so the callback runs on that handler's thread. Progress
 * percentages go through the same handler. The ApkDownloadCoroutine class wraps this function as a
 * suspend lambda and passes its onError as onComplete.
 */
package unnamed

import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

suspend fun apkDownloadCoroutine(updater: UpdateSignatureVerifier, apkUrl: String, onComplete: ThunkSupplier, onProgress: ValueFunction) {
    // These are declared outside the try block so the finally block can close whatever was opened
    // before an early return or an exception.
    var input: java.io.InputStream? = null
    var connection: HttpURLConnection? = null
    var output: FileOutputStream? = null
    try {
        // SICHERHEIT: APK-URL muss HTTPS sein
        if (!apkUrl.startsWith("https://", ignoreCase = true)) {
            SupportLogger.e("DASH_UPDATE", "APK-URL nicht HTTPS, abgelehnt: $apkUrl")
            updater.handler.post { onComplete() }
            return
        }
        val url = URL(apkUrl)
        connection = url.openConnection() as HttpURLConnection
        // Both timeouts are in milliseconds, 15 s to connect and 30 s per read. A read that stalls
        // for longer throws and ends in the catch block.
        connection.connectTimeout = 15000
        connection.readTimeout = 30000
        connection.connect()

        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            SupportLogger.e("DASH_UPDATE", "Download fehlgeschlagen. HTTP Code: ${connection.responseCode} für URL: $apkUrl")
            updater.handler.post { onComplete() }
            return
        }

        // contentLength is -1 when the server sends no length, and also for bodies over Int range.
        // Progress is then never reported because the loop checks fileLength > 0.
        val fileLength = connection.contentLength
        val outputDir = updater.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

        // Alte Update-APKs aufräumen
        outputDir?.listFiles()?.forEach { file -> if (file.name.startsWith("player_update_") && file.name.endsWith(".apk")) { file.delete() } }

        // A timestamp plus the first 8 characters of a random UUID makes the name unique. The
        // prefix and extension match the cleanup filter above, so the next download deletes this
        // file.
        val randomSuffix = java.util.UUID.randomUUID().toString().take(8)
        val fileName = "player_update_${System.currentTimeMillis()}_$randomSuffix.apk"
        val updateFile = File(outputDir, fileName)
        
        input = connection.getInputStream()
        output = FileOutputStream(updateFile)

        // 64 KB Puffer
        val data = ByteArray(65536)
        var total: Long = 0
        var fileOutput: Int
        var lastReportedProgress: Int = -1
        var lastProgressTime: Long = 0
        // read returns -1 at end of stream. fileOutput holds the bytes actually read, which can be
        // fewer than 65536, so only that many are written.
        while (input.read(data).also { fileOutput = it } != -1) {
            output.write(data, 0, fileOutput)
            total += fileOutput
            if (fileLength > 0) {
                // For example, 5,000,000 of 20,000,000 bytes gives 25. Because total is a Long,
                // total * 100 cannot overflow Int.
                val progress = (total * 100 / fileLength).toInt()
                
                // Throttle UI updates to at most every 250 ms, or on 100%
                val currentTime = System.currentTimeMillis()
                // A repeated percentage is never posted. A reading of 100 skips the 250 ms wait,
                // so the final value is not held back by the throttle.
                if (progress != lastReportedProgress && (currentTime - lastProgressTime >= 250 || progress >= 100)) {
                    updater.handler.post { onProgress(progress) }
                    lastReportedProgress = progress
                    lastProgressTime = currentTime
                }
            }
        }
        // Alle Bytes vor der Signaturprüfung auf den Datenträger schreiben
        output.flush()
        // fd.sync asks the OS to push the bytes to the storage device. flush alone only empties
        // the stream's buffer.
        output.fd.sync()

        if (!verifyApkSignature(updater, updateFile)) {
            SupportLogger.e("DASH_UPDATE", "APK-Signatur stimmt NICHT mit installierter App überein! Abbruch.")
            try { updateFile.delete() } catch (_: Exception) {}
            updater.handler.post { onComplete() }
            return
        }

        // Datei für andere Apps (Installer) lesbar machen
        updateFile.setReadable(true, false)
        // triggerInstall receives onComplete. If it returns false, onComplete runs at once, so the
        // caller is notified in both cases.
        updater.handler.post { if (!updater.triggerInstall(updateFile, onComplete)) onComplete() }

    } catch (e: Exception) {
        SupportLogger.e("DASH_UPDATE", "Exception während Download: ${e.message}")
        updater.handler.post { onComplete() }
    } finally {
        // Each close is wrapped separately, so a failure in one does not skip the others. This
        // runs on early returns as well as after exceptions.
        try { output?.close() } catch (_: Exception) {}
        try { input?.close() } catch (_: Exception) {}
        try { connection?.disconnect() } catch (_: Exception) {}
    }
}

/**
 * The download as a coroutine block for Java callers (ItemClickHandler): runs apkDownloadCoroutine
 * with onError as its completion callback for failures and onProgress for the percentage.
 */
class ApkDownloadCoroutine(
    private val apkUrl: String,
    private val updater: UpdateSignatureVerifier,
    private val onError: ThunkSupplier,
    private val onProgress: ValueFunction,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Any?>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        apkDownloadCoroutine(updater, apkUrl, onError, onProgress)
    }
}
