/*
 * Reloads one channel row by id and looks up its current EPG entry within a lookback window based
 * on the refresh hours of the channel's EPG list. It returns both as a ChannelItem and puts that
 * item into the group's cached list. A missing channel or any exception gives null.
 */
package unnamed

import java.util.Locale

// Suspend lambda body of ChannelRepository: reloads one channel together with its current EPG entry.
internal suspend fun refreshSingleChannelCoroutine(
	repo: ChannelRepository,
	channelId: Long,
	group: String
): ChannelItem? {
	try {
		val __dbg_start = System.currentTimeMillis()
		val channelDao = repo.getDatabase().channelDao()
		val freshChannel = channelDao.getChannelById(channelId)
		if (freshChannel == null) {
			if (DebugLog.isActive()) DebugLog.log(
				'W',
				"DASH_DEBUG_VM",
				"[EPG-ASSIGN] refreshSingle: Channel $channelId nicht in DB gefunden"
			)
			return null
		}

		// ✅ EPG-Event laden per freshChannel.customEpgId
		var freshEpg: EpgEntry? = null
		val customEpgId = freshChannel.customEpgId

		// ✅ EPG-PRÜFUNG: Verwendet es die korrekte EPG-ID?
		if (DebugLog.isActive()) DebugLog.log(
			'D',
			"DASH_DEBUG_EPG",
			"[EPG-ASSIGN] refreshSingle v2: '" + freshChannel.name + "' customEpgId='" + customEpgId + "'"
		)
		if (!customEpgId.isNullOrBlank()) {

			// ✅ ZEITFENSTER: Maximale Rückblickzeit = EPG-Refresh-Intervall (Stunden) für die EPG-Liste des Kanals
			val refreshIntervalHours: Int
			val epgPlaylists = repo.loadEpgPlaylists()
			val epgListId = freshChannel.playlistId
			val epgList = epgPlaylists.find { it.id == epgListId }
			if (epgList != null) {
				refreshIntervalHours = epgList.refreshHours
			} else {
				refreshIntervalHours = 0
			}
			// Lookback in milliseconds; for example, 6 refresh hours give 21,600,000 ms. When no
			// list matches the channel's playlistId, the hours are 0, so the window starts at the
			// current time.
			val maxLookbackMs = refreshIntervalHours * 3600000L
			val windowStartMs = System.currentTimeMillis() - maxLookbackMs
			val activeLists = repo.filterActive(epgPlaylists)
			// The EPG is queried only when at least one list is active; otherwise freshEpg stays
			// null and the channel is still returned, without EPG.
			if (!activeLists.isEmpty()) {
				freshEpg = channelDao.getCurrentEpgEntry(windowStartMs, customEpgId, activeLists)
				if (freshEpg == null) {
					val customEpgIdLower = customEpgId.lowercase(Locale.ROOT)
					// The lowercase retry runs only if the first lookup found nothing and
					// lowercasing changes the id. For example, "ARD.de" is retried as "ard.de",
					// while an id that is already lowercase is not queried twice.
					if (customEpgId != customEpgIdLower) {
						freshEpg = channelDao.getCurrentEpgEntry(
							windowStartMs,
							customEpgIdLower,
							activeLists
						)
					}
				}
			}
		}
		val updated = ChannelItem(freshChannel, freshEpg)
		if (DebugLog.isActive()) run {
			val prog = freshEpg?.title ?: "NULL"
			DebugLog.log(
				'W',
				"DASH_DEBUG_FAVEPG",
				"[refreshSingle] channelId=" + channelId + " group='" + group + "' freshChannel.group='" + freshChannel.group + "' customEpgId='" + freshChannel.customEpgId + "' → prog=" + prog + " | favCacheValid=" + repo.getFavoriteCacheValid()
			)
		}

		// Update im freshChannelsByGroup
		val channels = repo.getChannelsByGroup(group)
		if (channels != null) {
			// Edits a copy and stores it back with putChannelsIntoCache. When the channel is not
			// in the group, the cache is left unchanged.
			val list = ArrayList(channels)
			for (i in list.indices) {
				if (list.get(i).channel.id == channelId) {
					list.set(i, updated)
					repo.putChannelsIntoCache(group, list)
					break
				}
			}
		}
		// Runs even when no cached group list was changed.
		repo.notifyChannelsChanged()
		if (DebugLog.isActive()) {
			val epgTitle = if (freshEpg != null) freshEpg.title else "null"
			DebugLog.log(
				'D',
				"DASH_DEBUG_EPG",
				"[EPG-ASSIGN] refreshSingle v2 fertig in " + (System.currentTimeMillis() - __dbg_start) + "ms, EPG=" + epgTitle
			)
		}
		return updated
	} catch (e: Exception) {
		if (DebugLog.isActive()) {
			DebugLog.log(
				'E',
				"DASH_DEBUG_VM",
				"[EPG-ASSIGN] refreshSingle Fehler: " + e.message
			)
		}
		return null
	}
}
