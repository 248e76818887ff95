/*
 * Downloads one source's XMLTV guide, streams its programmes into the database in chunks and saves
 * each channel's display name and icon to shared preferences. runEpgSync checks the worker input,
 * claims a playlist|URL key in the shared syncKeys set and runs syncSource under the shared
 * syncScope mutex, so only one source is downloaded and parsed at a time. syncSource sends the
 * request and passes the body through openXmltv, which unwraps gzip, into parseXmltv. The
 * per-programme callback of parseXmltv fills a chunk that the local flush writes. syncCounter,
 * shared by all runs, lets the last run to finish trigger the program cache save.
 */
package unnamed

import android.util.Xml
import androidx.work.ListenableWorker
import com.drasatix.player.database.AppDatabase
import com.drasatix.player.epg.EpgSyncWorker
import kotlinx.coroutines.sync.withLock
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser
import java.io.BufferedInputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.zip.GZIPInputStream

/** Entries stored per database write. */
private const val EPG_CHUNK_SIZE = 5000

/**
 * The EPG sync of one source: downloads the XMLTV guide at epgUrl (plain or gzip), parses it and
 * stores its programmes for the playlist, replacing what the source had stored before. Retries
 * (up to 3 runs) when the download fails.
 */
suspend fun EpgSyncWorker.runEpgSync(): ListenableWorker.Result {
    val playlistId = inputData.getLong("playlistId", -1L)
    val epgUrl = inputData.getString("epgUrl")
    if (playlistId < 0L || epgUrl.isNullOrBlank()) return ListenableWorker.Result.failure()

    // Keying on both values means the same playlist with a different EPG URL is not treated as
    // already running.
    val key = "$playlistId|$epgUrl"
    // The same source is never synced twice at once; the second run ends at once.
    if (!EpgSyncWorker.syncKeys.add(key)) {
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG-Sync] Quelle $playlistId läuft bereits → übersprungen")
        return ListenableWorker.Result.success()
    }
    // Counted before the mutex is taken, so a run still waiting for it keeps a finishing run from
    // starting the cache save.
    EpgSyncWorker.syncCounter.incrementAndGet()
    EpgSyncWorker.activeSyncs[playlistId] = epgUrl
    try {
        // withLock releases the mutex however syncSource ends, including the CancellationException
        // thrown when the work is stopped.
        return EpgSyncWorker.syncScope.withLock { syncSource(playlistId, epgUrl) }
    } finally {
        // Runs on every exit, exceptions included, so a failed run never leaves its key claimed
        // and blocks later syncs of the source.
        EpgSyncWorker.activeSyncs.remove(playlistId)
        EpgSyncWorker.syncKeys.remove(key)
        // The program cache save skipped while the sync ran is done now.
        if (EpgSyncWorker.syncCounter.decrementAndGet() == 0) {
            try { EpgCacheStore.saveProgramCacheAsync(applicationContext, true) } catch (_: Throwable) {}
        }
    }
}

/**
 * Returns failure when the playlist is gone, retry or failure for download errors depending on
 * runAttemptCount, and success once all chunks and channel maps are stored. A guide with no usable
 * programme leaves the old programmes in place but still records the sync time.
 */
