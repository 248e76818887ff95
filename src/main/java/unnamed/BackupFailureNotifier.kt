package unnamed

import com.drasatix.player.R

internal suspend fun FileBrowserHelper.notifyBackupFailure(error: Throwable) {
    // The error text goes through stripCredentials before it is shown.
    AppUtils3.showMessage(context, context.getString(
        R.string.backup_failed, stripCredentials(error.localizedMessage)
    ))
}

/** The restore counterpart of notifyBackupFailure: the error text, without credentials, as a toast. */
internal fun FileBrowserHelper.notifyRestoreFailure(error: Throwable) {
    AppUtils3.showMessage(context, context.getString(
        R.string.backup_restore_failed, stripCredentials(error.localizedMessage)
    ))
}
