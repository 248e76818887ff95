package unnamed

import android.app.Dialog
import android.util.Log
import com.drasatix.player.R
import java.net.URLEncoder
import jcifs.smb.SmbFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListSmbDirectoriesContinuation(
    private val user: String,
    private val pass: String,
    private val currentPath: String,
    private val ip: String,
    private val browser: SmbBrowser,
    private val loadingDialog: Dialog,
    private val settingsManager: AppSettings,
    private val onSuccess: ThunkSupplier,
) {
    suspend fun invoke() {
        val dirs = ArrayList<String>()
        var error: String? = null
        try {
            // URLEncoder turns a space into '+', so each '+' is rewritten as %20: "a b" becomes
            // "a%20b".
            val encUser = URLEncoder.encode(user, "UTF-8").replace("+", "%20")
            val encPass = URLEncoder.encode(pass, "UTF-8").replace("+", "%20")
            val auth = if (encUser.isNotEmpty() || encPass.isNotEmpty()) "$encUser:$encPass@" else ""
            var path = currentPath
            // A trailing slash marks the URL as a directory. An empty path stays empty, so the URL
            // then ends at the host.
            if (path.isNotEmpty() && !path.endsWith("/")) path += "/"
            val dir = SmbFile("smb://$auth$ip/$path")
            val files = dir.listFiles() ?: arrayOf()
            dirs.addAll(files.filter { it.isDirectory }.map { it.name.let { n -> if (n.endsWith("/")) n else "$n/" } })
        } catch (e: Exception) {
            error = e.message ?: browser.activity.getString(R.string.error_access_denied_timeout)
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_SMB", "SMB Error: " + "\n" + Log.getStackTraceString(e))
        }

        withContext(Dispatchers.Main) {
            SmbFolderDialogBuilder(loadingDialog, browser, ip, user, pass, currentPath, dirs, settingsManager, onSuccess, error).invoke()
        }
    }
}
