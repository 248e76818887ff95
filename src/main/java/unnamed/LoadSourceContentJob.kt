/*
 * Reads a UTF-8 text file from the source named in the request and returns its content. For local
 * files, only a canonical path inside one of the backup folders is accepted. For SMB and WebDAV,
 * the first stored configuration of that kind is used, and the file location is built from its
 * path and the given name. A missing path, a missing configuration, an unknown source, a failed
 * request or an empty body all reach the caller as exceptions.
 */
package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject

internal class LoadSourceContentJob(
    private val source: String?,
    private val req: JSONObject,
    private val service: RemoteApiServer,
    private val name: String,
) {
    // Lädt Textinhalt aus einer Quelle: local=Dateipfad in einem lokalen Backup-Ordner, smb=erste SMB-Konfiguration, webdav=erste WebDAV-Konfiguration per HTTP-GET
    suspend fun run(): String {
        return when (source) {
            "local" -> {
                val p = req.optString("path", "")
                

                if (p.isBlank()) throw Exception("Pfad fehlt")
                // canonicalFile resolves ".." and symbolic links before the prefix check, so a
                // path like backups/../x is judged by where it really points.
                val f = java.io.File(p).canonicalFile
                // Nur Dateien in den Ordnern, die listBackups als lokale Backups zeigt
                val ctx = service.context
                val dirs = listOf(java.io.File(ctx.filesDir, "backups"), ctx.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS),
                    ctx.getExternalFilesDir(null), android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS))
                // Appending the separator stops a sibling such as "backups2" from passing as
                // inside "backups". Folders that resolve to null are skipped.
                if (dirs.none { it != null && f.path.startsWith(it.canonicalPath + java.io.File.separator) }) throw Exception("Pfad außerhalb der Backup-Ordner")
                f.readText(Charsets.UTF_8)
            }
            "smb" -> {
                val configs = service.settingsStore.getSmbHistory().filterIsInstance<SmbConfig>()
                if (configs.isEmpty()) throw Exception("SMB nicht konfiguriert")
                val cfg = configs.first()
                // URLEncoder turns spaces into "+", which means no space inside URL user info, so
                // each "+" is changed to "%20". For example, user "a b" becomes "a%20b".
                val encU = java.net.URLEncoder.encode(cfg.user, "UTF-8").replace("+", "%20")
                val encP = java.net.URLEncoder.encode(cfg.pass, "UTF-8").replace("+", "%20")
                // The credential part is left out only when both user and password encode to empty
                // strings.
                val auth = if (encU.isNotEmpty() || encP.isNotEmpty()) "$encU:$encP@" else ""
                val basePath = if (cfg.path.isNotEmpty() && !cfg.path.endsWith("/")) "${cfg.path}/" else cfg.path
                val url = "smb://$auth${cfg.ip}/${basePath}$name"
                val smbFile = jcifs.smb.SmbFile(url)
                smbFile.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            }
            "webdav" -> {
                val configs = service.settingsStore.getWebdavHistory().filterIsInstance<WebDavConfig>()
                if (configs.isEmpty()) throw Exception("WebDAV nicht konfiguriert")
                val cfg = configs.first()
                val baseUrl = cfg.url.trimEnd('/')
                var fileUrl = req.optString("href", "")
                if (!fileUrl.startsWith("http")) {
                    fileUrl = if (fileUrl.isNotBlank()) "$baseUrl$fileUrl"
                    else {
                        val webdavPath = cfg.path.trimStart('/').trimEnd('/')
                        if (webdavPath.isNotBlank()) "$baseUrl/$webdavPath/$name" else "$baseUrl/$name"
                    }
                }
                val target = fileUrl.toHttpUrlOrNull()
                val base = baseUrl.toHttpUrlOrNull()
                // Every final URL, absolute hrefs included, must share scheme, host and port with
                // the configured base. Otherwise no request is made, so the Authorization header
                // below goes only to that server.
                if (target == null || base == null || target.scheme != base.scheme || target.host != base.host || target.port != base.port) throw Exception("WebDAV-URL gehört nicht zum konfigurierten Server")
                val reqBuilder = okhttp3.Request.Builder().url(fileUrl)
                val u = cfg.user; val p = cfg.pass
                // Basic auth is added only when both user and password are non-blank.
                if (u.isNotBlank() && p.isNotBlank()) reqBuilder.addHeader("Authorization", okhttp3.Credentials.basic(u, p))
                val client = okhttp3.OkHttpClient.Builder()
                    .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                    .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                    .build()
                val res = client.newCall(reqBuilder.build()).execute()
                // A non-2xx response is closed before the exception is thrown. On success,
                // string() reads the whole body and closes it.
                if (!res.isSuccessful) { res.close(); throw Exception("WebDAV HTTP ${res.code}") }
                res.body?.string() ?: throw Exception("Empty body")
            }
            else -> throw Exception("Unbekannte Quelle: $source")
        }
    }
}
