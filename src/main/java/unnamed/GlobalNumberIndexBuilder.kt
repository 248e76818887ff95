/*
 * Assigns sequential channel numbers for the active playlists and publishes the resulting map on
 * the repository. The method numbers favorites first, starting at 1. It then numbers live channels
 * group by group, continuing the count. Groups and channels come either from the repository's
 * in-memory channelsByGroup or, when that is empty or fails checkGroupCache, from DAO queries.
 * Saved group and channel orders from settings take priority over m3u order. Keys have the form
 * "channelId_groupLabel", so the same channel can hold both a favorites number and a group number.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

class GlobalNumberIndexBuilder(
    private val repository: ChannelRepository,
    private val settings: AppSettings,
    private val db: AppDatabase,
    private val playlistIds: List<Long>,
    private val activeIdsKey: String
) {
    suspend fun build() {
        val favoritesLabel = repository.favoritesGroupLabel
        val historyLabel = repository.historyGroupLabel
        val index = mutableMapOf<String, Int>()
        var nextNumber = 1

        val favsHidden = settings.prefs.getBoolean("favorites_group_hidden", false)
        val hiddenIds = settings.getFavoriteChannelIds()
        val allFavs = if (favsHidden) emptyList() else {
            val rawFavs = db.channelDao().getFavoriteChannelsForPlaylists(playlistIds)
            rawFavs.filter { it.id !in hiddenIds }
        }
        val savedFavOrder = settings.getChannelOrder(activeIdsKey, favoritesLabel)
        val orderMap = savedFavOrder.withIndex().associate { (idx, id) -> id to idx }
        // Channels missing from the saved order sort last in their existing order because sortedBy
        // is stable. For example, a saved order of ["7","3"] applied to favorites 3, 5 and 7 gives
        // 7, 3, 5.
        val favsToProcess = if (savedFavOrder.isEmpty()) allFavs.sortedBy { it.m3uIndex }
                            else allFavs.sortedBy { orderMap[it.id.toString()] ?: Int.MAX_VALUE }

        // Favorites are numbered first, from 1, keyed by favoritesLabel, so the same channel can also get
        // its own number inside its group.
        favsToProcess.forEach { index["${it.id}_$favoritesLabel"] = nextNumber++ }
        // nextNumber started at 1, so after three favorites it is 4 and favCount is 3.
        val favCount = nextNumber - 1
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_GVIS", "[buildGlobalNumberIndex] favCount=$favCount → LiveTV-Nummerierung startet bei $nextNumber")

        val allGroupsForNum: List<GroupCount>
        val allChannelsLeanForNum: List<ChannelLean>
        // The in-memory path is used only when channelsByGroup has entries and checkGroupCache
        // approves it. Otherwise both lists come from DAO queries.
        if (repository.channelsByGroup.isEmpty() || !repository.checkGroupCache()) {
            // Fallback: DB-Pfad
            allGroupsForNum = db.channelDao().getGroupsWithVisibility(playlistIds).filter { it.count == 0 }
            allChannelsLeanForNum = db.channelDao().getChannelIdentifiers(playlistIds)
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_VM", "[buildGlobalNumberIndex] DB-Pfad (groupCache unvollständig): ${allChannelsLeanForNum.size} Live-Kanäle + ${allGroupsForNum.size} Gruppen")
        } else {
            // RAM-Pfad: aus groupCache — 0 DB-Queries
            val targetIds = playlistIds.toSet()
            val vodTypes = ChannelRepository.VOD_MANIFEST_TYPES
            val groupMaxCount = HashMap<String, Int>(2048)
            val groupHasLiveChannels = HashSet<String>(2048)
            val groupMinIndex = HashMap<String, Int>(2048)
            val groupPlaylistOrder = HashMap<String, Int>(2048)
            val liveList = ArrayList<ChannelLean>(50_000)
            val playlistOrderMapFirst = db.playlistDao().getAll().withIndex().associate { (idx, p) -> p.id to idx }
            repository.channelsByGroup.values.forEach { groupChannels ->
                for (ch in groupChannels) {
                    val c = ch.channel
                    if (c.playlistId !in targetIds) continue
                    val groupName = c.group.takeIf { it.isNotEmpty() } ?: continue
                    // A group's value is 0 once any of its channels is visible. putIfAbsent never
                    // overwrites that 0, so 1 remains only for groups whose channels are all
                    // hidden.
                    if (!c.isHidden) groupMaxCount[groupName] = 0
                    else groupMaxCount.putIfAbsent(groupName, 1)
                    // Groups that contain only series_m3u_ep entries never enter this set, so they
                    // get no numbers.
                    if (c.tvgType != "series_m3u_ep") groupHasLiveChannels.add(groupName)
                    // getOrPut stores the first m3uIndex seen. Later channels only lower it,
                    // leaving the group's smallest m3uIndex.
                    groupMinIndex.getOrPut(groupName) { c.m3uIndex }.let { if (c.m3uIndex < it) groupMinIndex[groupName] = c.m3uIndex }
                    // The position comes from the order returned by getAll. Playlists not found
                    // there sort last.
                    val playlistPos = playlistOrderMapFirst[c.playlistId] ?: Int.MAX_VALUE
                    groupPlaylistOrder.getOrPut(groupName) { playlistPos }.let { if (playlistPos < it) groupPlaylistOrder[groupName] = playlistPos }
                    val manifestType = c.manifestType
                    // Hidden channels, VOD manifest types, separators and RADAR_HEADER rows are
                    // left out of numbering.
                    if (!c.isHidden && (manifestType == null || (manifestType !in vodTypes && manifestType != "separator")) && c.url != "RADAR_HEADER")
                        liveList.add(ChannelLean(c.id, groupName, c.name, c.m3uIndex, c.channelNumber, c.playlistId))
                }
            }
            // Groups are ordered by the earliest playlist position among their channels, then by
            // smallest m3uIndex.
            allGroupsForNum = groupHasLiveChannels.map { name -> GroupCount(name, groupMaxCount[name] ?: 0) }
                .filter { it.count == 0 }
                .let { groups ->
                    val playlistPos = HashMap<String, Int>(); val minIndex = HashMap<String, Int>()
                    groups.forEach { g -> playlistPos[g.name] = groupPlaylistOrder[g.name] ?: Int.MAX_VALUE; minIndex[g.name] = groupMinIndex[g.name] ?: Int.MAX_VALUE }
                    groups.sortedWith(compareBy<GroupCount> { playlistPos[it.name] ?: Int.MAX_VALUE }.thenBy { minIndex[it.name] ?: Int.MAX_VALUE })
                }
            allChannelsLeanForNum = liveList
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_VM", "[buildGlobalNumberIndex] ⚡ RAM-Pfad: ${liveList.size} Live-Kanäle + ${allGroupsForNum.size} Gruppen aus groupCache (0 DB-Queries!) — sortiert: ${allGroupsForNum.take(5).map { it.name }}")
        }
        val savedGlobalOrder = settings.getGroupOrder(activeIdsKey)
        val groupOrderMap = savedGlobalOrder.withIndex().associate { (idx, name) -> name to idx }
        val allGroupsOrdered = if (savedGlobalOrder.isEmpty()) {
            allGroupsForNum.map { it.name }
        } else {
            // Groups absent from the saved order keep their previous relative order after the
            // saved ones.
            allGroupsForNum.map { it.name }.sortedBy { groupOrderMap[it] ?: Int.MAX_VALUE }
        }
        val channelsByGroupForNum = allChannelsLeanForNum.groupBy { it.group }
        val beforeCount = index.size
        val sortByTvgForNum = settings.prefs.getBoolean(settings.keyChannelSortByTvgChno, false)
        val allPlaylistsForNum = db.playlistDao().getAll()
        val playlistOrderMap = allPlaylistsForNum.withIndex().associate { (idx, p) -> p.id to idx }
        val recordingsLabel = repository.recordingsGroupLabel
        val recordingsHistoryLabel = "${recordingsLabel} > ${historyLabel}"
        // Playlists are visited in ascending id order, and each ordered group is visited once per
        // playlist. A group spread over two playlists therefore gets two separate numbered runs.
        for (pId in playlistOrderMap.entries.sortedBy { it.key }.map { it.key }) {
            for (groupName in allGroupsOrdered) {
                if (groupName == favoritesLabel || groupName == historyLabel || groupName == "ViP") continue
                if (groupName.startsWith("___HEADER_") || groupName == recordingsLabel || groupName == recordingsHistoryLabel) continue
                // Favorites, history, ViP, header rows, recordings and hidden groups never receive
                // live numbers.
                if (repository.isHiddenGroup(groupName)) continue

                // A group with no live channels in this playlist is skipped.
                val cands = channelsByGroupForNum[groupName]?.filter { it.playlistId == pId } ?: continue
                if (cands.isEmpty()) continue

                val saved = settings.getChannelOrder(activeIdsKey, groupName)
                val channelOrderMap = saved.withIndex().associate { (idx, id) -> id to idx }
                val sorted = when {
                    // A saved per-group order wins. Channels not in it are numbered after the
                    // saved ones.
                    saved.isNotEmpty() -> cands.sortedBy { channelOrderMap[it.id.toString()] ?: Int.MAX_VALUE }
                    // Channels without a number sort after numbered ones, with ties broken by
                    // m3uIndex (channelNumber is the tvg-chno).
                    sortByTvgForNum && cands.any { it.channelNumber != null } -> cands.sortedWith(compareBy<ChannelLean> { it.channelNumber ?: Int.MAX_VALUE }.thenBy { it.channelNumber ?: Int.MAX_VALUE }.thenBy { it.m3uIndex })
                    else -> cands.sortedBy { it.m3uIndex }
                }
                // Numbering continues after the favorites. With three favorites, the first live
                // channel here gets 4.
                sorted.forEach { index["${it.id}_$groupName"] = nextNumber++ }
            }
        }
        // This count covers only entries added by the group loop.
        val liveCount = index.size - beforeCount
        // DIAG: Welche Nummer bekommt die allererste Live-Kategorie?
        val firstGroup = allGroupsOrdered.firstOrNull { g -> g != favoritesLabel && g != historyLabel && g != "ViP" && !g.startsWith("___HEADER_") && g != recordingsLabel && g != recordingsHistoryLabel && !repository.isHiddenGroup(g) }
        // This value and lowestLive below are used only for the diagnostic log. lowestLive is -1
        // when no non-favorite entry exists.
        val firstGroupNums = if (firstGroup != null) index.entries.filter { it.key.endsWith("_$firstGroup") }.map { it.value }.sorted().take(5) else emptyList()
        val lowestLive = index.entries.filter { !it.key.endsWith("_${favoritesLabel}") }.map { it.value }.minOrNull() ?: -1
        if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_VM", "[NUMMERN-DIAG] buildGlobalNumberIndex fertig: favEntries=$beforeCount liveKanäle=$liveCount ERSTE-LIVE-NUMMER(global)=$lowestLive | ERSTE-GRUPPE='$firstGroup' deren-Nummern=$firstGroupNums (erste Gruppe MUSS bei 1 anfangen!)")

        // The map is published only when live entries were added. A favorites-only result replaces
        // globalNumberMap only if it is currently empty, and numberCache stays untouched. When
        // published, the same map instance is stored in both places.
        if (index.size > beforeCount) {
            repository.globalNumberMap = index
            // VOLLSTÄNDIGEN Index (inkl. Live-Kanäle) in numberCache speichern
            repository.numberCache[activeIdsKey] = index
        } else if (repository.globalNumberMap.isEmpty()) {
            // globalNumbers ist leer — trotzdem setzen
            repository.globalNumberMap = index
        }
    }
}
