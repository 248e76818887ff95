package unnamed

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasatix.player.R
import com.drasatix.player.database.AppDatabase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The search action of the search dialog (EpgLoader.showSearchDialog): a blank query shows the
 * search history again; any other query is added to the history and searched in the background
 * (a newer search cancels the running one). The results go to resultsHolder and are shown through
 * the binder, which applies the filter switches.
 *
 * Results: channels whose name contains the query (LIVE, VOD or SERIES by their type), the films
 * and series an Xtream server finds for it (XtreamServerSearch), then
 * programmes whose title contains it, matched to a channel by EPG id: the one airing at startMs
 * (EPG_CURRENT) and later ones that start before endMs (EPG_UPCOMING).
 */
class TextCallback(
    private val jobHolder: Holder<Any?>,
    private val resultsHolder: Ref.ObjectRef<Any?>,
    private val showingHistory: Ref.BooleanRef,
    private val recyclerView: RecyclerView,
    private val gridLayoutManager: GridLayoutManager,
    private val adapter: SearchResultsAdapter,
    private val historyManager: SearchHistoryManager,
    private val historyHolder: Holder<Any?>,
    private val resultCountView: TextView,
    private val noResultsView: TextView,
    private val database: AppDatabase,
    private val endMs: Long,
    private val dateTimeFormat: SimpleDateFormat,
    private val timeFormat: SimpleDateFormat,
    private val startMs: Long,
    private val binder: SearchResultsBinder
) {
    fun invoke(query: String) {
        (jobHolder.element as? Job)?.cancel()
        val q = query.trim()
        if (q.isEmpty()) {
            showingHistory.element = true
            historyManager.showHistory(recyclerView, historyHolder.element as SearchHistoryAdapter, resultCountView, noResultsView)
            return
        }
        showingHistory.element = false
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        remember(q)
        jobHolder.element = historyManager.scope.launch(Dispatchers.IO) {
            val results = search(q)
            withContext(Dispatchers.Main) {
                resultsHolder.element = results
                binder.invoke()
            }
        }
    }

    /** The query goes to the front of the search history (no duplicates, at most 20 entries). */
    private fun remember(q: String) {
        @Suppress("UNCHECKED_CAST")
        val history = ArrayList(historyManager.searchHistory as List<String>)
        history.removeAll { it.equals(q, ignoreCase = true) }
        history.add(0, q)
        while (history.size > MAX_HISTORY) history.removeAt(history.size - 1)
        SearchHistoryManager.cachedSearchHistory = history
        historyManager.saveSearchHistory(history)
    }

    private suspend fun search(q: String): List<SearchResult> {
        val context = historyManager.context
        val playlistIds = database.playlistDao().getAllPlaylists().map { it.id }
        if (playlistIds.isEmpty()) return emptyList()
        val channels = database.channelDao().getChannelsByPlaylistIds(playlistIds).filter { !it.isHidden }
        val results = ArrayList<SearchResult>()
        for (channel in channels) {
            val name = channel.customName ?: channel.name
            if (!name.contains(q, ignoreCase = true)) continue
            val type = channel.manifestType ?: ""
            val category = when {
                type.startsWith("series") -> SearchCategory.SERIES
                type in VOD_TYPES -> SearchCategory.VOD
                else -> SearchCategory.LIVE
            }
            val tag = context.getString(when (category) {
                SearchCategory.SERIES -> R.string.search_tag_series
                SearchCategory.VOD -> R.string.search_tag_vod
                else -> R.string.search_tag_live
            })
            results.add(SearchResult(channel, channel.group, null, null, tag, category))
        }
        // Xtream accounts are also searched on the server: their films and series need not all be
        // stored. A hit already found in the database is not listed twice.
        val known = results.map { it.channel.url }.toHashSet()
        for (playlist in database.playlistDao().getAllPlaylists().filter { it.type == 1 }) {
            for (channel in XtreamServerSearch(q, playlist, HttpClients.shared()).search()) {
                if (!known.add(channel.url)) continue
                val series = channel.manifestType == "series"
                val tag = context.getString(if (series) R.string.search_tag_series else R.string.search_tag_vod)
                results.add(SearchResult(channel, channel.group.substringAfterLast(':'), null, null, tag, if (series) SearchCategory.SERIES else SearchCategory.VOD))
            }
        }
        // Live channels by their EPG ids (lower case), for the programme hits.
        val byEpgId = HashMap<String, Channel>()
        for (channel in channels) {
            if (channel.manifestType in ChannelRepository.FILTERED_MANIFEST_TYPES || (channel.manifestType ?: "") in VOD_TYPES) continue
            for (id in listOf(channel.customEpgId, channel.epgId, channel.tvgEpgId)) {
                if (!id.isNullOrBlank()) byEpgId.putIfAbsent(id.lowercase(Locale.ROOT), channel)
            }
        }
        // From half a day back, so programmes that started before startMs and still run are found.
        val entries = database.channelDao().searchEpgInPlaylists(startMs - HALF_DAY_MS, q, playlistIds)
        val epgTag = context.getString(R.string.search_tag_epg)
        for (entry in entries) {
            val channel = byEpgId[(entry.channelEpgId ?: "").lowercase(Locale.ROOT)] ?: continue
            if (entry.start <= startMs && startMs < entry.end) {
                val time = timeFormat.format(Date(entry.start)) + " - " + timeFormat.format(Date(entry.end))
                results.add(SearchResult(channel, entry.title, time, entry, epgTag, SearchCategory.EPG_CURRENT))
            } else if (entry.start > startMs && entry.start < endMs) {
                results.add(SearchResult(channel, entry.title, dateTimeFormat.format(Date(entry.start)), entry, epgTag, SearchCategory.EPG_UPCOMING))
            }
        }
        return results
    }

    private companion object {
        const val MAX_HISTORY = 20
        const val HALF_DAY_MS = 12 * 60 * 60 * 1000L
        val VOD_TYPES = setOf("vod", "vod_stalker", "smb", "webdav", "local", "recording")
    }
}
