/*
 * Builds the backup JSON through the manager, encrypts it with JsonCodec, and writes the same
 * ciphertext under one timestamped name to up to three places: the app's internal files, the app's
 * external files and the public Downloads folder. Each write has its own try block, so a failure
 * is logged and the next target is still tried. The last successful write decides the location
 * label that goes, with the file name, to manager.showBackupSaveResult on the main dispatcher.
 * Only a failure outside those blocks, such as in building or encrypting, reaches the outer catch,
 * which runs BackupFailedToastCoroutine instead.
 */
package unnamed

import java.io.File

class BackupPerformJob(
        private val manager: FileBrowserHelper
) {
    suspend fun run() {
        try {
            if (SupportLogger.isActive())
                    SupportLogger.log(
                            'D',
                            "DASH_DEBUG_BACKUP",
                            "BackupManager: Start performBackup (Local)"
                    )
            // Building and encrypting happen before any write, so an exception here skips all
            // three targets and goes straight to the failure toast.
            val backupJson = manager.buildBackupJson()

            // === SECURE BACKUP: Verschlüsseln vor dem Speichern ===
            val encryptedJson = JsonCodec.encryptBackup(backupJson.toString())

            // Locale.US keeps the timestamp digits ASCII; names look like
            // ViPDashPlayer_Backup_yyyyMMdd_HHmmss.vbk with second precision, so two backups in
            // the same second share a name and the later writeText replaces the earlier file.
            val dateFormat = java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US)
            val dateStr = dateFormat.format(java.util.Date())
            val fileName = "ViPDashPlayer_Backup_$dateStr.vbk"

            // Stays empty if all three writes fail; showBackupSaveResult is still called, with the
            // empty label.
            var finalLocation = ""

            try {
                val internalBackupsDir = File(manager.context.filesDir, "backups")
                // The result of mkdirs is not checked; a directory that could not be created shows
                // up as an exception from writeText, which the catch below logs.
                if (!internalBackupsDir.exists()) internalBackupsDir.mkdirs()
                val internalFile = File(internalBackupsDir, fileName)
                internalFile.writeText(encryptedJson)
                finalLocation = "App-Speicher"
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                            'D',
                            "DASH_DEBUG_BACKUP",
                            "BackupManager: Gespeichert in internen Speicher (verschlüsselt)"
                    )
                }
            } catch (e: Throwable) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                            'E',
                            "DASH_DEBUG_BACKUP",
                            "BackupManager: Failed internal save\n" +
                                    android.util.Log.getStackTraceString(e)
                    )
                }
            }

            try {
                val appExternalRoot = manager.context.getExternalFilesDir(null)
                // getExternalFilesDir returns null when shared storage is unavailable; this target
                // is then skipped without a log entry.
                if (appExternalRoot != null) {
                    val externalAppBackupsDir = File(appExternalRoot, "backups")
                    if (!externalAppBackupsDir.exists()) externalAppBackupsDir.mkdirs()
                    val externalAppFile = File(externalAppBackupsDir, fileName)
                    externalAppFile.writeText(encryptedJson)
                    finalLocation = "App-Speicher"
                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                                'D',
                                "DASH_DEBUG_BACKUP",
                                "BackupManager: Gespeichert in app-externen Speicher (verschlüsselt)"
                        )
                    }
                }
            } catch (e: Throwable) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                            'E',
                            "DASH_DEBUG_BACKUP",
                            "BackupManager: Failed app-external save\n" +
                                    android.util.Log.getStackTraceString(e)
                    )
                }
            }

            try {
                val publicDownloads =
                        android.os.Environment.getExternalStoragePublicDirectory(
                                android.os.Environment.DIRECTORY_DOWNLOADS
                        )
                if (!publicDownloads.exists()) publicDownloads.mkdirs()
                val publicFile = File(publicDownloads, fileName)
                publicFile.writeText(encryptedJson)
                // Written last, so a successful Downloads copy replaces the App-Speicher label set
                // by the earlier targets.
                finalLocation = "Downloads"
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                            'D',
                            "DASH_DEBUG_BACKUP",
                            "BackupManager: Gespeichert in Downloads Ordner (verschlüsselt)"
                    )
                }
            } catch (e: Throwable) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                            'E',
                            "DASH_DEBUG_BACKUP",
                            "BackupManager: Failed public save\n" +
                                    android.util.Log.getStackTraceString(e)
                    )
                }
            }

            // Switches to the main dispatcher only for the callback; the file writes above run on
            // whatever dispatcher invoked run.
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                manager.showBackupSaveResult(fileName, finalLocation)
            }
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                        'E',
                        "DASH_DEBUG_BACKUP",
                        "BackupManager: Critical Error performBackup\n" +
                                android.util.Log.getStackTraceString(e)
                )
            }
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                BackupFailedToastCoroutine(manager, e).run()
            }
        }
    }
}
