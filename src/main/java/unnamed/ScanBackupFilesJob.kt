/*
 * Collects backup files (.vbk) or playlist files (.m3u/.m3u8) from several local storage folders
 * and, for backups only, from the first saved SMB entry and the first saved WebDAV entry, then
 * passes the collected list to BackupFileListBuilder. All sources add to one shared list in order:
 * local folders first, then SMB, then WebDAV. A shared set of "source::filename" keys keeps only
 * the first entry for each name and source label. The scanning runs on the caller's dispatcher,
 * and only the list building switches to the main thread.
 */
package unnamed

import android.app.Dialog
import android.os.Environment
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Durchsucht lokale Verzeichnisse und – bei Backups – die zuletzt genutzte SMB- und
 * WebDAV-Freigabe nach Backup- (.vbk) bzw. Playlist-Dateien (.m3u/.m3u8).
 */
class ScanBackupFilesJob(
    private val factory: TextViewFactory,
    private val isBackup: Boolean,
    private val dialog         : Dialog,
    private val fileListContainer : LinearLayout,
    private val closeBtn       : TextView,
    private val onFileSelected     : ValueFunction
) {
    suspend fun run() {
        val fileEntries = mutableListOf<BackupFileEntry>()
        // Holds "label::filename" keys. internalDir and extAppDir share the label "App-Speicher",
        // so a file name found in both is listed once, from internalDir, which is scanned first.
        val seenKeys     = mutableSetOf<String>()

        // ── Verzeichnis-Kandidaten (nur bestehende) ──────────────────────────
        val internalDir  = java.io.File(factory.activity.getFilesDir(), "backups")
        val extDownload  = factory.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val extAppDir    = factory.activity.getExternalFilesDir(null)
        val pubDownload  = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val extRoot      = Environment.getExternalStorageDirectory()

        // Rekursives Scannen bis zu 2 Ebenen tief (erlaubt Dateien in Unterverzeichnissen /
        // Datumsstrukturen, vermeidet aber das vollständige Durchsuchen von externalStorage).
        fun scanDir(dir: java.io.File, maxDepth: Int, sourceLabel: String) {
            // Depth trace for a start value of 2: files in dir are taken, subfolders are scanned
            // at 1, their subfolders at 0 (files still taken), and anything deeper gets -1 and
            // returns here. Folders whose names start with "." are never entered, but files whose
            // names start with "." are still checked.
            if (!dir.exists() || !dir.isDirectory || maxDepth < 0) return
            // A failure while listing ends the scan of this folder. Entries added before the
            // failure stay in the list.
            try {
                dir.listFiles()?.forEach { child ->
                    if (child.isDirectory && !child.name.startsWith(".")) {
                        // Unterverzeichnis → rekursiver Abstieg
                        scanDir(child, maxDepth - 1, sourceLabel)
                    } else if (child.isFile) {
                        val fname = child.name
                        val matches = if (isBackup) fname.endsWith(".vbk", ignoreCase = true)
                                      else fname.endsWith(".m3u",  ignoreCase = true) ||
                                           fname.endsWith(".m3u8", ignoreCase = true)
                        if (matches) {
                            val key = "$sourceLabel::$fname"
                            if (seenKeys.add(key)) {
                                fileEntries.add(BackupFileEntry(
                                    displayName = fname,
                                    source      = sourceLabel,
                                    localFile   = child
                                ))
                            }
                        }
                    }
                }
            } catch (_: Throwable) {}
        }

        // Interne + externe App-Verzeichnisse: 2 Ebenen Tiefe
        scanDir(internalDir,  2, "App-Speicher")
        // getExternalFilesDir can return null when external storage is unavailable, so the scan is
        // skipped in that case.
        if (extDownload != null) scanDir(extDownload, 2, "App-Downloads")
        if (extAppDir  != null)  scanDir(extAppDir,   2, "App-Speicher")
        // Öffentliche Downloads + Gerätespeicher-Root: 2 Ebenen Tiefe
        scanDir(pubDownload, 2, "Downloads")
        scanDir(extRoot,     2, "Speicher")

        if (isBackup) {
            val settings   = AppSettings(factory.activity)

            // ── SMB-Dateien ──────────────────────────────────────────────────────
            try {
                val smbEntries = settings.getSmbHistory()
                if (smbEntries.isNotEmpty()) {
                    // Only the first saved SMB entry is used.
                    val h       = smbEntries.first()
                    val ip      = h.ip; val path = h.path; val user = h.user; val pass = h.pass
                    // URLEncoder turns a space into "+", so it is replaced with %20. For example,
                    // "a b" becomes "a+b" and then "a%20b".
                    val encUser = java.net.URLEncoder.encode(user, "UTF-8").replace("+", "%20")
                    val encPass = java.net.URLEncoder.encode(pass, "UTF-8").replace("+", "%20")
                    val cred    = if (encUser.isNotEmpty() || encPass.isNotEmpty()) "$encUser:$encPass@" else ""
                    val pathNorm = if (path.isNotEmpty() && !path.endsWith("/")) "$path/" else path
                    val smbUrl   = "smb://${cred}$ip/$pathNorm"
                    val srcLabel = "SMB ($ip)"
                    jcifs.smb.SmbFile(smbUrl).listFiles()
                        ?.filter { f -> f.name.endsWith(".vbk", ignoreCase = true) }
                        ?.sortedBy { it.name.lowercase() }
                        ?.forEach { sf ->
                            val fname = sf.name.trimEnd('/')
                            val key   = "$srcLabel::$fname"
                            if (seenKeys.add(key)) {
                                // The path is captured once here and returned later by the
                                // provider lambda. If canonicalPath is null, path is used instead.
                                val smbPath = sf.canonicalPath ?: sf.path
                                fileEntries.add(BackupFileEntry(
                                    displayName     = fname,
                                    source          = srcLabel,
                                    smbPathProvider = { smbPath }
                                ))
                            }
                        }
                }
            } catch (_: Throwable) {}

            // ── WebDAV-Dateien ───────────────────────────────────────────────────
            try {
                val wdEntries  = settings.getWebdavHistory()
                if (wdEntries.isNotEmpty()) {
                    val h        = wdEntries.first()
                    val apiHost  = h.url.trimEnd('/')
                    val subPath  = h.path.trim('/')
                    val apiUrl   = if (subPath.isNotBlank()) "$apiHost/$subPath/" else "$apiHost/"
                    val entries  = WebDavDirectoryLister(apiUrl, h.user, h.pass).list()
                    entries.filter { !it.isDirectory && it.name.endsWith(".vbk", ignoreCase = true) }
                        .sortedBy { it.name.lowercase() }
                        .forEach { entry ->
                            val key    = "WebDAV::${entry.name}"
                            val dlHref = entry.href
                            // An href that does not start with "http" is treated as relative and
                            // has apiHost put in front of it.
                            val href2  = if (dlHref.startsWith("http")) dlHref else "$apiHost$dlHref"
                            if (seenKeys.add(key))
                                fileEntries.add(BackupFileEntry(
                                    displayName     = entry.name,
                                    source          = "WebDAV",
                                    webdavUrl       = href2,
                                    webdavUser      = h.user,
                                    webdavPass      = h.pass
                                ))
                        }
                }
            } catch (_: Throwable) {}
        }

        // The list is built on the main thread because BackupFileListBuilder receives the dialog
        // and its views.
        withContext(Dispatchers.Main) {
            BackupFileListBuilder(
                dialog,
                fileListContainer,
                fileEntries,
                factory,
                closeBtn,
                isBackup,
                onFileSelected
            ).build()
        }
    }
}
