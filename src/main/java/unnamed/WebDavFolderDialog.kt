package unnamed

import android.app.Dialog

/**
 * The WebDAV folder picker that LoadFolderContinuation opens with the listing of currentPath
 * below baseUrl. Creating it closes the loading dialog and shows the picker: a folder opens its
 * own listing (PlaylistDialogs.showLoadingFoldersDialog), ".." the parent's, and save opens the
 * folder entry (PlaylistDialogClickListener), whose save stores baseUrl, user, password and the
 * entered folder as the WebDAV connection, then runs onSuccess.
 */
class WebDavFolderDialog(
    loadingDialog: Dialog,
    playlistDialogs: PlaylistDialogs,
    baseUrl: String,
    user: String,
    pass: String,
    currentPath: String,
    folders: List<String>,
    settingsManager: AppSettings,
    onSuccess: SuccessCallback,
    error: String?,
) {
    init {
        loadingDialog.dismiss()
        val context = playlistDialogs.context
        val path = currentPath.trim('/')
        showFolderPickerDialog(
            context = context,
            background = playlistDialogs.createDialogBackground(),
            title = context.getString(com.drasatix.player.R.string.webdav_folder_title),
            location = baseUrl.trimEnd('/') + "/" + path,
            folders = folders,
            error = error,
            onOpen = { folder ->
                val next = if (path.isEmpty()) folder else "$path/$folder"
                playlistDialogs.showLoadingFoldersDialog(baseUrl, next, user, pass, settingsManager, onSuccess)
            },
            onUp = if (path.isEmpty()) null else {
                { playlistDialogs.showLoadingFoldersDialog(baseUrl, parentFolderPath(path).trimEnd('/'), user, pass, settingsManager, onSuccess) }
            },
            onSave = { PlaylistDialogClickListener(it, playlistDialogs, baseUrl, user, pass, path, settingsManager, onSuccess).onClick(null) },
        )
    }
}
