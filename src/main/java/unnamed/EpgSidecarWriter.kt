package unnamed

import android.content.Context
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import jcifs.smb.SmbFile
import jcifs.smb.SmbFileOutputStream
import org.json.JSONObject

/**
 * PVR: Schreibt die .epg.json Sidecar-Datei zur Aufnahme.
 *
 * Unterstuetzt LOCAL:/USB:, smb:// und http/s (WebDAV-PUT). Bei HTTP werden
 * die Zugangsdaten des ersten WebDAV-History-Eintrags verwendet, dessen URL
 * ein Praefix des Pfads ist. Fehlt ein solcher Eintrag oder passt kein
 * Pfadschema, wird nichts geschrieben.
 */
suspend fun writeEpgSidecar(
    context: Context,
    filePath: String,
    title: String,
    channelName: String,
    logoUrl: String?,
    plot: String?,
    startTimeMs: Long,
    endTimeMs: Long,
    epgSnapshot: EpgEntry?,
    thumbnailPath: String?
) {
    // Runs before anything else so the meta directory is prepared before any branch below writes
    // into it.
    ArtworkRepository.ensureMetaDirectory(context, filePath)

    val json = JSONObject()
    json.put("title", title)
    json.put("channelName", channelName)
    // Posterbild-Prioritaet: (1) iconUrl aus dem EPG-Snapshot, (2) thumbnailPath, (3) logoUrl.
    val posterUrl = epgSnapshot?.iconUrl?.takeIf { it.isNotBlank() }
        ?: thumbnailPath?.takeIf { it.isNotBlank() }
        ?: logoUrl?.takeIf { it.isNotBlank() }
    // With no non-blank candidate the logoUrl key is left out entirely. Example: a snapshot icon
    // "a" and logoUrl "b" give logoUrl="a" and channelLogoUrl="b".
    posterUrl?.let { json.put("logoUrl", it) }
    // Senderlogo zusaetzlich separat ablegen.
    logoUrl?.takeIf { it.isNotBlank() }?.let { json.put("channelLogoUrl", it) }
    // Unlike the EPG fields, plot and thumbnailPath are skipped only when null, so blank strings
    // are still written.
    plot?.let { json.put("plot", it) }
    json.put("recStartMs", startTimeMs)
    json.put("recEndMs", endTimeMs)
    thumbnailPath?.let { json.put("thumbnailPath", it) }

    if (epgSnapshot != null) {
        val epgObj = JSONObject()
        // start, end and title are always written. Every other EPG field is added only when it is
        // non-null and, for strings, non-blank.
        epgObj.put("start", epgSnapshot.start)
        epgObj.put("end", epgSnapshot.end)
        epgObj.put("title", epgSnapshot.title)
        epgSnapshot.description?.takeIf { it.isNotBlank() }?.let { epgObj.put("description", it) }
        epgSnapshot.iconUrl?.takeIf { it.isNotBlank() }?.let { epgObj.put("iconUrl", it) }
        epgSnapshot.categories?.takeIf { it.isNotBlank() }?.let { epgObj.put("categories", it) }
        epgSnapshot.year?.let { epgObj.put("year", it) }
        epgSnapshot.episodeNum?.takeIf { it.isNotBlank() }?.let { epgObj.put("episodeNum", it) }
        epgSnapshot.rating?.takeIf { it.isNotBlank() }?.let { epgObj.put("rating", it) }
        epgSnapshot.starRating?.takeIf { it.isNotBlank() }?.let { epgObj.put("starRating", it) }
        epgSnapshot.director?.takeIf { it.isNotBlank() }?.let { epgObj.put("director", it) }
        epgSnapshot.actors?.takeIf { it.isNotBlank() }?.let { epgObj.put("actors", it) }
        epgSnapshot.country?.takeIf { it.isNotBlank() }?.let { epgObj.put("country", it) }
        json.put("epg", epgObj)
    }

    // Schema-Version der Sidecar-Datei
    json.put("version", 1)

    // Pretty-printed with an indent of two; every branch writes this whole string in one piece.
    val jsonStr = json.toString(2)
    val sidecarPath = ArtworkRepository.metaEpgPath(filePath)

    // Pfadtyp anhand des urspruenglichen filePath entscheiden und schreiben.
    when {
        // The branch is picked from filePath, but the prefix is stripped from sidecarPath, so both
        // must carry the same LOCAL: or USB: form.
        filePath.startsWith("LOCAL:") -> {
            val f = File(sidecarPath.removePrefix("LOCAL:"))
            f.writeText(jsonStr, Charsets.UTF_8)
        }
        filePath.startsWith("USB:") -> {
            val f = File(sidecarPath.removePrefix("USB:"))
            f.writeText(jsonStr, Charsets.UTF_8)
        }

        filePath.startsWith("smb://") -> {
            val sfile = SmbFile(sidecarPath)
            // append is false, so an existing sidecar is overwritten rather than extended.
            SmbFileOutputStream(sfile, false).use { out -> out.write(jsonStr.toByteArray(Charsets.UTF_8)) }
        }

        // WebDAV-PUT mit den Zugangsdaten des ersten passenden History-Eintrags.
        filePath.startsWith("http") -> {
            val historyList = AppSettings(context).getWebdavHistory()
            // The first history entry whose url is a prefix of filePath wins, so list order
            // decides between overlapping entries. No match means no write and no log.
            val matchedSource = historyList.firstOrNull { filePath.startsWith(it.url) }
            if (matchedSource != null) {
                val authHeader = StringUtils.buildAuthHeader(matchedSource.user, matchedSource.pass)
                val bytes = jsonStr.toByteArray(Charsets.UTF_8)
                // The PUT targets sidecarPath, whereas the credential lookup above matched against
                // filePath.
                val conn = URL(sidecarPath).openConnection() as HttpURLConnection
                try {
                    conn.requestMethod = "PUT"
                    conn.doOutput = true
                    conn.useCaches = false
                    conn.setRequestProperty("Authorization", authHeader)
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    conn.setRequestProperty("User-Agent", "DashPlayer/1.0 (Android)")
                    conn.setRequestProperty("Accept", "*/*")
                    // Sends the body with a Content-Length of bytes.size instead of buffering or
                    // chunking it.
                    conn.setFixedLengthStreamingMode(bytes.size)
                    conn.connectTimeout = 10000
                    conn.readTimeout = 15000
                    conn.outputStream.use { it.write(bytes) }
                    // Reading responseCode completes the request. Non-2xx codes are only logged
                    // and never thrown.
                    val code = conn.responseCode
                    if (code !in 200..299) {
                        // Fehlertext auf 300 Zeichen gekuerzt einsammeln; errorStream kann null sein.
                        val msg = try {
                            conn.errorStream?.let { es ->
                                es.bufferedReader(Charsets.UTF_8).readText().take(300)
                            }
                        } catch (e: Exception) {
                            null
                        }
                        if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_PVR", "[Registry] Sidecar PUT HTTP $code auf $sidecarPath — body='$msg'")
                    } else if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_PVR", "[Registry] Sidecar auf WebDAV geschrieben: HTTP $code")
                } finally {
                    // Runs on success, on HTTP error and on exception alike. Exceptions from
                    // connecting or writing still propagate to the caller.
                    conn.disconnect()
                }
            }
        }
    }
}
