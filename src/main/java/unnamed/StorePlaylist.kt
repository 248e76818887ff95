package unnamed

/**
 * Saves a playlist's settings as its database row and returns the row id: the row existingId is
 * updated when it exists (fields this call does not carry - EPG flags, kids groups, VPN profile,
 * hidden groups, combined flags - are kept from it), otherwise a new row is inserted. Empty
 * strings are stored as null, as the rows read back from the database have them. A null
 * useProviderEpg keeps the stored choice (false for a new row).
 *
 * An M3U playlist (type 0) with an http(s) URL is downloaded and parsed first (importM3u), so a
 * failed download leaves the stored row as it was and the error goes to the caller; its channels
 * then replace the playlist's channels. An EPG address given in the #EXTM3U line is taken over
 * when the row has none and the user did not delete it. An Xtream account (type 1) is read through
 * player_api.php (loadXtream) the same way: live streams, and with includeVod the VOD and series
 * of every category.
 */
internal suspend fun storePlaylist(
    type: Int,
    url: String,
    syncManager: PlaylistSyncManager,
    existingId: Long?,
    name: String,
    includeLive: Boolean,
    includeVod: Boolean,
    categoryFilter: String,
    preferM3uLogos: Boolean,
    isBackground: Boolean,
    epgUrl: String,
    username: String,
    password: String,
    interval: Int,
    offset: Int,
    useProviderEpg: Boolean?,
    playlistInterval: Float
): Long {
    val dao = PlaylistSyncManager.getDatabase(syncManager).playlistDao()
    val existing = if (existingId != null && existingId > 0) dao.getById(existingId) else null
    val m3u = if (type == 0 && isHttpUrl(url)) downloadM3u(url) else null
    val m3uEpgUrl = m3u?.epgUrl?.takeIf { epgUrl.isBlank() && existing?.userDeletedEpgUrl != true }
    val entity = PlaylistEntity(
        existing?.id ?: 0L, name, url, type, username.ifEmpty { null }, password.ifEmpty { null },
        m3uEpgUrl ?: epgUrl.ifEmpty { null }, interval, existing?.epgSyncIntervalUserSet ?: false, offset,
        if (m3uEpgUrl != null) true else if (epgUrl.isBlank()) false else existing?.isEpgFromM3u ?: false, existing?.userDeletedEpgUrl ?: false, playlistInterval,
        System.currentTimeMillis(), existing?.isCombined ?: false, existing?.isEpgCombined ?: false,
        existing?.allowedKidsGroups, categoryFilter.ifEmpty { null }, includeLive, includeVod,
        existing?.vpnProfileId, existing?.hiddenGroups, preferM3uLogos,
        useProviderEpg ?: existing?.useProviderEpg ?: false
    )
    val xtream = if (type == 1) loadXtream(entity, includeLive, includeVod) else null
    if (SupportLogger.isActive()) {
        SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "[Playlist] storePlaylist '$name' type=$type existingId=$existingId background=$isBackground")
    }
    val id = if (existing != null) {
        dao.update(entity)
        existing.id
    } else {
        dao.insert(entity)
    }
    if (m3u != null) {
        saveM3uChannels(syncManager, id, m3u)
    } else if (xtream != null) {
        saveM3uChannels(syncManager, id, M3uResult(null, xtream))
    }
    return id
}

private fun isHttpUrl(url: String): Boolean =
    url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)

/** Downloads the M3U with the app's shared OkHttp client and parses it (parseStream). */
private suspend fun downloadM3u(url: String): M3uResult {
    val request = okhttp3.Request.Builder().url(url).build()
    val response = HttpClients.shared().newCall(request).execute()
    response.use {
        if (!it.isSuccessful) {
            throw java.io.IOException("HTTP " + it.code + ": " + url)
        }
        val result = parseStream(it.body!!.byteStream())
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "[Playlist] M3U $url: ${result.channels.size} entries, epg=${result.epgUrl}")
        }
        return result
    }
}

/**
 * Replaces the playlist's channels with the parsed ones: each gets the playlist id, its position
 * in the file (m3uIndex) and its content hash (ChannelKeys), as the remote M3U import does. On a
 * refresh, a channel whose URL was stored before keeps its id and what the user set on it
 * (favourite, hidden, own name/EPG id/logo, chosen tracks, playback position).
 */
