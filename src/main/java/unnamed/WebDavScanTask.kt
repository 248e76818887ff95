/*
 * Lists one WebDAV directory and turns its video files into Channel entries, one per logical
 * group. Video files are grouped by the first capture of FILE_PART_PATTERN in their base name, or
 * the whole base name, with dots turned into spaces, and each group collects the absolute URLs of
 * its parts. A second pass through WebDavThumbScanner maps base names to image URLs, which are
 * matched against the first URL of each sorted group. Any exception is logged and rethrown as a
 * new Exception with only the message; on success the list is sorted with EpisodeComparator.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun webDavScanTask(
    serverUrl: String,
    directoryPath: String,
    user: String?,
    pass: String?,
    context: Context?,
    playlistId: Long,
    groupName: String?
): List<Channel> {
    val channels = mutableListOf<Channel>()
    try {
        val cleanServer = serverUrl.trimEnd('/')
        val cleanPath = directoryPath.trim('/')
        // Slashes are trimmed before joining, so a serverUrl ending in /dav/ and a directoryPath
        // of /Filme/ give .../dav/Filme/ with exactly one slash at each joint; a blank path gives
        // just the server plus a slash.
        val fullBasePath = if (cleanPath.isNotBlank()) "$cleanServer/$cleanPath/" else "$cleanServer/"
        // The credential string is built only when both user and pass are non-blank; NO_WRAP keeps
        // the Base64 token on one line. It is passed to downloadThumb and stored in every Channel.
        val basicAuth = if (!user.isNullOrBlank() && !pass.isNullOrBlank()) {
            val token = Base64.encodeToString("$user:$pass".toByteArray(), Base64.NO_WRAP)
            "Authorization=Basic $token"
        } else null
        val propfindBody = withContext(Dispatchers.IO) { WebDavDirectoryLister(fullBasePath, user, pass).list() }
        val groups = LinkedHashMap<String, MutableList<String>>()
        // Base names without extension are collected here and handed to the thumbnail scan.
        val videoNamesForCache = mutableSetOf<String>()

        // 1) Videodateien nach Gruppen sammeln
        propfindBody.forEach { item ->
            if (item.isDirectory) return@forEach
            val fullHref = item.href
            val fileName = item.name
            // A name without a dot yields an empty extension, which is then checked as ".".
            val extension = fileName.substringAfterLast(".", "").lowercase()
            if (!MediaFileUtils.VIDEO_EXTENSIONS.contains(".$extension")) return@forEach

            // Only the last extension is removed, so Show.S01E02.mkv gives Show.S01E02, and
            // without a FILE_PART_PATTERN match the group key becomes Show S01E02.
            val baseNameVideo = fileName.substringBeforeLast(".")
            videoNamesForCache.add(baseNameVideo)

            // Logischen Gruppennamen bestimmen
            val groupKey = (MediaFileUtils.FILE_PART_PATTERN.find(baseNameVideo, 0)?.groups?.get(1)?.toString()?.trim() ?: baseNameVideo)
                .replace(".", " ").trim()

            // Vollständige URL bauen (wir brauchen sie PRO Video)
            val fullUrl = if (fullHref.startsWith("http")) fullHref else {
                // A relative href gets the scheme, host and any explicit port of the server, but
                // not its path, so the href is joined as a path from the server root.
                val uri = Uri.parse(cleanServer)
                "${uri.scheme}://${uri.host}${if (uri.port != -1) ":${uri.port}" else ""}$fullHref"
            }

            // LinkedHashMap keeps groups in listing order until the final sort.
            groups.getOrPut(groupKey) { mutableListOf() }.add(fullUrl)
        }

        // 2) Thumbnail-Scan über WebDAV
        val thumbMap = withContext(Dispatchers.IO) { WebDavThumbScanner(fullBasePath, user, pass, videoNamesForCache).scan() }

        // 3) Channels bauen: Video.baseName ↔ thumbMap.key
        groups.forEach { (groupKey, videoUrls) ->
            videoUrls.sort()
            // Sorting first makes the parts follow the string order of their URLs inside the
            // combined value.
            val combinedUrl = videoUrls.joinToString("|||")
            val firstUrl = videoUrls.firstOrNull()
            // exakt derselbe baseName, den du oben für den thumbMap.keys gebaut hast
            val firstBaseName = firstUrl?.substringAfterLast('/')?.let { Uri.decode(it) } ?.substringBeforeLast('.') ?: groupKey
            // The key comes from the last segment of the first sorted URL, URL-decoded and
            // stripped of its extension, falling back to groupKey.
            val jpgUrl = thumbMap[firstBaseName]
            // With a context, a downloaded thumbnail is preferred over the remote image URL;
            // without any image URL the placeholder resource is used either way.
            val thumbUrl = if (jpgUrl != null && context != null) { MovieThumbnailCache.downloadThumb(context, jpgUrl, basicAuth) ?: jpgUrl }
            else jpgUrl ?: "android.resource://com.drasatix.player/drawable/ic_movie_placeholder"
            channels.add(Channel(0L, playlistId, groupKey, groupName, combinedUrl, thumbUrl, "", null, null, null, null, basicAuth, null, null, null, null, "webdav", false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, 0, null, 0L))
        }
        if (SupportLogger.isActive()) SupportLogger.d("DASH_DEBUG_WEBDAV", "✅ WebDAV-Scan: ${channels.size} Filme, ${thumbMap.size} Thumbnails")
    } catch (e: Exception) {
        if (SupportLogger.isActive()) SupportLogger.w("DASH_DEBUG_WEBDAV", "WebDAV-Scan fehlgeschlagen${"\n"}${Log.getStackTraceString(e)}")
        // The original exception is not attached as cause, so callers only see its message.
        throw Exception("Fehler beim WebDAV-Scan: ${e.message}")
    }
    // Sorting happens only on the success path, after all groups are built.
    return channels.sortedWith(EpisodeComparator())
}
