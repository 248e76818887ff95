/*
 * Lists subfolders of a WebDAV path and then opens WebDavFolderDialog on the main thread with
 * those folders, or with an error message. Network access runs on the caller's dispatcher, and
 * only the dialog construction switches to Main.
 */
package unnamed

import android.app.Dialog
import com.drasatix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadFolderContents(
    baseUrl: String,
    currentPath: String,
    user: String,
    pass: String,
    playlistDialogs: PlaylistDialogs,
    loadingDialog: Dialog,
    settingsManager: AppSettings,
    onSuccess: SuccessCallback,
) {
    val folders = ArrayList<String>()
    var error: String? = null
    try {
        // Slashes are normalized so the URL has exactly one separator: base "a/" with path "/b"
        // gives "a/b/", and a blank path gives "a/".
        val safeBase = StringUtils2.trimTrailing(baseUrl, '/')
        val safePath = StringUtils2.trimLeading(currentPath, '/')
        val fullUrl = if (StringUtils2.isBlank(safePath)) "$safeBase/" else "$safeBase/$safePath/"
        val contents = WebDavDirectoryLister(fullUrl, user, pass).list()
        for (content in contents) {
            if (content.isDirectory) {
                val folderName = StringUtils2.strip(content.name, "/")
                if (!StringUtils2.isBlank(folderName)) folders.add(folderName)
            }
        }
    } catch (e: Exception) {
        // When the exception has no message, a localized access-denied or timeout string is used
        // instead.
        error = e.message ?: playlistDialogs.context.getString(R.string.error_access_denied_timeout)
    }

    // The dialog is built whether or not listing succeeded; error is null on success.
    withContext(Dispatchers.Main) {
        WebDavFolderDialog(
            loadingDialog = loadingDialog,
            playlistDialogs = playlistDialogs,
            baseUrl = baseUrl,
            user = user,
            pass = pass,
            currentPath = currentPath,
            folders = folders,
            settingsManager = settingsManager,
            onSuccess = onSuccess,
            error = error,
        )
    }
}
