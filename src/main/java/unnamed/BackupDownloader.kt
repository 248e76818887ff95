/*
 * Copies a backup into the app cache directory, either from the entry's local stream provider or
 * by an HTTP GET of its download URL. It then switches to the main thread and passes the dialog,
 * the callback and the cached file to DialogFileSelect. Any failure is logged when SupportLogger
 * is active. On the main thread, the failure is then handed to BackupRestoreErrorContinuation
 * together with the view and its original text.
 */
package unnamed

import android.app.Dialog
import android.util.Log
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Downloads a backup file from local or remote source to cache dir, then closes the list dialog
 * and hands the copy's path on (DialogActionClickListener kind 2, a picked SMB/WebDAV entry).
 */
suspend fun downloadAndOpenFileBrowser(
        targetView: TextView,
        dialog: Dialog,
        info: BackupInfo,
        onFileSelected: (String) -> Unit,
        originalText: CharSequence
) {
        try {
                // Any earlier download with the same fileName is overwritten.
                val cacheFile = File(targetView.context.cacheDir, info.fileName)
                // The local provider takes precedence, and the URL is used only when no provider
                // is set; when both are null, nothing is copied and DialogFileSelect still
                // receives the path.
                val localProvider = info.localProvider
                val downloadUrl = info.downloadUrl
                if (localProvider != null) {
                        // Local backup: use InputStream provider
                        localProvider.invoke().use { input ->
                                FileOutputStream(cacheFile).use { output -> input.copyTo(output) }
                        }
                } else if (downloadUrl != null) {
                        // Remote backup: download with timeout
                        val requestBuilder = okhttp3.Request.Builder().url(downloadUrl)

                        // Basic authentication is added only when both username and password are
                        // present and not blank; otherwise the request goes out without an
                        // Authorization header.
                        info.username?.let { username ->
                                info.password?.let { password ->
                                        if (username.isNotBlank() && password.isNotBlank()) {
                                                requestBuilder.addHeader(
                                                        "Authorization",
                                                        okhttp3.Credentials.basic(username, password)
                                                )
                                        }
                                }
                        }

                        val client =
                                okhttp3.OkHttpClient.Builder()
                                                .connectTimeout(30, TimeUnit.SECONDS)
                                                .readTimeout(30, TimeUnit.SECONDS)
                                .build()
                        // execute() blocks until the response arrives, so this function must run
                        // on a background dispatcher; network errors and the 30-second timeouts
                        // surface as exceptions caught below.
                        val response = client.newCall(requestBuilder.build()).execute()

                        // Any status outside 200–299 aborts; for example, a rejected login gives
                        // the message "HTTP 401".
                        if (!response.isSuccessful) {
                                response.close()
                                throw Exception("HTTP ${response.code}")
                        }

                        val body = response.body ?: throw Exception("Empty body")

                        body.byteStream().use { input ->
                                FileOutputStream(cacheFile).use { output -> input.copyTo(output) }
                        }
                }

                // Open file browser
                withContext(Dispatchers.Main) { 
                DialogFileSelect(dialog, onFileSelected, cacheFile) 
            }
        } catch (e: Throwable) {
                if (SupportLogger.isActive()) {
                        SupportLogger.log(
                                'E',
                                "FileDialogs",
                                "Remote backup download failed\n" + Log.getStackTraceString(e)
                        )
                }
                // Every exception from the copy, the HTTP checks or DialogFileSelect ends here.
                withContext(Dispatchers.Main) {
                        BackupRestoreErrorContinuation(
                                targetView,
                                originalText,
                                e
                        ).run()
                }
        }
}
