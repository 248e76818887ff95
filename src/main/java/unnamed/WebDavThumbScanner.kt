/*
 * Lists the meta/ folder under rootUrl over WebDAV and maps each .jpg thumbnail whose name without
 * extension matches a movie base name to its absolute URL. Other .jpg files are removed with an
 * HTTP DELETE. A listing failure returns an empty map, a failed delete is only logged, and any
 * other exception ends the scan with the matches found so far.
 */
package unnamed

import android.net.Uri
import okhttp3.Credentials
import okhttp3.Request

/**
 * Liest das meta/-Unterverzeichnis per PROPFIND und ordnet die .jpg-Thumbnails
 * den Filmen zu. Thumbnails ohne passenden Film werden per DELETE entfernt.
 */
internal class WebDavThumbScanner(
    private val rootUrl: String,
    private val user: String?,
    private val pass: String?,
    private val movieBaseNames: Set<String>,
) {
    suspend fun scan(): Map<String, String> {

        val vodIllustrationMap = mutableMapOf<String, String>()

        try {

            val metaUrl = rootUrl.trimEnd('/') + "/meta/"
            // Basic auth goes on the DELETE only when user and password are both non-null and
            // non-blank; otherwise no Authorization header is sent.
            val authHeader = if (user != null && !user.isBlank() && pass != null && !pass.isBlank()) Credentials.basic(user, pass) else null

            // meta/-Verzeichnis per PROPFIND listen
            val files = try {
                WebDavDirectoryLister(metaUrl, user, pass).list()
            } catch (e: Exception) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_WEBDAV", "[WebDAV] meta/ existiert nicht oder PROPFIND fehlgeschlagen: ${e.message}")
                return vodIllustrationMap
            }

            for (mf in files) {
                if (mf.isDirectory) continue
                val href = mf.href
                val lower = mf.name
                // The extension check ignores case, so both .jpg and .JPG pass.
                if (!lower.endsWith(".jpg", ignoreCase = true)) continue

                // Stamm des Dateinamens (ohne Extension) als Match-Schluessel
                val stem = lower.substringBeforeLast('.')

                val absoluteThumbUrl = if (href.startsWith("http")) {
                    href
                } else {
                    // Relative hrefs are joined to rootUrl's scheme, host and port; a port of -1
                    // means the Uri has no explicit port, so no colon segment is written.
                    val u = Uri.parse(rootUrl)
                    "${u.scheme}://${u.host}${if (u.port != -1) ":${u.port}" else ""}$href"
                }

                // Matching is exact and case-sensitive: stem Movie from Movie.jpg matches base
                // name Movie but not movie.
                if (movieBaseNames.contains(stem)) {
                    vodIllustrationMap[stem] = absoluteThumbUrl
                    continue
                }

                // Verwaistes Thumbnail loeschen
                try {
                    val builder = Request.Builder()
                    builder.url(absoluteThumbUrl)
                    builder.delete()
                    if (authHeader != null) {
                        builder.header("Authorization", authHeader)
                    }
                    // use closes the response whether the status is a success or not.
                    MediaFileUtils.HTTP_CLIENT.newCall(builder.build()).execute().use { response ->
                        val success = response.isSuccessful
                        val code = response.code
                        if (success) {
                            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_WEBDAV", "🗑 [WebDAV] Orphan-Thumb gelöscht: $lower ($code)")
                        } else {
                            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_WEBDAV", "[WebDAV] DELETE $lower fehlgeschlagen: $code")
                        }
                    }
                } catch (e: Exception) {
                    if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_WEBDAV", "[WebDAV] DELETE $lower Fehler: ${e.message}")
                }
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_WEBDAV", "[WebDAV] meta/ Scan fehlgeschlagen: ${e.message}")
        }
        return vodIllustrationMap
    }
}