private suspend fun EpgSyncWorker.syncSource(playlistId: Long, epgUrl: String): ListenableWorker.Result {
    val db = AppDatabase.getInstance(applicationContext)
    val playlist = db.playlistDao().getById(playlistId) ?: return ListenableWorker.Result.failure()
    // Times are stored in the source's own clock: the playlist's EPG offset is applied where they
    // are read (ChannelAdapter, processBatch: now minus the offset, shown times plus it).
    val startMs = System.currentTimeMillis()
    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG-Sync] ▶️ Quelle $playlistId: $epgUrl")

    val request = Request.Builder().url(epgUrl).build()
    val response = try {
        EpgSyncWorker.httpClient().newCall(request).execute()
    } catch (e: Exception) {
        if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG-Sync] Download fehlgeschlagen: ${e.message}")
        // runAttemptCount is 0 on the first run, so counts 0, 1 and 2 ask for a retry and the run
        // with count 3 fails.
        return if (runAttemptCount < 3) ListenableWorker.Result.retry() else ListenableWorker.Result.failure()
    }
    var total = 0
    val channelNames = LinkedHashMap<String, String>()
    val channelLogos = LinkedHashMap<String, String>()
    // use closes the response, and with it the body, on every path including the early returns
    // inside.
    response.use { resp ->
        if (!resp.isSuccessful) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG-Sync] HTTP ${resp.code} für $epgUrl")
            // Only 5xx answers are retried: a 503 on count 1 retries, a 404 fails at once.
            return if (resp.code >= 500 && runAttemptCount < 3) ListenableWorker.Result.retry() else ListenableWorker.Result.failure()
        }
        val body = resp.body ?: return ListenableWorker.Result.failure()
        openXmltv(body.byteStream()).use { input ->
            val chunk = ArrayList<EpgEntry>(EPG_CHUNK_SIZE)
            var first = true
            suspend fun flush() {
                if (chunk.isEmpty()) return
                // The batch is copied before the chunk is cleared, so the write, the cache merge
                // and the count all see the same entries.
                val batch = ArrayList(chunk)
                chunk.clear()
                EpgSyncWorker.helper.runGuarded {
                    // The source's old programmes go with the first write, so a failed download
                    // keeps them.
                    if (first) db.channelDao().deletePlaylistEpg(playlistId)
                    EpgCache.storeEpg(db, playlist, batch)
                }
                first = false
                try { EpgCacheStore.mergeUpcomingEntries(batch) } catch (_: Throwable) {}
                // total is the running number of stored entries, e.g. 5000, 10000, then 12345
                // after a final partial chunk of 2345.
                total += batch.size
                EpgSyncWorker.putCachedCount(total, playlistId)
            }
            // parseXmltv reports every display-name and channel icon it meets; putIfAbsent keeps
            // the first one per id.
            parseXmltv(input, playlistId, { id, name -> channelNames.putIfAbsent(id, name) }, { id, src -> channelLogos.putIfAbsent(id, src) }) { entry ->
                if (isStopped) throw kotlinx.coroutines.CancellationException("EPG sync stopped")
                chunk.add(entry)
                if (chunk.size >= EPG_CHUNK_SIZE) flush()
            }
            flush()
        }
    }
    // The display names of the source's XMLTV ids, read by the id maps (name matching) and the EPG assignment.
    if (channelNames.isNotEmpty()) {
        val editor = applicationContext.getSharedPreferences("epg_channel_names", android.content.Context.MODE_PRIVATE).edit()
        for ((id, name) in channelNames) editor.putString(id, name)
        editor.apply()
    }
    // Each <channel>'s icon by XMLTV id, read by the XML-logos setting.
    if (channelLogos.isNotEmpty()) {
        val editor = applicationContext.getSharedPreferences("epg_channel_logos", android.content.Context.MODE_PRIVATE).edit()
        for ((id, src) in channelLogos) editor.putString(id, src)
        editor.apply()
    }
    EpgSyncWorker.setLastSyncTime(applicationContext, playlistId, System.currentTimeMillis())
    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG",
        "[EPG-Sync] ✅ Quelle $playlistId: $total Einträge in ${System.currentTimeMillis() - startMs}ms")
    return ListenableWorker.Result.success()
}

/** The stream itself, or a GZIPInputStream over it when it starts with the gzip magic bytes. */
private fun openXmltv(raw: InputStream): InputStream {
    val input = BufferedInputStream(raw, 64 * 1024)
    input.mark(2)
    val b1 = input.read()
    val b2 = input.read()
    input.reset()
    // A stream of fewer than two bytes reads -1 and is returned as plain input.
    return if (b1 == 0x1f && b2 == 0x8b) BufferedInputStream(GZIPInputStream(input, 64 * 1024), 64 * 1024) else input
}

/** XMLTV time "20240312201500 +0100" (the offset may be missing: UTC). */
private fun parseXmltvTime(value: String?, withZone: SimpleDateFormat, noZone: SimpleDateFormat): Long {
    if (value.isNullOrBlank()) return 0L
    val text = value.trim()
    return try {
        // Anything after the 14 digits selects the zoned format: "20240312201500 +0100" gives
        // 19:15 UTC, while "20240312201500" is read as 20:15 UTC.
        if (text.length > 14 && text.substring(14).isNotBlank()) withZone.parse(text)?.time ?: 0L
        else noZone.parse(text.take(14))?.time ?: 0L
    } catch (_: Exception) {
        // An unparseable value gives 0 instead of an exception, so one bad programme is skipped
        // rather than ending the sync.
        0L
    }
}

