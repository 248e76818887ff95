package unnamed

import android.app.Dialog

/**
 * The SMB folder picker that ListSmbDirectoriesContinuation opens with the listing of currentPath
 * on the server ip ("share/folder/" form; an empty path lists the shares). invoke closes the
 * loading dialog and shows the picker: a folder opens its own listing (SmbBrowser.submit), ".."
 * the parent's, and save stores ip, user, password and currentPath as the SMB connection
 * (AppSettings.saveSmbCredentials), then runs onSuccess.
 */
class SmbFolderDialogBuilder(
    private val loadingDialog: Dialog,
    private val browser: SmbBrowser,
    private val ip: String,
    private val user: String,
    private val pass: String,
    private val currentPath: String,
    private val dirs: List<String>,
    private val settingsManager: AppSettings,
    private val onSuccess: ThunkSupplier,
    private val error: String?,
) {
    fun invoke() {
        loadingDialog.dismiss()
        val context = browser.context
        val path = if (currentPath.isEmpty() || currentPath.endsWith("/")) currentPath else "$currentPath/"
        showFolderPickerDialog(
            context = context,
            background = browser.createDialogBackground(),
            title = context.getString(com.drasatix.player.R.string.smb_folder_title),
            location = "smb://$ip/$path",
            folders = dirs.map { it.trimEnd('/') },
            error = error,
            onOpen = { folder -> browser.submit(ip, user, pass, "$path$folder/", settingsManager, onSuccess) },
            onUp = if (path.isEmpty()) null else {
                { browser.submit(ip, user, pass, parentFolderPath(path), settingsManager, onSuccess) }
            },
            onSave = {
                settingsManager.saveSmbCredentials(ip, user, pass, path)
                onSuccess.invoke()
            },
        )
    }
}
