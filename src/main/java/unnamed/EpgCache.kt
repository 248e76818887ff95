package unnamed

import android.util.Base64
import com.drasatix.player.database.AppDatabase
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Parses portal and Xtream EPG responses and holds the EPG cache state.
 */
object EpgCache {

    @JvmStatic
    var backgroundPreload: Job? = null

    /**
     * LinkedHashMap keeps the channel keys in insertion order.
     */
    val channelEpgCache = LinkedHashMap<String, MutableList<EpgEntry>>()
    val loadedKeys = LinkedHashSet<String>()
    /**
     * At most three holders can own a permit at the same time.
     */
    val preloadSemaphore = Semaphore(3)

    /** Parses a portal EPG array; times are read from timestamps or from local "yyyy-MM-dd HH:mm:ss" strings. */
    @JvmStatic
    fun parsePortalEpg(array: JSONArray?, channelId: Long, epgChannelId: String): List<EpgEntry> {
        if (array == null || array.length() == 0) {
            return emptyList()
        }
        val result = ArrayList<EpgEntry>()
        // A new formatter is made on every call because a SimpleDateFormat must not be shared
        // between threads.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // Portal time strings use the device time zone, whereas Xtream strings are read as UTC.
        format.timeZone = TimeZone.getDefault()
        val length = array.length()
        for (i in 0 until length) {
            // Each item is parsed in its own try, so a malformed entry is dropped and the loop
            // goes on.
            try {
                val item = array.getJSONObject(i)
                var title = item.optString("name", "")
                if (title.isBlank()) {
                    title = item.optString("title", "")
                }
                if (title.isBlank()) {
                    continue
                }
                var description = item.optString("descr", "")
                if (description.isBlank()) {
                    description = item.optString("description", "")
                }
                val startTs = item.optLong("start_timestamp", 0L)
                val stopTs = item.optLong("stop_timestamp", 0L)
                var start: Long? = null
                var end: Long? = null
                // Timestamps are in seconds
                if (startTs > 0L) {
                    // For example, 1700000000 seconds becomes 1700000000000 ms.
                    start = startTs * 1000L
                    // The stop timestamp is used only when it is later than the start. Otherwise
                    // the end comes from time_to or from the duration.
                    if (stopTs > startTs) {
                        end = stopTs * 1000L
                    }
                }
                if (start == null) {
                    val time = item.optString("time", "")
                    // Strings of 10 characters or fewer are ignored, since they cannot hold both a
                    // date and a time.
                    if (!time.isBlank() && time.length > 10) {
                        start = try {
                            format.parse(time)?.time
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
                if (end == null && start != null) {
                    val timeTo = item.optString("time_to", "")
                    if (!timeTo.isBlank() && timeTo.length > 10) {
                        end = try {
                            format.parse(timeTo)?.time
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
                if (start != null) {
                    // For example, a duration of 1800 seconds gives end = start + 1800000 ms.
                    if (end == null || end <= start) {
                        val duration = item.optInt("duration", 0)
                        // Without a duration the programme is assumed to last one hour
                        end = if (duration > 0) duration * 1000L + start else start + 3600000L
                    }
                    val trimmedDescription = if (description.isBlank()) null else description.trim()
                    result.add(
                        // EpgEntry(id, sourcePlaylistId, channelEpgId, start, end, title,
                        // description, iconUrl, categories, year, episodeNum, rating, starRating,
                        // director, actors, country, flagsBits)
                        EpgEntry(
                            0L, channelId, epgChannelId, start, end, title.trim(), trimmedDescription,
                            null, null, null, null, null, null, null, null, null, 0
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }
        return result
    }

    /** Parses an Xtream EPG array; title and description may be Base64 encoded, date strings are UTC. */
    @JvmStatic
    fun parseXtreamEpg(array: JSONArray, channelId: Long, epgChannelId: String): ArrayList<EpgEntry> {
        val result = ArrayList<EpgEntry>()
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val length = array.length()
        for (i in 0 until length) {
            try {
                val item = array.getJSONObject(i)
                var title = item.optString("title", "")
                var description = item.optString("description", "")
                // A title that is not valid Base64 is kept as it is, and so is one that decodes to
                // blank text.
                val decodedTitle = decodeBase64(title)
                if (!decodedTitle.isBlank()) {
                    title = decodedTitle
                }
                val decodedDescription = decodeBase64(description)
                if (!decodedDescription.isBlank()) {
                    description = decodedDescription
                }
                // The blank check comes after decoding, so an encoded blank title is also skipped.
                if (title.isBlank()) {
                    continue
                }
                // The timestamps arrive as strings. A non-numeric value becomes null and falls
                // back to the "start" and "end" text.
                val startTs = item.optString("start_timestamp", "").toLongOrNull()
                val stopTs = item.optString("stop_timestamp", "").toLongOrNull()
                var start: Long? = null
                var end: Long? = null
                // Timestamps are in seconds
                if (startTs != null && startTs > 0L) {
                    start = startTs * 1000L
                    if (stopTs != null && stopTs > startTs) {
                        end = stopTs * 1000L
                    }
                }
                if (start == null) {
                    val startText = item.optString("start", "")
                    // An empty or unparseable start leaves start null, so the item is skipped.
                    start = try {
                        format.parse(startText)?.time
                    } catch (e: Exception) {
                        null
                    }
                }
                if (end == null && start != null) {
                    // "end" is preferred, and "stop" is read only when "end" is absent.
                    val endText = item.optString("end", item.optString("stop", ""))
                    end = try {
                        format.parse(endText)?.time
                    } catch (e: Exception) {
                        null
                    }
                }
                if (start != null) {
                    if (end == null || end <= start) {
                        // Without an end the programme is assumed to last one hour
                        end = start + 3600000L
                    }
                    val trimmedDescription = if (description.isBlank()) null else description.trim()
                    result.add(
                        // EpgEntry(id, sourcePlaylistId, channelEpgId, start, end, title,
                        // description, iconUrl, categories, year, episodeNum, rating, starRating,
                        // director, actors, country, flagsBits)
                        EpgEntry(
                            0L, channelId, epgChannelId, start, end, title.trim(), trimmedDescription,
                            null, null, null, null, null, null, null, null, null, 0
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }
        return result
    }

    /** Returns the trimmed Base64-decoded text, the input itself if it is not valid Base64, or "" for blank input. */
    @JvmStatic
    fun decodeBase64(value: String): String {
        if (value.isBlank()) {
            return ""
        }
        return try {
            // The decoded bytes are read as UTF-8 and then trimmed.
            String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8).trim()
        } catch (e: Exception) {
            value
        }
    }

    @JvmStatic
    suspend fun storeEpg(database: AppDatabase, playlist: PlaylistEntity, programs: ArrayList<EpgEntry>) =
        withContext(NonCancellable + Dispatchers.IO) {
            writeProgramsToDatabase(playlist, programs, false, database)
        }

    /**
     * Stores parsed portal/Xtream programmes in the EPG table. With replaceExisting the playlist's
     * stored programmes are deleted first; otherwise rows are added (same id replaces).
     */
    private suspend fun writeProgramsToDatabase(playlist: PlaylistEntity, programs: List<EpgEntry>, replaceExisting: Boolean, database: AppDatabase) {
        if (programs.isEmpty()) return
        val dao = database.channelDao()
        if (replaceExisting) dao.deletePlaylistEpg(playlist.id)
        dao.insertEpgEntries(programs)
    }

    /**
     * Starts the background EPG preload of a portal playlist (EpgBackgroundPreload) in scope on the
     * IO dispatcher. A preload that is still running is finished first, and stopping the new one
     * (stopBackgroundPreload) stops that one too.
     */
    fun startBackgroundPreload(database: AppDatabase, scope: CoroutineScope, playlist: PlaylistEntity) {
        val previous = backgroundPreload
        backgroundPreload = scope.launch(Dispatchers.IO) {
            try {
                previous?.join()
                EpgBackgroundPreload(database, playlist).run()
            } finally {
                previous?.cancel()
                withContext(NonCancellable) { previous?.join() }
            }
        }
    }

    /**
     * Loads the portal EPG of these channels of a Stalker playlist (loadStalkerEpg, one channel
     * after the other), which stores it, and marks their group loaded ("<playlistId>_<group>").
     * Returns the number of programmes stored.
     */
    suspend fun persistEvents(database: AppDatabase, playlist: PlaylistEntity, channels: List<Channel>): Int {
        var stored = 0
        for (channel in channels) {
            stored += loadStalkerEpg(playlist, channel, database)
        }
        channels.firstOrNull()?.let { loadedKeys.add("${playlist.id}_${it.group}") }
        return stored
    }

    suspend fun stopBackgroundPreload() {
        val job = backgroundPreload ?: return
        job.cancel()
        try {
            // Joining waits until the cancelled preload has really stopped before this function
            // continues.
            job.join()
        } catch (_: Exception) {
        }
        // The reference is cleared only after the join, so a running preload is never left
        // untracked.
        backgroundPreload = null
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_EPG",
                "[Portal-EPG] Background-Preload gestoppt + join abgeschlossen \u2192 Semaphore frei")
        }
    }
}