/** Reads the <programme> elements of an XMLTV document and hands each one to onEntry; each <channel>'s first display-name goes to onChannel, its icon to onChannelIcon. */
private suspend fun parseXmltv(input: InputStream, playlistId: Long, onChannel: (String, String) -> Unit, onChannelIcon: (String, String) -> Unit, onEntry: suspend (EpgEntry) -> Unit) {
    // Each call makes its own formatters, as SimpleDateFormat keeps parse state; Locale.US fixes
    // digit parsing, and noZone is pinned to UTC while withZone reads the zone from the text.
    val withZone = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US)
    val noZone = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
    val parser = Xml.newPullParser()
    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
    parser.setInput(input, null)

    var channel: String? = null
    var start = 0L
    var end = 0L
    var title: String? = null
    var desc: String? = null
    var icon: String? = null
    val categories = ArrayList<String>()
    var year: Int? = null
    var episodeNum: String? = null
    var rating: String? = null
    var starRating: String? = null
    val directors = ArrayList<String>()
    val actors = ArrayList<String>()
    var country: String? = null
    var inProgramme = false
    var channelElementId: String? = null
    // rating / star-rating carry their text in a <value> child.
    var valueOwner: String? = null

    // onEntry suspends, so a database write in flush pauses the parse until it is done.
    var event = parser.eventType
    while (event != XmlPullParser.END_DOCUMENT) {
        if (event == XmlPullParser.START_TAG) {
            when (val name = parser.name) {
                "programme" -> {
                    inProgramme = true
                    channel = parser.getAttributeValue(null, "channel")
                    start = parseXmltvTime(parser.getAttributeValue(null, "start"), withZone, noZone)
                    end = parseXmltvTime(parser.getAttributeValue(null, "stop"), withZone, noZone)
                    title = null; desc = null; icon = null; categories.clear(); year = null
                    episodeNum = null; rating = null; starRating = null; directors.clear(); actors.clear(); country = null
                }
                "channel" -> if (!inProgramme) channelElementId = parser.getAttributeValue(null, "id")
                "display-name" -> if (!inProgramme) {
                    val id = channelElementId
                    // nextText leaves the parser on this element's END_TAG and the loop's next()
                    // steps past it, so the END_TAG branch never sees tags read this way.
                    val text = parser.nextText()?.trim().orEmpty()
                    if (!id.isNullOrBlank() && text.isNotEmpty()) onChannel(id, text)
                }
                "icon" -> if (inProgramme) {
                    if (icon == null) icon = parser.getAttributeValue(null, "src")
                } else {
                    val id = channelElementId
                    val src = parser.getAttributeValue(null, "src")
                    if (!id.isNullOrBlank() && !src.isNullOrBlank()) onChannelIcon(id, src)
                }
                "rating", "star-rating" -> if (inProgramme) valueOwner = name
                else -> if (inProgramme) {
                    // The attribute must be read before nextText moves the parser off the start
                    // tag.
                    val attrSystem = if (name == "episode-num") parser.getAttributeValue(null, "system") else null
                    when (name) {
                        "title", "desc", "category", "date", "episode-num", "value", "director", "actor", "country" -> {
                            val text = parser.nextText()?.trim().orEmpty()
                            // Empty text is ignored, so an empty title does not block a later one;
                            // date keeps four digits, "20240312" giving 2024, and a later date
                            // overwrites it.
                            if (text.isNotEmpty()) when (name) {
                                "title" -> if (title == null) title = text
                                "desc" -> if (desc == null) desc = text
                                "category" -> categories.add(text)
                                "date" -> year = text.take(4).toIntOrNull()
                                // xmltv_ns ("0.4.") is preferred; another system only fills a gap.
                                "episode-num" -> if (episodeNum == null || attrSystem == "xmltv_ns") episodeNum = text
                                "value" -> when (valueOwner) {
                                    "rating" -> if (rating == null) rating = text
                                    "star-rating" -> if (starRating == null) starRating = text
                                }
                                "director" -> directors.add(text)
                                "actor" -> actors.add(text)
                                "country" -> if (country == null) country = text
                            }
                        }
                    }
                }
            }
        } else if (event == XmlPullParser.END_TAG) {
            // valueOwner is cleared at the end of rating or star-rating, so a value outside them
            // is ignored.
            when (parser.name) {
                "channel" -> if (!inProgramme) channelElementId = null
                "rating", "star-rating" -> valueOwner = null
                "programme" -> {
                    inProgramme = false
                    val channelId = channel
                    // A programme needs a channel and a positive span: start 20:15 with stop
                    // 20:15, or a stop that failed to parse, drops it.
                    if (!channelId.isNullOrBlank() && start > 0L && end > start) {
                        // id is 0 and a missing title becomes an empty string; lists are joined
                        // with ", " (actors A and B give "A, B") or stay null when empty.
                        onEntry(
                            EpgEntry(
                                0L, playlistId, channelId, start, end,
                                title ?: "", desc, icon,
                                categories.takeIf { it.isNotEmpty() }?.joinToString(", "), year,
                                episodeNum, rating, starRating,
                                directors.takeIf { it.isNotEmpty() }?.joinToString(", "),
                                actors.takeIf { it.isNotEmpty() }?.joinToString(", "),
                                country, 0
                            )
                        )
                    }
                }
            }
        }
        event = parser.next()
    }
}
