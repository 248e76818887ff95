/*
 * Turns raw programme metadata into display labels and epoch milliseconds, and resets a group of
 * shared parse holders. formatSeasonEpisode and formatAbsolute build labels from numeric text.
 * clearHolders empties holders that the caller owns so they can be reused. parseDate first tries
 * the date format that last succeeded, then the other formats, then digit-only fallbacks, and
 * stores the index of any alternate format that works in dateFormatIndex for the next call.
 * parseStream forwards to parse with null as the sixth argument.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.text.ParsePosition
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref

// Episode label formatters, a reset helper for parsed holders, and a date parser.
object EpisodeUtils {
    val TAG_EIGHT = IntTag(8)
    val TAG_NINE = IntTag(9)
    val TAG_TEN = IntTag(10)

    /**
     * parseDate uses this to strip separators and zone text so that only digits remain, e.g.
     * "12:30" becomes "1230".
     */
    val NON_DIGITS = Regex("[^0-9]")

    fun formatSeasonEpisode(raw: String): String? {
        // Up to three '.'-separated parts, each optionally followed by "/total".
        val parts = raw.split('.', limit = 3)
        if (parts.isEmpty()) return null
        // Zero-based number before '/', shifted to one-based.
        fun seasonFromPart(part: String): Int? {
            val beforeSlash = part.substringBefore('/')
            // Non-numeric or empty text makes the part count as absent, and "0/10" gives 1.
            return beforeSlash.trim()
                .toIntOrNull()?.plus(1)
        }

        val index = parts.getOrNull(0)
        val season = index?.let(::seasonFromPart)

        val index2 = parts.getOrNull(1)
        var episode = index2?.let(::seasonFromPart)

        val index3 = parts.getOrNull(2)
        var part = index3?.let(::seasonFromPart)

        // The part number appears only when there is no season. For example, ".2.1" gives a null
        // season, episode 3 and part 2, so the result is "E3 · Teil 2", while "0.4.9" gives "S01
        // E05" and drops the part.
        return when {
            season != null && episode != null -> String.format("S%02d E%02d", season, episode)
            season != null -> "S$season"
            episode != null && part != null -> "E$episode · Teil $part"
            episode != null -> "E$episode"
            part != null -> "Teil $part"
            else -> null
        }
    }

    @Throws(IOException::class)
    fun parseStream(
        stream: InputStream,
        l: Long,
        gi: CacheXmlChannelEntry,
        ki: ReadContext,
        i: Int,
        resultMapper: ResultMapper?,
        li: EpgSyncWorkerContinuation
    ): Any? = parse(stream, l, gi, ki, i, null, resultMapper, li)

    fun formatAbsolute(raw: String): String {
        val num = raw.trim()
        // "4" gives "Ab 4". Any other text, such as " x ", comes back trimmed and otherwise
        // unchanged.
        return num.toIntOrNull()?.let { "Ab $it" } ?: num
    }

    fun clearHolders(
        flag: Ref.BooleanRef,
        text: Ref.ObjectRef<String?>,
        startTime: Ref.LongRef,
        endTime: Ref.LongRef,
        title: Ref.ObjectRef<String?>,
        subtitle: Ref.ObjectRef<String?>,
        originalTitle: Ref.ObjectRef<String?>,
        description: Ref.ObjectRef<String?>,
        poster: Ref.ObjectRef<String?>,
        names: MutableList<String>,
        director: Ref.ObjectRef<String?>,
        writer: Ref.ObjectRef<String?>,
        cast: Ref.ObjectRef<String?>,
        producer: Ref.ObjectRef<String?>,
        country: Ref.ObjectRef<String?>,
        year: Ref.ObjectRef<String?>,
        genres: MutableList<String>,
        rating: Ref.ObjectRef<String?>,
        index: Ref.IntRef,
        language: Ref.ObjectRef<String?>,
        channel: Ref.ObjectRef<String?>,
        extra: Ref.ObjectRef<String?>
    ) {
        // The caller keeps ownership of these holders and lists, and they are reset in place so it
        // can reuse them for the next entry. Strings become null, numbers become 0, and the lists
        // are cleared rather than replaced.
        flag.element = false
        text.element = null
        startTime.element = 0L
        endTime.element = 0L
        title.element = null
        subtitle.element = null
        originalTitle.element = null
        description.element = null
        poster.element = null
        names.clear()
        director.element = null
        writer.element = null
        cast.element = null
        producer.element = null
        country.element = null
        year.element = null
        genres.clear()
        rating.element = null
        index.element = 0
        language.element = null
        channel.element = null
        extra.element = null
    }

    fun parseDate(
        parsePosition: ParsePosition,
        dateFormats: Array<SimpleDateFormat>,
        dateFormatIndex: Ref.IntRef,
        xmltvFormat: SimpleDateFormat,
        compactXmltvFormat: SimpleDateFormat,
        start: String?
    ): Long {
        // Blank input returns the same 0 as a failed parse, so callers cannot tell the two cases
        // apart.
        if (start == null || start.isBlank()) return 0L

        // Everything from the first " /" onward is dropped, so "X /Y" is parsed as "X".
        val raw = start.trim().substringBefore(" /")

        // SimpleDateFormat.parse moves the index forward on success and sets errorIndex on
        // failure, so the shared position must be reset before every attempt.
        parsePosition.index = 0;parsePosition.errorIndex = -1; // reset for reuse
        val primary = dateFormats[dateFormatIndex.element].parse(raw, parsePosition)
        if (primary != null) return primary.time

        for (i in dateFormats.indices) {
            if (i == dateFormatIndex.element) continue
            parsePosition.index = 0;parsePosition.errorIndex = -1; // reset
            val alternate = dateFormats[i].parse(raw, parsePosition)
            if (alternate != null) {
                // The format that matched is remembered, so later calls with the same layout
                // succeed on the first try.
                dateFormatIndex.element = i
                return alternate.time
            }
        }

        val digits = NON_DIGITS.replace(raw, "")
        return when {
            // Longer digit strings are cut to the needed length, so 16 digits uses only the first
            // 14.
            digits.length >= 14 -> {
                parsePosition.index = 0;parsePosition.errorIndex = -1
                xmltvFormat.parse(digits.substring(0, 14), parsePosition)?.time ?: 0L
            }
            digits.length >= 12 -> {
                parsePosition.index = 0;parsePosition.errorIndex = -1
                compactXmltvFormat.parse(digits.substring(0, 12), parsePosition)?.time ?: 0L
            }
            else -> 0L
        }
    }
}
