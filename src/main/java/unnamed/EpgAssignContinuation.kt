/*
 * Loads the EPG id groups for the assign dialog and then builds EpgAssignDialog on the main
 * dispatcher. When cachedItems is set, that list is used as is. Otherwise the groups come from the
 * channel DAO, and each group gets a displayName, taken first from the epg_channel_names
 * preferences and then from a lowercase lookup over all channel rows. The result is sorted by
 * epgId and stored in cachedItems, so later calls skip the database and preference reads.
 * Everything before withContext runs on the caller's dispatcher.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ServiceContainer.assignEpg(
    progress: ProgressBar,
    rvList: RecyclerView,
    rvAlphabet: RecyclerView,
    tvChannelName: TextView,
    channel: Channel,
    btnRemove: TextView,
    dialog: Dialog,
    onAssigned: SuccessCallback
) {
    val epgGroups = run {
        val cached = cachedItems
        if (cached != null) {
            if (SupportLogger.isActive()) SupportLogger.log(
                'D', "DASH_DEBUG_EPG",
                LogFormatter.concatWithInt("[EPG-ASSIGN] EPG-ID-Cache HIT: ", cached.size, " Einträge")
            )
            cached
        } else {
            val groups = database.channelDao().getEpgSelections()
            if (SupportLogger.isActive()) {
                val sample = groups.take(5).map { "'${it.epgId}' (${it.count})" }
                SupportLogger.log(
                    'D', "DASH_DEBUG_EPG",
                    "[EPG-ASSIGN] getAvailableEpgIds: ${groups.size} EPG-IDs gefunden, Beispiele: $sample"
                )
            }
            val channelRows = database.channelDao().getChannelNameRows()
            // Kanalname nachschlagbar über epgId, tvgName und Name (kleingeschrieben)
            val nameMap = mutableMapOf<String, String>()
            // Rows are read in DAO order and later writes win for the same lowercase key, so on a
            // collision the last row wins. Within one row, the name is written last.
            channelRows.forEach { row ->
                if (!row.epgId.isNullOrBlank())
                    nameMap[row.epgId.lowercase()] = row.name
                if (!row.tvgName.isNullOrBlank())
                    nameMap[row.tvgName.lowercase()] = row.name
                nameMap[row.name.lowercase()] = row.name
            }
            val epgPrefs = context.getSharedPreferences("epg_channel_names", Context.MODE_PRIVATE)
            // map changes each item in place and returns it, so the cached list holds the same
            // objects that getEpgSelections returned.
            groups.map { item ->
                item.displayName = epgPrefs.getString(item.epgId, null)
                    ?: nameMap[item.epgId.lowercase()]
                item
            }.sortedBy { it.epgId }.also {
                // The cache is written only on a miss and nothing in this function clears it.
                cachedItems = it
                if (SupportLogger.isActive()) SupportLogger.log(
                    'D', "DASH_DEBUG_EPG",
                    LogFormatter.concatWithInt("[EPG-ASSIGN] EPG-ID-Cache gespeichert: ", it.size, " Einträge")
                )
            }
        }
    }
    // The dialog takes the view arguments, so it is built on the main dispatcher.
    withContext(Dispatchers.Main) {
        EpgAssignDialog(progress, rvList, rvAlphabet, epgGroups, tvChannelName, this@assignEpg, channel, btnRemove, dialog, onAssigned)
    }
}
