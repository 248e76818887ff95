package unnamed

import java.io.InputStream

/**
 * Reads M3U/M3U8 playlist text into channels of one playlist. It reads back what the remote M3U
 * export writes: the #EXTINF attributes (tvg-id, tvg-name, tvg-logo, tvg-chno, group-title,
 * catchup, catchup-days, catchup-source, tvg-country, tvg-language, tvg-type, tvg-shift), the title
 * after the comma, #EXTGRP, the #KODIPROP inputstream.adaptive.* lines and #EXTVLCOPT http-user-agent
 * / http-referrer (kept in customHeaders as pipe-separated "Key=Value" pairs). The EPG address comes
 * from url-tvg or x-tvg-url in the #EXTM3U line. Ids, content hashes and m3uIndex are left at 0 for
 * the caller to set.
 */
object PlaylistParser {
    private val attributeRegex = Regex("([A-Za-z0-9_-]+)=\"([^\"]*)\"")

    fun parse(input: InputStream, playlistId: Long): M3uResult {
        val channels = ArrayList<Channel>()
        var epgUrl: String? = null
        var attrs: Map<String, String> = emptyMap()
        var title: String? = null
        var inEntry = false
        var extGroup: String? = null
        val kodiProps = HashMap<String, String>()
        val headerPairs = ArrayList<String>()
        input.bufferedReader(Charsets.UTF_8).useLines { lines ->
            for (raw in lines) {
                val line = raw.trim().removePrefix("\uFEFF")
                if (line.isEmpty()) continue
                when {
                    line.startsWith("#EXTM3U") -> {
                        val header = parseAttributes(line)
                        epgUrl = (header["url-tvg"] ?: header["x-tvg-url"])?.takeIf { it.isNotBlank() } ?: epgUrl
                    }
                    line.startsWith("#EXTINF") -> {
                        // A new #EXTINF starts a new entry; the lines of an entry without a URL are dropped.
                        val commaAt = titleCommaIndex(line)
                        attrs = parseAttributes(if (commaAt >= 0) line.substring(0, commaAt) else line)
                        title = if (commaAt >= 0) line.substring(commaAt + 1).trim() else null
                        inEntry = true
                        extGroup = null
                        kodiProps.clear()
                        headerPairs.clear()
                    }
                    line.startsWith("#EXTGRP:") -> extGroup = line.substringAfter(':').trim()
                    line.startsWith("#KODIPROP:") -> {
                        val prop = line.substringAfter(':')
                        val key = prop.substringBefore('=').trim()
                        if (prop.contains('=')) kodiProps[key] = prop.substringAfter('=').trim()
                    }
                    line.startsWith("#EXTVLCOPT:") -> {
                        val opt = line.substringAfter(':')
                        val value = opt.substringAfter('=', "").trim()
                        when (opt.substringBefore('=').trim().lowercase()) {
                            "http-user-agent" -> headerPairs.add("User-Agent=$value")
                            "http-referrer", "http-referer" -> headerPairs.add("Referer=$value")
                        }
                    }
                    line.startsWith("#") -> {}
                    else -> {
                        val a = if (inEntry) attrs else emptyMap()
                        channels.add(buildChannel(playlistId, line, a, if (inEntry) title else null,
                            if (inEntry) extGroup else null, kodiProps, headerPairs))
                        inEntry = false
                        attrs = emptyMap()
                        title = null
                        extGroup = null
                        kodiProps.clear()
                        headerPairs.clear()
                    }
                }
            }
        }
        return M3uResult(epgUrl, channels)
    }

    // The title starts after the first comma that is not inside a quoted attribute value.
    private fun titleCommaIndex(line: String): Int {
        var quoted = false
        for (i in line.indices) {
            when (line[i]) {
                '"' -> quoted = !quoted
                ',' -> if (!quoted) return i
            }
        }
        return -1
    }

    private fun parseAttributes(text: String): Map<String, String> =
        attributeRegex.findAll(text).associate { it.groupValues[1].lowercase() to it.groupValues[2].trim() }

    private fun buildChannel(
        playlistId: Long,
        url: String,
        attrs: Map<String, String>,
        title: String?,
        extGroup: String?,
        kodiProps: Map<String, String>,
        headerPairs: List<String>
    ): Channel {
        fun attr(key: String): String? = attrs[key]?.takeIf { it.isNotBlank() }
        fun prop(key: String): String? = kodiProps["inputstream.adaptive.$key"]?.takeIf { it.isNotBlank() }
        val name = title?.takeIf { it.isNotBlank() } ?: attr("tvg-name") ?: url
        val group = attr("group-title") ?: extGroup?.takeIf { it.isNotBlank() } ?: ""
        val logo = attr("tvg-logo")
        val streamHeaders = prop("stream_headers")
            ?: headerPairs.takeIf { it.isNotEmpty() }?.joinToString("|")
        return Channel(
            0L, playlistId, name, group, url, logo, attr("tvg-id"), attr("tvg-name"),
            prop("license_key"), prop("license_type"), null, streamHeaders, prop("manifest_headers"), null,
            prop("license_flags"), prop("license_data"), prop("manifest_type"), false, null, null, false, null,
            attr("catchup") ?: attr("catchup-type"), attr("catchup-days")?.toIntOrNull(), attr("catchup-source"),
            null, null, false, null, 0L, 0L, 0L, null, attr("tvg-chno")?.toIntOrNull(),
            attr("tvg-shift")?.replace(',', '.')?.toFloatOrNull(), attr("tvg-country"), attr("tvg-language"),
            attr("tvg-type"), null, null, 0, logo, 0L
        )
    }
}