private suspend fun saveM3uChannels(syncManager: PlaylistSyncManager, playlistId: Long, m3u: M3uResult) {
    val dao = PlaylistSyncManager.getDatabase(syncManager).channelDao()
    // remove: a URL listed twice in the file takes the stored row only once (ids stay unique).
    val stored = HashMap(dao.getChannelsForPlaylist(playlistId).associateBy { it.url })
    val channels = ArrayList<Channel>(m3u.channels.size)
    for ((index, parsed) in (m3u.channels as List<*>).withIndex()) {
        val channel = (parsed as Channel).copy(playlistId = playlistId, m3uIndex = index)
        val fresh = channel.copy(contentHash = ChannelKeys.computeKeyHash(channel))
        val old = stored.remove(fresh.url)
        channels.add(
            if (old == null) fresh else fresh.copy(
                id = old.id, isFavorite = old.isFavorite, isHidden = old.isHidden, customName = old.customName,
                customEpgId = old.customEpgId, customLogoUrl = old.customLogoUrl,
                selectedAudioTrack = old.selectedAudioTrack, selectedVideoTrack = old.selectedVideoTrack,
                lastPlayedMs = old.lastPlayedMs, savedPositionMs = old.savedPositionMs, totalDurationMs = old.totalDurationMs
            )
        )
    }
    dao.replacePlaylistChannels(playlistId, channels)
}

/** One player_api.php call; a refused or failed call is thrown with its HTTP status. */
private fun xtreamCall(account: PlaylistEntity, action: String): org.json.JSONArray {
    val request = CategoryHealthTracker.buildPlayerApiRequest(account, action, emptyMap<String, String>())
        ?: throw java.io.IOException("Xtream: server, user and password are needed")
    HttpClients.shared().newCall(request).execute().use {
        if (!it.isSuccessful) {
            throw java.io.IOException("HTTP " + it.code + ": " + account.url.trimEnd('/') + "/player_api.php")
        }
        val text = it.body?.string()?.trim() ?: ""
        return if (text.startsWith("[")) org.json.JSONArray(text) else org.json.JSONArray()
    }
}

/** category_id to category_name of one category list (get_live/vod/series_categories). */
private fun xtreamCategories(account: PlaylistEntity, action: String): LinkedHashMap<String, String> {
    val result = LinkedHashMap<String, String>()
    val array = xtreamCall(account, action)
    for (i in 0 until array.length()) {
        val o = array.getJSONObject(i)
        result[o.optString("category_id")] = o.optString("category_name")
    }
    return result
}

/**
 * The channels of an Xtream account: live streams (group = their category, URL
 * <server>/live/<user>/<pass>/<id>.ts, "xtream" catch-up when the stream has an archive) and, with
 * includeVod, the entries of every VOD and series category as fetchCategoryStreams reads them.
 */
private suspend fun loadXtream(account: PlaylistEntity, includeLive: Boolean, includeVod: Boolean): ArrayList<Channel> {
    val channels = ArrayList<Channel>()
    val base = account.url.trimEnd('/')
    if (includeLive) {
        val groups = xtreamCategories(account, "get_live_categories")
        val streams = xtreamCall(account, "get_live_streams")
        for (i in 0 until streams.length()) {
            val o = streams.getJSONObject(i)
            val streamId = o.optString("stream_id")
            val archive = o.optString("tv_archive") == "1"
            channels.add(
                Channel(
                    0L, 0L, o.optString("name"), groups[o.optString("category_id")] ?: "",
                    "$base/live/${account.username}/${account.password}/$streamId.ts",
                    o.optString("stream_icon").ifEmpty { null }, o.optString("epg_channel_id").ifEmpty { null },
                    null, null, null, null, null, null, null, null, null, null, false, null, null, false, null,
                    if (archive) "xtream" else null, if (archive) o.optString("tv_archive_duration").toIntOrNull() else null,
                    null, null, null, false, null, 0L, 0L, 0L, null, o.optString("num").toIntOrNull(), null, null, null,
                    null, null, null, 0, o.optString("stream_icon").ifEmpty { null }, 0L
                )
            )
        }
    }
    if (includeVod) {
        for ((type, action) in listOf("vod" to "get_vod_categories", "series" to "get_series_categories")) {
            for ((categoryId, categoryName) in xtreamCategories(account, action)) {
                val template = Channel(
                    0L, 0L, categoryName, categoryName, "", null, null, null, null, null, null, null, null, null, null,
                    null, null, false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L,
                    null, null, null, null, null, null, null, null, 0, null, 0L
                )
                channels.addAll(fetchCategoryStreams(type, account, categoryId, HttpClients.shared(), template))
            }
        }
    }
    return channels
}
