package unnamed

import java.io.File

/**
 * A backup (or playlist) file found by the scan behind the backup list (ScanBackupFilesJob), as
 * DialogActionClickListener kind 2 gets it: localFile is a file on this device, smbPathProvider
 * gives the path on the SMB share, webdavUrl (with webdavUser/webdavPass) the file on the WebDAV
 * share. source is the label shown under the name.
 */
class BackupFileEntry(
    @JvmField val displayName: String,
    @JvmField val source: String,
    @JvmField val localFile: File? = null,
    @JvmField val smbPathProvider: (() -> String)? = null,
    @JvmField val webdavUrl: String? = null,
    @JvmField val webdavUser: String? = null,
    @JvmField val webdavPass: String? = null,
) {
    /** A remote entry as the download step reads it: SMB through a stream, WebDAV by its URL. */
    fun toBackupInfo(): BackupInfo = BackupInfo(
        displayName,
        smbPathProvider?.let { path -> { jcifs.smb.SmbFile(path()).inputStream } },
        webdavUrl, webdavUser, webdavPass
    )
}
