/*
 * Numbers the playable channels of a new list and collects the channel names that occur more than
 * once, then hands both to the adapter on the main thread, either as a diffed update or as a full
 * submit. A number comes from the adapter's global map when the id and group key is present there;
 * otherwise it continues on from the group offset. The VOD and series prefixes are read from
 * resources once and then cached on the adapter.
 */
package unnamed

import com.drasatix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChannelNumbering(
        adapter: ChannelAdapter,
        newItems: List<ChannelItem>,
        oldItems: List<ChannelItem>,
        isGroupChange: Boolean
    ) {
        // LinkedHashMap keeps first-seen order, so duplicate names come out in list order.
        val nameCounts = LinkedHashMap<String, Int>()
        newItems.forEach { item ->
            val name = item.channel.name
            nameCounts[name] = (nameCounts[name] ?: 0) + 1
        }
        // Keeps only names seen at least twice; two "News" items give {"News"}.
        val duplicateChannelNames = nameCounts.filter { it.value > 1 }.keys

        // Fallback numbers start right after the group offset, so an offset of 100 gives 101, 102
        // and so on.
        var currentNumber = adapter.groupOffset + 1
        val localMap        = LinkedHashMap<Long, Int?>()
        val globalMap       = adapter.globalNumberMap
        
        // 🔥 SPRACHUNABHÄNGIGE SPEZIAL-ERKENNUNG 🔥
        val ctx = adapter.recyclerView?.context
        // The prefix is formatted with an empty argument and cached on the adapter. Any failure
        // caches "", which turns off the prefix test below.
        if (ctx != null && adapter.vodGroupPrefix == null) adapter.vodGroupPrefix = try { ctx.getString(R.string.vod_category_prefix, "") } catch (e: Exception) { "" }
        val actualVodPrefix = adapter.vodGroupPrefix ?: ""
        
        if (ctx != null && adapter.seriesGroupPrefix == null) adapter.seriesGroupPrefix = try { ctx.getString(R.string.series_category_prefix, "") } catch (e: Exception) { "" }
        val actualSeriesPrefix = adapter.seriesGroupPrefix ?: ""

        newItems.forEach { item ->
            val ch = item.channel
            val isOnDemand = ch.manifestType.containsAnyOf(ChannelAdapter.ON_DEMAND_TYPES)
            val isVodGroup = (actualVodPrefix.isNotEmpty() && ch.group.startsWith(actualVodPrefix)) ||
                             ch.group.startsWith("Movies: ") ||
                             ch.isSpecial
            val isSeriesGroup = (actualSeriesPrefix.isNotEmpty() && ch.group.startsWith(actualSeriesPrefix)) ||
                                ch.group.startsWith("Series: ") ||
                                ch.manifestType == "series_m3u" ||
                                ch.manifestType == "series" ||
                                ch.manifestType == "series_stalker"
            // Aufnahmen: Typ "recording" oder alle oberen 20 Bits der ID gesetzt
            val isRecording   = ch.manifestType == "recording" || ch.id.ushr(44) == 1048575L
            val isSpecial     = ch.group == "ViP"
            val isSeparator   = ch.url == "RADAR_HEADER" || ch.manifestType == "separator"

            // Skipped items get no entry in localMap and do not advance currentNumber.
            if (isOnDemand || isVodGroup || isSeriesGroup || isRecording || isSpecial || isSeparator || ch.isHidden) return@forEach

            // The key joins id and group, so the same id in two groups can carry different
            // numbers.
            val gKey      = "${ch.id}_${ch.group}"
            val globalNum = globalMap[gKey]
            if (globalNum != null) {
                localMap[ch.id] = globalNum
            } else {
                // Only fallback numbers use up currentNumber; items numbered from the global map
                // leave it unchanged.
                localMap[ch.id] = currentNumber
                currentNumber++
            }

            // 🔥 DIAGNOSE: Quelle der Nummer loggen ================================================
            // Zeigt, ob die Nummer aus der globalMap kommt oder als Offset-Fallback berechnet wird.
            if (localMap.size <= 3) {
                val source = if (globalNum != null) "GLOBAL" else "FALLBACK"
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_NUMSRC", "[NUMMERN-QUELLE-U] ch='${ch.name}' grp='${ch.group}' id=${ch.id} → NUMMER=${localMap[ch.id]} QUELLE=$source (groupOffset=${adapter.groupOffset}, gKey='$gKey', globalMapSize=${globalMap.size})")
            }
        }

        // A diff is computed only for an update within the same group where both lists are
        // non-empty. Every other case does a plain submit.
        if (!isGroupChange && oldItems.isNotEmpty() && newItems.isNotEmpty()) {
            val diffCallback = ItemDiffCallback(oldItems, newItems)
            val diffResult = calculateDiffResult(diffCallback)
            withContext(Dispatchers.Main) { adapter.applyListWithDiff(newItems, localMap, duplicateChannelNames, diffResult) }
        } else {
            withContext(Dispatchers.Main) { adapter.submitChannelsWithNumbers(newItems, localMap, duplicateChannelNames) }
        }
    }
