package unnamed

import android.content.Context
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/** Local copies of the poster images of network movies (WebDAV/SMB scans). */
object MovieThumbnailCache {
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build()
    }

    /**
     * Downloads the image at url (with the "Name=value" headers of authHeader; an smb:// url through jcifs) into the cache
     * directory movie_thumbs, named by the URL's SHA-1, and returns the local file's URI. A file
     * already there is reused. Null when the download fails or returns no data.
     */
    @JvmStatic
    fun downloadThumb(context: Context, url: String, authHeader: String?): String? {
        val dir = File(context.cacheDir, "movie_thumbs")
        dir.mkdirs()
        val digest = MessageDigest.getInstance("SHA-1").digest(url.toByteArray(Charsets.UTF_8))
        val file = File(dir, digest.joinToString("") { "%02x".format(it) } + ".jpg")
        if (file.isFile && file.length() > 0L) return android.net.Uri.fromFile(file).toString()
        // An SMB scan's image (SmbMovieScanner) is read through jcifs; its spaces come as %20.
        if (url.startsWith("smb://")) return try {
            val tmp = File(dir, file.name + ".tmp")
            jcifs.smb.SmbFile(url.replace("%20", " ")).inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
            if (tmp.length() == 0L || !tmp.renameTo(file)) null.also { tmp.delete() } else android.net.Uri.fromFile(file).toString()
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.w("DASH_DEBUG_WEBDAV", "Thumbnail-Download fehlgeschlagen: ${e.message}")
            null
        }
        return try {
            val builder = Request.Builder().url(url)
            // authHeader holds "Name=value" header pairs (e.g. "Authorization=Basic ..."), as the
            // scans store them with the channel.
            authHeader?.split('\n', '&')?.forEach { pair ->
                val name = pair.substringBefore('=', "").trim()
                if (name.isNotEmpty()) builder.header(name, pair.substringAfter('=').trim())
            }
            client.newCall(builder.build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return null
                val tmp = File(dir, file.name + ".tmp")
                body.byteStream().use { input -> tmp.outputStream().use { input.copyTo(it) } }
                if (tmp.length() == 0L || !tmp.renameTo(file)) {
                    tmp.delete()
                    return null
                }
                android.net.Uri.fromFile(file).toString()
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.w("DASH_DEBUG_WEBDAV", "Thumbnail-Download fehlgeschlagen: ${e.message}")
            null
        }
    }
}
