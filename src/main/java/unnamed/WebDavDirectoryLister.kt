/*
 * Lists the direct children of a WebDAV folder by sending a PROPFIND request that asks only for
 * each entry's display name and resource type, then walking the XML reply with a pull parser. Loop
 * variables carry the current entry's href, name and collection flag: they are reset at each
 * response start tag and turned into a WebDavFile at its end tag.
 */
package unnamed

import android.net.Uri
import android.util.Xml
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class WebDavDirectoryLister(
    private val url: String,
    private val user: String?,
    private val pass: String?
) {
    suspend fun list(): List<WebDavFile> {
        val files = mutableListOf<WebDavFile>()
        val request = okhttp3.Request.Builder().apply {
            url(url)
            // The Basic auth header is added only when both user and password are non-blank.
            if (!user.isNullOrBlank() && !pass.isNullOrBlank()) {
                header("Authorization", okhttp3.Credentials.basic(user, pass))
            }
            // Depth 1 limits the reply to the folder itself plus its immediate children.
            header("Depth", "1")
            method("PROPFIND", "<?xml version=\"1.0\" encoding=\"utf-8\" ?><D:propfind xmlns:D=\"DAV:\"><D:prop><D:displayname/><D:resourcetype/></D:prop></D:propfind>"
                .toRequestBody("application/xml; charset=utf-8".toMediaType()))
        }.build()

        // The response is closed by use, and a missing body yields an empty list instead of an
        // error.
        val xml = MediaFileUtils.HTTP_CLIENT.newCall(request).execute().use {
            if (!it.isSuccessful) throw Exception("WebDAV Error: ${it.message}")
            it.body?.string()
        } ?: return emptyList()

        val parser = Xml.newPullParser().apply { setInput(StringReader(xml)) }
        var eventType = parser.eventType
        var text = ""
        var href = ""
        var displayName = ""
        var isCollection = false

        while (eventType != XmlPullParser.END_DOCUMENT) {
            val name = parser.name?.lowercase().orEmpty()
            when (eventType) {
                XmlPullParser.START_TAG -> when {
                    name.equals("response", ignoreCase = false) -> {
                        href = ""
                        displayName = ""
                        isCollection = false
                    }
                    // A collection element inside resourcetype marks the current entry as a
                    // folder.
                    name.equals("collection", ignoreCase = false) -> {
                        isCollection = true
                    }
                }
                XmlPullParser.END_TAG -> {
                    when {
                        name.equals("href", ignoreCase = false) -> {
                            href = text
                        }
                        name.equals("displayname", ignoreCase = false) -> {
                            displayName = text
                        }
                        name.equals("response", ignoreCase = false) -> {
                            // Fall back to the last path segment of the href when no display name was sent
                            if (displayName.isBlank() && href.isNotBlank()) {
                                // Example: href "/dav/photos/" gives the name "photos".
                                displayName = href.trimEnd('/').substringAfterLast('/')
                            }
                            // Percent escapes are decoded here, so "my%20file" becomes "my file".
                            displayName = Uri.decode(displayName)
                            // Both paths lose trailing slashes before comparing, so a url ending
                            // in "/dav/" and an href of "/dav" both give "/dav".
                            val baseDir = Uri.parse(url).path?.trimEnd('/') ?: ""
                            val responsePath = Uri.parse(href).path?.trimEnd('/') ?: ""
                            // Skip the entry describing the listed directory itself
                            if (baseDir != responsePath && displayName.isNotBlank() && href.isNotBlank()) {
                                files.add(WebDavFile(isCollection, displayName, href))
                            }
                        }
                    }
                    // Clearing text at every end tag stops one element's text being reused for the
                    // next.
                    text = ""
                }
                XmlPullParser.TEXT -> text = parser.text.orEmpty()
            }
            eventType = parser.next()
        }

        return files
    }
}
