/*
 * Reads the JSON sidecar that ArtworkRepository.metaEpgPath derives for a media path, choosing
 * local file, SMB or authenticated HTTP access by the path's prefix. Any read or parse failure
 * yields null instead of an exception.
 */
package unnamed

import android.content.Context
import jcifs.smb.SmbFile
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

class ReadSidecarJsonContinuation(
    private val context: Context, private val filePath: String
) {
    suspend operator fun invoke(): JSONObject? {
        val sidecarPath = ArtworkRepository.metaEpgPath(filePath)
        var content: String? = null
        try {
            when {
                filePath.startsWith("LOCAL:") -> {
                    // The prefix is stripped only to get a file system path, and a missing file
                    // leaves content null.
                    val f = File(sidecarPath.removePrefix("LOCAL:")).takeIf { it.exists() }
                    if (f != null) content = f.readText(Charsets.UTF_8)
                }

                filePath.startsWith("USB:") -> {
                    val f = File(sidecarPath.removePrefix("USB:")).takeIf { it.exists() }
                    if (f != null) content = f.readText(Charsets.UTF_8)
                }

                filePath.startsWith("smb://") -> {
                    val f = SmbFile(sidecarPath)
                    if (f.exists()) content = f.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                }

                // This also matches https paths. The sidecar is fetched only when a saved WebDAV
                // server's url prefixes filePath, using the first such server's credentials.
                filePath.startsWith("http") -> {
                    val webdavList = AppSettings(context).getWebdavHistory()
                    val server = webdavList.firstOrNull { filePath.startsWith(it.url) }
                    if (server != null) {
                        val auth = StringUtils.basicAuth(server.user, server.pass)
                        val conn = URL(sidecarPath).openConnection() as HttpURLConnection
                        try {
                            conn.requestMethod = "GET"
                            conn.setRequestProperty("Authorization", auth)
                            conn.connectTimeout = 10_000
                            conn.readTimeout = 15_000
                            // Non-2xx responses leave content null rather than failing.
                            if (conn.responseCode in 200..299) {
                                content = conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                            }
                        } finally {
                            // Runs on success, error status and exception alike, releasing the
                            // connection.
                            conn.disconnect()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors from any branch are logged and swallowed, so the method falls through to
            // return null.
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PVR", "[Registry] Sidecar-Lesen fehlgeschlagen: ${e.message}")
        }
        // Blank content and text that JSONObject cannot parse both give null.
        return if (!content.isNullOrBlank()) {
            try {
                JSONObject(content)
            } catch (e: Exception) {
                null
            }
        } else null
    }
}
