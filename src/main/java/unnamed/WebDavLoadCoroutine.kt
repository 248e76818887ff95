/*
 * Downloads a chosen WebDAV file and hands its text to handleSelection, along with a callback that
 * invokes onSuccess. Any Throwable, including a non-2xx status or a missing body, is logged when
 * debug logging is on and passed to notifyRestoreFailure on the main dispatcher.
 */
package unnamed

import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FileBrowserHelper.loadWebDavFile(
    selectedFile: WebDavFile,
    cleanBase: String,
    user: String,
    pass: String,
    onSuccess: ThunkSupplier
) {
    try {
        // Hrefs starting with "http" are used as given; all others are appended to cleanBase.
        val fileUrl =
            if (selectedFile.href.startsWith("http")) selectedFile.href else cleanBase + selectedFile.href

        val requestBuilder = okhttp3.Request.Builder()
            .url(fileUrl)

        // Basic auth is added only when both user and pass are non-blank.
        if (user.isNotBlank() && pass.isNotBlank()) {
            requestBuilder.addHeader(
                "Authorization",
                okhttp3.Credentials.basic(user, pass)
            )
        }

        val response = okhttp3.OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
            .newCall(requestBuilder.build())
            .execute()
        // use closes the response even when a check below throws.
        val bodyContent = response.use {
            if (!response.isSuccessful) throw Exception("WebDAV HTTP ${response.code}")
            val body = response.body ?: throw Exception("Empty body")
            body.string()
        }

        handleSelection(bodyContent) { onSuccess.invoke() }

    } catch (e: Throwable) {
        if (DebugLog.isEnabled()) {
            val trace = "\n" + Log.getStackTraceString(e)
            DebugLog.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Error loading selected WebDAV file" + trace)
        }
        withContext(Dispatchers.Main) { notifyRestoreFailure(e) }
    }
}
