package unnamed

import com.drasatix.player.R

internal suspend fun FileBrowserHelper.notifyBackupFailure(error: Throwable) {
    // The error text goes through stripCredentials before it is shown.
    LogFormatter.showMessage(context, context.getString(
        R.string.backup_failed, stripCredentials(error.localizedMessage)
    ))
}
