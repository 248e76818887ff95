/*
 * Callers must pass an Invalid result, since the cast throws for any other ValidationResult.
 */
package unnamed

internal class ValidationToastJob(private val backupManager: FileBrowserHelper, private val validationResult: ValidationResult) {
    suspend fun run() {
        ToastUtils.showToast(backupManager.context, (validationResult as Invalid).reason)
    }
}
