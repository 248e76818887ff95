/*
 * Scans one SMB folder, without descending into subfolders, for video files and turns each movie
 * into a Channel for the given playlist and group. Files are grouped under a cleaned name, with
 * names matched by PART_PATTERN folded into their base, and each group's sorted URLs are joined
 * with '|||' into one field. Thumbnails from SmbThumbnails.scanSmbThumbnails are matched by the
 * base name of the first file in the group. A thumbnail is cached locally when a context is given,
 * and a placeholder is used when none matches. Any failure is logged and ends the scan with the
 * movies collected so far.
 */
package unnamed

import android.content.Context
import android.util.Log
import java.net.URLEncoder
import java.util.Locale
import jcifs.smb.SmbFile

class SmbMovieScanner(
    private val user: String?,
    private val pass: String?,
    private val path: String,
    private val ip: String,
    private val context: Context?,
    private val playlistId: Long,
    private val groupName: String
) {
    suspend fun scan(): List<Channel> {
        val movies = mutableListOf<Channel>()
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "🎬 Starte SMB Movie Scan auf: $ip/$path")
        }
        try {
            // URLEncoder encodes spaces form-style as '+', which would not mean a space in a URL,
            // so '+' is turned into %20; for example, 'my pass' becomes my%20pass.
            val encodedUser = user?.let { URLEncoder.encode(it, "UTF-8").replace("+", "%20") } ?: ""
            val encodedPass = pass?.let { URLEncoder.encode(it, "UTF-8").replace("+", "%20") } ?: ""
            // Credentials are added only if either one is non-empty; a user alone gives 'user:@'.
            val auth = if (encodedUser.isNotEmpty() || encodedPass.isNotEmpty()) "${encodedUser}:${encodedPass}@" else ""
            val trimmedPath = path.trim('/')
            // Slashes are trimmed so the URL has one separator and ends in '/', as jcifs expects
            // for directories; for example, '/movies/' and 'movies' both give 'movies/'.
            val pathStr = if (trimmedPath.isEmpty()) "" else "$trimmedPath/"
            val smbUrl = "smb://$auth$ip/$pathStr"
            // Same location without credentials, used for logging
            val logUrl = "smb://$ip/$pathStr"
            val rootDir = SmbFile(smbUrl)
            // A missing path or a path that is not a directory returns an empty list without
            // throwing.
            if (!rootDir.exists() || !rootDir.isDirectory) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", "❌ SMB Pfad existiert nicht oder ist kein Ordner: $logUrl")
                }
                return emptyList()
            }
            val mediaMap = mutableMapOf<String, MutableList<String>>()
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "🔍 Lese Dateiliste von $logUrl...")
            }
            // A LinkedHashSet keeps the order in which names are found and drops duplicate base
            // names.
            val thumbAnchors = LinkedHashSet<String>()
            val files = rootDir.listFiles() ?: emptyArray()
            for (file in files) {
                if (file.isFile) {
                    val fileName = file.name
                    // The extension after the last dot is lowercased and checked with its dot
                    // restored; for example, 'Film.MKV' is checked as '.mkv'.
                    val ext = fileName.substringAfterLast(".", "").lowercase(Locale.ROOT)
                    if (SmbThumbnails.VIDEO_EXTENSIONS.contains(".$ext")) {
                        var rawName = fileName.substringBeforeLast(".")
                        // The anchor is the base name before part stripping, so thumbnails are
                        // looked up per file name.
                        thumbAnchors.add(rawName)
                        // When PART_PATTERN matches, its first capture group, trimmed, becomes the
                        // name, so files it treats as parts of one movie share one key.
                        val partMatch = SmbThumbnails.PART_PATTERN.find(rawName, 0)
                        if (partMatch != null) {
                            val partBase: String? = partMatch.groups[1]?.toString()
                            if (partBase != null) {
                                rawName = partBase.trim()
                            }
                        }
                        // Dots become spaces, so 'The.Movie' and 'The Movie' map to the same key.
                        val cleanKey = rawName.replace(".", " ").trim()
                        val fullUrl = file.url.toString().replace(" ", "%20")
                        mediaMap.getOrPut(cleanKey){ mutableListOf() }.add(fullUrl)
                    }
                }
            }
            val thumbMap = SmbThumbnails.scanSmbThumbnails(smbUrl, thumbAnchors)
            for ((key, urls) in mediaMap) {
                // Sorting puts the parts in string order before joining, and the first sorted URL
                // decides the thumbnail.
                urls.sort()
                val urlGroup = urls.joinToString("|||")
                val firstUrl = urls.firstOrNull()
                // Undoing the %20 escaping on the first URL's last segment recovers the file's
                // base name as it was added to thumbAnchors.
                val anchorSrc = if (firstUrl != null) {
                    val lastSegment = firstUrl.substringAfterLast('/')
                    val decoded = lastSegment.replace("%20", " ")
                    decoded.substringBeforeLast('.')
                } else { key }
                var mappedThumb = thumbMap[anchorSrc]
                // With a context, the thumbnail is downloaded and the local path is kept if one is
                // returned. Without a context, the matched remote thumbnail stays.
                if (mappedThumb != null && context != null) {
                    val localPath = MovieThumbnailCache.downloadThumb(context, mappedThumb, null)
                    if (localPath != null) {
                        mappedThumb = localPath
                    }
                } else {
                    // Only a missing thumbnail gets the bundled placeholder resource URI.
                    if (mappedThumb == null) mappedThumb = "android.resource://com.drasatix.player/drawable/ic_movie_placeholder"
                }
                movies.add(
                    Channel(0L, playlistId, key, groupName, urlGroup, mappedThumb, "", null, null, null, null, null, null, null, null, null, "smb", false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, 0, null, 0L)
                )
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "✅ SMB Scan beendet. ${movies.size} Filme zur Datenbank hinzugefügt. (${thumbMap.size} Thumbnails)")
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", "❌ Fehler beim SMB Scan: ${e.message}\n${Log.getStackTraceString(e)}")
            }
        }
        // The result is always a new list sorted by EpisodeComparator, even after an error.
        return movies.sortedWith(EpisodeComparator(2))
    }
}
