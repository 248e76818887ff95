package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.net.InetSocketAddress
import java.net.Socket
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request

object ArtworkRepository {

    @Volatile var cached: Any? = null

    /** The main screen's listener for new recordings. */
    fun interface RecordingListener {
        fun onRecordingAdded()
    }

    /** Set by the main screen while it is shown; null otherwise. Called on the main thread. */
    @Volatile var mainActivityCallback: RecordingListener? = null

    /**
     * Built on first use and then shared by scanWebDav, ensureMetaDirectory and deleteFile, so
     * they all use one connection pool.
     */
    private val httpClient by lazy { OkHttpClient.Builder().build() }

    /**
     * Scans only the top level of the folder, not subfolders. Each result's path is "LOCAL:" plus
     * the absolute path, which toPlayableUrl, deleteFile and prepare later strip off.
     */
    fun listLocalFiles(): List<DiscoveredFile> {
        // REC-Unterordner bevorzugen, sonst direkt im Movies-Verzeichnis suchen.
        var recDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
            "REC"
        )
        // Movies/REC wins whenever it exists, even if it is empty; the Movies folder itself is
        // read only when REC is missing.
        if (!recDir.exists()) {
            recDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        }
        if (!recDir.exists()) return emptyList()
        // listFiles returns null for an unreadable folder, and that case also becomes an empty
        // list.
        return recDir.listFiles()
            ?.filter { it.isFile && it.name.endsWith(".ts", ignoreCase = true) }
            ?.map { f -> DiscoveredFile(f.name, "LOCAL:${f.absolutePath}", f.length(), f.lastModified()) } ?: emptyList()
    }

    /**
     * Uses the same lookup as listLocalFiles, but under a caller-supplied root and with a "USB:"
     * path prefix.
     */
    fun listUsbFiles(basePath: String): List<DiscoveredFile> {
        // Gleich wie bei listLocalFiles: REC-Unterordner bevorzugen,
        // sonst das Basisverzeichnis selbst.
        var recDir = File(basePath, "REC")
        if (!recDir.exists()) recDir = File(basePath)
        if (!recDir.exists()) return emptyList()
        return recDir.listFiles()
            ?.filter { it.isFile && it.name.endsWith(".ts", ignoreCase = true) }
            ?.map { f -> DiscoveredFile(f.name, "USB:${f.absolutePath}", f.length(), f.lastModified()) } ?: emptyList()
    }

    /**
     * Any failure counts as closed, including timeout, refusal or an unresolvable host, because
     * Throwable is caught. The socket is closed either way by use.
     */
    private fun isPortOpen(host: String, port: Int, timeoutMs: Int): Boolean {
        return try {
            Socket().use { s -> s.connect(InetSocketAddress(host, port), timeoutMs) }
            true
        } catch (_: Throwable) { false }
    }

    fun scanSmb(settings: AppSettings, sourceId: String): List<DiscoveredFile> {
        try {
            val parts = sourceId.removePrefix("SMB://").split("|")
            val ip   = parts.getOrNull(0) ?: return emptyList()
            val path = parts.getOrNull(1) ?: ""
            val cred = settings.smbHistory.firstOrNull { it.ip == ip && it.path == path } ?: return emptyList()

            // Schneller TCP-Port-Check bevor SmbFile.exists() die App blockiert
            val host = ip.substringBefore("/").trim()
            if (host.isEmpty()) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Registry] SMB-Probe: leerer Host aus '$ip' — skip")
                return emptyList()
            }
            val probeStartMs = System.currentTimeMillis()
            // Port 445 is tried first for up to 500 ms, then 139 for up to 300 ms, so an offline
            // host costs about 800 ms instead of a long SMB timeout.
            val online = isPortOpen(host, 445, 500) || isPortOpen(host, 139, 300)
            val probeMs = System.currentTimeMillis() - probeStartMs
            if (!online) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Registry] SMB-Probe: $host nicht erreichbar nach ${probeMs}ms (Port 445/139 dicht) — skip Scan")
                return emptyList()
            } else {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR", "[Registry] SMB-Probe: $host OK in ${probeMs}ms")
            }

            // URLEncoder does form encoding, which turns a space into "+"; replacing that with %20
            // gives the URL userinfo escaping, so credentials containing spaces or "@" still
            // parse.
            val encodedUser = java.net.URLEncoder.encode(cred.user, "UTF-8").replace("+", "%20")
            val encodedPass = java.net.URLEncoder.encode(cred.pass, "UTF-8").replace("+", "%20")

            // With an empty user, no userinfo is put into the URL at all.
            val auth = if (encodedUser.isNotEmpty()) "$encodedUser:$encodedPass@" else ""
            val basePath = if (cred.path.isNotEmpty()) "$ip/${cred.path}/REC" else "$ip/REC"
            val smbUrl = "smb://$auth$basePath/"

            val smbDir = jcifs.smb.SmbFile(smbUrl)
            if (!smbDir.exists()) return emptyList()

            val files = smbDir.listFiles()?.filter { it.isFile && it.name.endsWith(".ts", true) }?.map { f ->
                DiscoveredFile(f.name, f.url.toString(), f.length(), f.lastModified())
            } ?: emptyList()
            return files
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Registry] SMB-Scan Fehler: ${e.message}")
            return emptyList()
        }
    }

    fun scanWebDav(settings: AppSettings, sourceId: String): List<DiscoveredFile> {
        try {
            val parts = sourceId.removePrefix("WEBDAV://").split("|")
            val url = parts.getOrNull(0) ?: return emptyList()
            val path = parts.getOrNull(1) ?: ""
            val cred = settings.webdavHistory.firstOrNull { it.url == url && it.path == path } ?: return emptyList()
            // Each path segment is percent-encoded on its own, so the slashes stay separators. An
            // empty path splits into one empty segment and joins back to "", which selects the
            // "$url/REC/" form.
            val subPath = cred.path.split("/").joinToString("/") { java.net.URLEncoder.encode(it, "UTF-8").replace("+", "%20") }
            val base    = if (subPath.isNotEmpty()) "$url/$subPath/REC/" else "$url/REC/"
            val auth    = StringUtils.buildAuthHeader(cred.user, cred.pass)
            // Asks only for the name, size and modification date of each entry.
            val xml = """<?xml version="1.0" encoding="utf-8" ?>
<propfind xmlns="DAV:">
    <prop>
        <displayname/>
        <getcontentlength/>
        <getlastmodified/>
    </prop>
</propfind>"""
            val req = Request.Builder()
                .url(base)
                .method("PROPFIND", xml.toByteArray().toRequestBody(null, 0, xml.toByteArray().size))
                .header("Authorization", auth)
                .header("Depth", "1")
                .header("User-Agent", "DashPlayer/1.0 (Android)")
                .header("Accept", "*/*")
                .build()
            val resp = httpClient.newCall(req).execute()
            // use closes the response on every path, including the early return when the body is
            // null.
            resp.use { r ->
                if (r.isSuccessful) {
                    val xmlStr = r.body?.string() ?: return emptyList()
                    val files  = parseDavResponses(xmlStr, base)
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR", "[Registry] WebDAV-Scan: HTTP ${r.code}, ${files.size} .ts-Dateien gefunden auf $base")
                    return files
                } else {
                    if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Registry] WebDAV-Scan PROPFIND HTTP ${r.code} auf $base")
                }
            }
            // Reached after any non-2xx status, which yields no files.
            return emptyList()
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Registry] WebDAV-Scan Fehler: ${e.message}")
            return emptyList()
        }
    }

    /**
     * Runs entirely on the IO dispatcher. Results are concatenated in this order: local files,
     * then each SMB entry, then each WebDAV entry. Each scan function returns an empty list on
     * failure, so one unreachable server does not stop the others. USB folders are not included
     * here.
     */
    suspend fun listAllRecordings(context: Context): List<DiscoveredFile> =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val settings = AppSettings(context)
            val all = mutableListOf<DiscoveredFile>()
            all += listLocalFiles()
            for (smb in settings.smbHistory) all += scanSmb(settings, "SMB://${smb.ip}|${smb.path}")
            for (dav in settings.webdavHistory) all += scanWebDav(settings, "WEBDAV://${dav.url}|${dav.path}")
            all
        }

    /**
     * The response is treated as text and matched with regexes rather than parsed as XML. Any
     * namespace prefix such as "D:" or "d:" is accepted in any letter case.
     */
    fun parseDavResponses(xml: String, baseUrl: String): List<DiscoveredFile> {
        val results = mutableListOf<DiscoveredFile>()
        val responseRegex = Regex(
            """<(?:[a-zA-Z]+:)?response(?:\s[^>]*)?>""",
            RegexOption.IGNORE_CASE
        )
        val hrefRegex = Regex(
            """<(?:[a-zA-Z]+:)?href>([^<]+)</(?:[a-zA-Z]+:)?href>""",
            RegexOption.IGNORE_CASE
        )
        val lenRegex = Regex(
            """<(?:[a-zA-Z]+:)?getcontentlength>([^<]+)</(?:[a-zA-Z]+:)?getcontentlength>""",
            RegexOption.IGNORE_CASE
        )
        val modRegex = Regex(
            """<(?:[a-zA-Z]+:)?getlastmodified>([^<]+)</(?:[a-zA-Z]+:)?getlastmodified>""",
            RegexOption.IGNORE_CASE
        )

        // Antwort an den <response>-Tags in einzelne Bloecke zerlegen
        val responseBlocks = responseRegex.split(xml)
        // The text before the first response tag has no href and is skipped by the continue below.
        // So is the REC collection's own entry: its href ends in "/", which leaves an empty file
        // name.
        for (block in responseBlocks) {
            val hrefEntry = hrefRegex.find(block) ?: continue
            val rawHref = hrefEntry.groupValues[1]
            val rawFilename = rawHref.substringAfterLast('/')
            
            // Dekodiere URL-Entities im Dateinamen zum Suffixfiltern (z.B. %7E -> ~)
            val decodedFileName = try { java.net.URLDecoder.decode(rawFilename, "UTF-8") } catch (_: Exception) { rawFilename }
            
            // Roh oder dekodiert muss der Name auf .ts enden
            if (!rawFilename.endsWith(".ts", ignoreCase = true) && !decodedFileName.endsWith(".ts", ignoreCase = true)) continue

            val lenEntry = lenRegex.find(block)
            // A missing or non-numeric content length becomes 0.
            val length = lenEntry?.groupValues?.get(1)?.toLongOrNull() ?: 0L

            val modEntry = modRegex.find(block)
            val modDate = modEntry?.groupValues?.get(1) ?: ""
            // Expects the HTTP date form, such as "Tue, 05 Mar 2024 20:15:00 GMT". A missing or
            // unparsable date falls back to the current time.
            val modTs = try {
                java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.US)
                    .parse(modDate)?.time ?: System.currentTimeMillis()
            } catch (_: Exception) { System.currentTimeMillis() }

            // A malformed percent escape falls back to the raw href, like the filename decode
            // above. A "+" in the href is kept as a plus sign.
            val displayName = try { java.net.URLDecoder.decode(rawHref.replace("+", "%2B"), "UTF-8") } catch (_: Exception) { rawHref }
            val url = if (rawHref.startsWith("http")) {
                rawHref
            } else {
                val base = java.net.URL(baseUrl)
                val proto = base.protocol; val host = base.host
                val port = if (base.port != -1) ":${base.port}" else ""
                "$proto://$host$port$rawHref"
            }

            results.add(DiscoveredFile(displayName.substringAfterLast("/"), url, length, modTs))
        }
        return results
    }

    fun toPlayableUrl(context: android.content.Context?, path: String): String {
        return when {
            path.startsWith("LOCAL:") -> "file://${path.removePrefix("LOCAL:")}"
            path.startsWith("USB:")   -> "file://${path.removePrefix("USB:")}"
            // WebDAV-Zugangsdaten in die URL einbetten
            (path.startsWith("http://") || path.startsWith("https://")) && context != null -> {
                try {
                    val settings = AppSettings(context)
                    // The first WebDAV entry whose URL is a prefix of the path supplies the
                    // credentials.
                    val match = settings.webdavHistory.firstOrNull { path.startsWith(it.url) }
                    
                    if (match != null && match.user.isNotBlank()) {
                        val u = java.net.URL(path)
                        val safeUser = java.net.URLEncoder.encode(match.user, "UTF-8").replace("+", "%20")
                        val safePass = java.net.URLEncoder.encode(match.pass, "UTF-8").replace("+", "%20")
                        val portTag = if (u.port != -1) ":${u.port}" else ""
                        // u.file is the path plus any query string, so both survive the rebuild
                        // with "user:pass@" placed in front of the host.
                        val fileTag = u.file
                        "${u.protocol}://$safeUser:$safePass@${u.host}$portTag$fileTag"
                    } else {
                        path
                    }
                } catch (e: Exception) {
                    if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Registry] toPlayableUrl WebDAV-Auth-Embed fehlgeschlagen: ${e.message}")
                    path
                }
            }
            else                      -> path
        }
    }

    // ============================================================
    // EPG-Sidecar + Thumbnail (Meta-Verzeichnis)
    // Layout: <verzeichnis>/meta/<dateiname>.ts.epg.json + .ts.jpg
    // ============================================================

    fun metaEpgPath(tsPath: String): String {
        // Example: "/x/REC/show.ts" gives "/x/REC/meta/show.ts.epg.json". A path without any slash
        // gets only the suffix, with no meta folder. A name such as "show.TS" has its extension
        // normalised to ".ts", and a name that lacks .ts gets ".ts" added before ".epg.json".
        val slash = tsPath.lastIndexOf('/')
        if (slash < 0) return "${tsPath}.epg.json"
        val dir  = tsPath.substring(0, slash)
        val file = tsPath.substring(slash + 1)
        // Basename ohne .ts/.TS
        val baseNoExt = if (file.lowercase().endsWith(".ts")) file.substring(0, file.length - 3) else file
        return "$dir/meta/$baseNoExt.ts.epg.json"
    }

    /**
     * Preview image of a finished recording without EPG artwork: a frame from a tenth into the
     * file, saved as JPEG at metaThumbnailPath. Only recordings on this device (LOCAL:, USB: or a
     * plain file path) can be read frame by frame; for SMB and WebDAV recordings, and when no
     * frame can be read, the result is null. Returns the image's file path.
     */
    fun generateThumbnail(context: Context, filePath: String): String? {
        // Only these three forms name a file readable on this device; any other path returns null
        // before a retriever is created.
        val localPath = when {
            filePath.startsWith("LOCAL:") -> filePath.removePrefix("LOCAL:")
            filePath.startsWith("USB:") -> filePath.removePrefix("USB:")
            filePath.startsWith("/") -> filePath
            else -> return null
        }
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(localPath)
            // A missing duration is treated as 0, so the frame is taken from the start.
            val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            // The time is in microseconds: a 60-minute file (3,600,000 ms) gives 360,000,000 µs,
            // which is minute 6. CLOSEST_SYNC picks the nearest keyframe, not the exact frame.
            val frame = retriever.getFrameAtTime(durationMs * 1000L / 10L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) ?: return null
            val thumbFile = File(metaThumbnailPath(localPath))
            thumbFile.parentFile?.mkdirs()
            FileOutputStream(thumbFile).use { frame.compress(Bitmap.CompressFormat.JPEG, 85, it) }
            // The bitmap is freed only after the JPEG has been written.
            frame.recycle()
            return thumbFile.absolutePath
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Registry] Vorschaubild fehlgeschlagen: ${e.message}")
            return null
        } finally {
            // Runs after the success path, the null-frame return and the error path alike.
            retriever.release()
        }
    }

    /**
     * Prepares the recordings' artwork before the recordings are listed (RemoteApiServer): every
     * recording on this device (listLocalFiles) that has no preview image yet gets one
     * (generateThumbnail). SMB and WebDAV recordings have none to make.
     */
    suspend fun prepare(context: Context) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        for (file in listLocalFiles()) {
            // The path carries the LOCAL: prefix from listLocalFiles; stripping it gives the same
            // thumbnail path that generateThumbnail computes. Files whose JPEG already exists are
            // skipped, so calling this again only fills in the missing ones.
            val localPath = file.absolutePath.removePrefix("LOCAL:")
            if (!File(metaThumbnailPath(localPath)).exists()) generateThumbnail(context, file.absolutePath)
        }
    }

    /**
     * Uses the same layout rules as metaEpgPath, ending in ".ts.jpg"; for example,
     * "/x/REC/show.ts" gives "/x/REC/meta/show.ts.jpg".
     */
    fun metaThumbnailPath(tsPath: String): String {
        val slash = tsPath.lastIndexOf('/')
        if (slash < 0) return "${tsPath}.jpg"
        val dir  = tsPath.substring(0, slash)
        val file = tsPath.substring(slash + 1)
        val baseNoExt = if (file.lowercase().endsWith(".ts")) file.substring(0, file.length - 3) else file
        return "$dir/meta/$baseNoExt.ts.jpg"
    }

    fun deleteMetadataFiles(context: Context, tsPath: String, extraPath: String) {
        val extraFiles = listOf(
            metaEpgPath(tsPath),
            metaThumbnailPath(tsPath),
            extraPath
        )

        // Each path has its own try, so a failure on one file does not stop the deletion of the
        // others. A path with no known prefix is passed over without any action.
        for (path in extraFiles) {
            try {
                when {
                    path.startsWith("LOCAL:") -> {
                        val f = File(path.removePrefix("LOCAL:"))
                        if (f.exists()) f.delete()
                    }
                    path.startsWith("USB:") -> {
                        val f = File(path.removePrefix("USB:"))
                        if (f.exists()) f.delete()
                    }
                    path.startsWith("smb://") -> {
                        val smbFile = jcifs.smb.SmbFile(path)
                        if (smbFile.exists()) smbFile.delete()
                    }
                    path.startsWith("http") -> {
                        val credMatch = AppSettings(context).webdavHistory.firstOrNull { path.startsWith(it.url) }
                        // Without a matching WebDAV entry, the file is left alone.
                        if (credMatch != null) {
                            val auth = StringUtils.buildAuthHeader(credMatch.user, credMatch.pass)
                            val delConn = java.net.URL(path).openConnection() as java.net.HttpURLConnection
                            try {
                                delConn.requestMethod = "DELETE"
                                delConn.setRequestProperty("Authorization", auth)
                                delConn.connectTimeout = 10_000
                                delConn.readTimeout = 15_000
                                // Reading responseCode is what sends the DELETE; the status itself
                                // is not checked.
                                delConn.responseCode
                            } finally {
                                delConn.disconnect()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Registry] Meta-Delete für '$path' fehlgeschlagen: ${e.message}")
            }
        }
    }

    /** Legt das meta/-Verzeichnis neben der Aufnahme an
     *  (lokal/USB/SMB per mkdirs, WebDAV per MKCOL). */
    fun ensureMetaDirectory(context: Context, sourcePath: String) {
        // Any failure here is swallowed. Callers get no result and must not count on the folder
        // existing afterwards.
        try {
            // The meta folder is derived from the sidecar path, so it keeps the source's prefix;
            // for example, "LOCAL:/x/REC/a.ts" gives "LOCAL:/x/REC/meta".
            val metaFile = metaEpgPath(sourcePath)
            val slash = metaFile.lastIndexOf('/')
            // A path with no slash, or only a leading one, has no folder to create.
            if (slash <= 0) return
            val metaDirUrl = metaFile.substring(0, slash)

            when {
                sourcePath.startsWith("LOCAL:") -> File(metaDirUrl.removePrefix("LOCAL:")).mkdirs()
                sourcePath.startsWith("USB:")   -> File(metaDirUrl.removePrefix("USB:")).mkdirs()
                sourcePath.startsWith("smb://") -> {
                    // jcifs treats a URL ending in "/" as a directory, so the slash is added
                    // before mkdirs.
                    val dir = jcifs.smb.SmbFile(metaDirUrl + "/")
                    if (!dir.exists()) dir.mkdirs()
                }
                sourcePath.startsWith("http")   -> {
                    val credMatch = AppSettings(context).webdavHistory.firstOrNull { sourcePath.startsWith(it.url) } ?: return
                    val authHeader = StringUtils.buildAuthHeader(credMatch.user, credMatch.pass)
                    try {
                        // MKCOL is sent even when the folder already exists; the resulting status,
                        // such as 405, is only logged.
                        val mkcolReq = Request.Builder().url(metaDirUrl).method("MKCOL", null)
                        mkcolReq.header("Authorization", authHeader)
                        mkcolReq.header("User-Agent", "DashPlayer/1.0 (Android)")
                        httpClient.newCall(mkcolReq.build()).execute().use { 
                            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR", "[Registry] MKCOL $metaDirUrl → HTTP ${it.code}")
                        }
                    } catch (mkcolEx: Exception) {
                        if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Registry] MKCOL meta-Verzeichnis fehlgeschlagen: ${mkcolEx.message}")
                    }
                }
            }
        } catch (_: Exception) {}
    }

    /**
     * The loc value or the path prefix selects the branch, checked in this order: local, USB, SMB,
     * WebDAV. The result is true on success. For SMB it is also true when the file was already
     * gone.
     */
    fun deleteFile(context: android.content.Context, filePath: String, loc: String): Boolean {
        return try {
            when {
                loc == "LOCAL_INTERNAL" || filePath.startsWith("LOCAL:") -> {
                    val path = filePath.removePrefix("LOCAL:")
                    File(path).delete()
                }
                loc == "USB" || filePath.startsWith("USB:") -> {
                    val path = filePath.removePrefix("USB:")
                    File(path).delete()
                }
                loc == "SMB" || filePath.startsWith("smb://") -> {
                    val smbFile = jcifs.smb.SmbFile(filePath)
                    if (smbFile.exists()) smbFile.delete()
                    true
                }
                (loc == "WEBDAV" || filePath.startsWith("http")) -> {
                    // Without a matching WebDAV entry, no request is made and the result is false.
                    val cred = AppSettings(context).webdavHistory.firstOrNull { filePath.startsWith(it.url) } ?: return false
                    val auth = StringUtils.buildAuthHeader(cred.user, cred.pass)
                    val req = Request.Builder().url(filePath).delete().header("Authorization", auth).build()
                    
                    // Only a 2xx status counts as deleted.
                    httpClient.newCall(req).execute().use { response ->
                        response.code in 200..299
                    }
                }
                else -> false
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Registry] deleteFile Fehler: ${e.message}")
            false
        }
    }

    // ================================================================
    // Dateinamen-Heuristik
    // ================================================================

    /** Teil vor dem letzten Unterstrich (ohne Datums-Suffix), sonst der ganze Name. */
    fun parsePrefixTitle(fileName: String): String {
        // Example: "Tatort_Der_Fall_12.03.2024.ts" loses ".ts" and the date, leaving
        // "Tatort_Der_Fall", and returns "Tatort Der". "News.ts" has no inner underscore and
        // returns "News".
        val base = fileName.removeSuffix(".ts").removeSuffix(".TS")
        val cleanNoDate = base.replace(Regex("_?\\d{2}\\.\\d{2}\\.\\d{4}$"), "").trim('_')
        val lastUnder = cleanNoDate.lastIndexOf('_')
        // An underscore at the very start or end does not split; the underscores have already been
        // trimmed from both ends.
        return if (lastUnder > 0 && lastUnder < cleanNoDate.length - 1) {
            cleanNoDate.substring(0, lastUnder).replace("_", " ").trim()
        } else {
            cleanNoDate.replace("_", " ").trim()
        }
    }

    /** Teil nach dem letzten Unterstrich (ohne Datums-Suffix), sonst leer. */
    fun parseSuffixTitle(fileName: String): String {
        val base = fileName.removeSuffix(".ts").removeSuffix(".TS")
        // Uses the same cleanup as parsePrefixTitle; for "Tatort_Der_Fall_12.03.2024.ts" it
        // returns "Fall".
        val cleanNoDate = base.replace(Regex("_?\\d{2}\\.\\d{2}\\.\\d{4}$"), "").trim('_')
        val lastUnder = cleanNoDate.lastIndexOf('_')
        return if (lastUnder > 0 && lastUnder < cleanNoDate.length - 1) {
            cleanNoDate.substring(lastUnder + 1).replace("_", " ").trim()
        } else {
            ""
        }
    }

    /**
     * Writes the first sidecar for a recording that has just started. The title is playingTitle
     * unless that is "-" or empty, in which case the channel name is used. Start and end are both
     * set to startMs, and no logo or thumbnail is given. The plot comes from the current EPG
     * entry, if there is one.
     */
    suspend fun writeInitialSidecar(
        context: Context,
        sourcePath: String,
        channelName: String,
        playingTitle: String,
        group: String,
        startMs: Long,
        currentEpg: EpgEntry?
    ) {
        try {
            val description = currentEpg?.description
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                writeEpgSidecar(
                    context, sourcePath,
                    title = if (playingTitle != "-" && playingTitle.isNotEmpty()) playingTitle else channelName,
                    channelName = channelName, logoUrl = null, plot = description,
                    startTimeMs = startMs, endTimeMs = startMs,
                    epgSnapshot = currentEpg, thumbnailPath = null
                )
            }
            // Logged only after the IO block has returned without throwing. A failure inside it is
            // caught below, so the recording goes on without the sidecar.
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PVR", "[Registry] ✅ Initial-Sidecar geschrieben: ${metaEpgPath(sourcePath)}")
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Registry] Initial-Sidecar fehlgeschlagen: ${e.message}")
        }
    }
}
