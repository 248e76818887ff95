package unnamed

/**
 * Saves a playlist's settings as its database row and returns the row id: the row existingId is
 * updated when it exists (fields this call does not carry - EPG flags, kids groups, VPN profile,
 * hidden groups, combined flags - are kept from it), otherwise a new row is inserted. Empty
 * strings are stored as null, as the rows read back from the database have them. A null
 * useProviderEpg keeps the stored choice (false for a new row).
 *
 * An M3U playlist (type 0) with an http(s) URL is downloaded and parsed first (importM3u), so a
 * failed download leaves the stored row as it was and the error goes to the caller; a file:// URL
 * (a local file picked in the file browser) is read the same way. Only the channels that pass the
 * category filter (categoryFilter, see matchesCategoryFilter) then replace the playlist's channels. An EPG address given in the #EXTM3U line is taken over
 * when the row has none and the user did not delete it. An Xtream account (type 1) is read through
 * player_api.php (loadXtream) the same way: live streams, and with includeVod the VOD and series
 * of every category. A Stalker portal (type 2, MAC in username) is resolved, handshaken and its
 * profile and live channels loaded (loadStalker); a TVHeadend server (type 5) is tested with
 * /api/serverinfo before its channel grid is read (loadTvheadend); a WebDAV movie library (type 4)
 * is scanned for videos and thumbnails (loadWebDav), an SMB movie library (type 3) likewise (loadSmb).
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
    val m3u = if (type == 0 && isHttpUrl(url)) downloadM3u(url)
        else if (type == 0 && url.startsWith("file://")) parseStream(java.io.File(url.removePrefix("file://")).inputStream())
        else null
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
    val loaded = if (type == 1) loadXtream(entity, includeLive, includeVod)
        else if (type == 2 && includeLive) loadStalker(url, username)
        else if (type == 5) loadTvheadend(url, username, password)
        else if (type == 4) loadWebDav(syncManager, url, username, password, name)
        else if (type == 3) loadSmb(syncManager, url, username, password, name)
        else null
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
        val keys = categoryFilter.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        @Suppress("UNCHECKED_CAST")
        saveM3uChannels(syncManager, id, M3uResult(m3u.epgUrl, ArrayList((m3u.channels as List<Channel>).filter { matchesCategoryFilter(keys, it) })))
    } else if (loaded != null) {
        saveM3uChannels(syncManager, id, M3uResult(null, loaded))
    }
    return id
}

/**
 * The M3U category filter as the first commit's importer has it (PlaylistImportJob.matchesGroupFilter,
 * comma-separated keys as in PlaylistFilterCoroutine): no keys keep every channel; otherwise a
 * channel stays when a key occurs, ignoring case, in its group, or in one of its tvg-country or
 * tvg-language values (split at ';' or ',').
 */
internal fun matchesCategoryFilter(keys: List<String>, channel: Channel): Boolean {
    if (keys.isEmpty()) return true
    if (keys.any { channel.group.contains(it, true) }) return true
    val tags = listOfNotNull(channel.tvgCountry, channel.tvgLanguage).flatMap { it.split(";", ",") }.map { it.trim() }
    return keys.any { key -> tags.any { it.contains(key, true) } }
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
    // Flat series episodes (tvg-type series, series tags or "S01E02" names) become a series entry
    // ("series_m3u://") followed by its episodes in the group "Series: <title>".
    @Suppress("UNCHECKED_CAST")
    val entries = PlaylistSyncManager.groupSeriesEpisodes(syncManager, ArrayList(m3u.channels as List<Channel>), "")
    for ((index, parsed) in entries.withIndex()) {
        val channel = parsed.copy(playlistId = playlistId, m3uIndex = index)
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
                // VOD and series groups carry the prefix by which the group list, search and history
                // tell them from live groups ("Filme: Verlauf", "Serien: Verlauf").
                val group = (if (type == "vod") "Filme: " else "Serien: ") + categoryName
                val template = Channel(
                    0L, 0L, categoryName, group, "", null, null, null, null, null, null, null, null, null, null,
                    null, null, false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L,
                    null, null, null, null, null, null, null, null, 0, null, 0L
                )
                channels.addAll(fetchCategoryStreams(type, account, categoryId, HttpClients.shared(), template))
            }
        }
    }
    return channels
}

/**
 * The live channels of a Stalker portal: the portal path is discovered (PortalResolver), a token
 * taken from the handshake, the profile read (it activates the token on real portals), then the
 * genres and all channels fetched. Each channel plays through create_link (PlayUrlResolver):
 * url stalker_live://<cmd>, epgId = the portal's channel id, "stalker" catch-up when archived.
 */
private suspend fun loadStalker(portal: String, mac: String): ArrayList<Channel> {
    if (mac.isBlank()) throw java.io.IOException("Stalker: MAC fehlt")
    val resolved = StalkerPortal.resolvePortalUrl(portal, mac)
        ?: throw java.io.IOException("Stalker: Portal nicht gefunden: $portal")
    val token = StalkerPortal.getToken(resolved, mac)
    if (token.isNullOrEmpty()) throw java.io.IOException("Stalker: kein Token für MAC $mac")
    // From now on the cached token is renewed every 30 minutes (keep-alive handshake).
    StalkerPortal.startKeepAlive()
    val base = StalkerPortal.buildUrl(resolved, "portal.php")
    StalkerPortal.fetchProfile("$base?type=stb&action=get_profile&JsHttpRequest=1-xml", mac, token)
        ?: throw java.io.IOException("Stalker: Profil nicht geladen: $base")
    val genres = HashMap<String, String>()
    val genreArray = genreFetchJob(resolved, mac, token)
    for (i in 0 until (genreArray?.length() ?: 0)) {
        val g = genreArray!!.getJSONObject(i)
        genres[g.optString("id")] = g.optString("title")
    }
    val all = loadAllStalkerChannels(resolved, mac, token)
        ?: throw java.io.IOException("Stalker: keine Kanalliste: $base")
    val channels = ArrayList<Channel>()
    for (i in 0 until all.length()) {
        val o = all.getJSONObject(i)
        val archive = o.optString("tv_archive") == "1"
        val logo = o.optString("logo").ifEmpty { null }
        channels.add(
            Channel(
                0L, 0L, o.optString("name"), genres[o.optString("tv_genre_id")] ?: "", "stalker_live://" + o.optString("cmd"),
                logo, o.optString("id").ifEmpty { null }, null, null, null, null, null, null, null, null, null, null,
                false, null, null, false, null, if (archive) "stalker" else null,
                if (archive) o.optString("tv_archive_duration").toIntOrNull() else null, null, null, null, false, null,
                0L, 0L, 0L, null, o.optString("number").toIntOrNull(), null, null, null, null,
                o.optString("xmltv_id").ifEmpty { null }, null, 0, logo, 0L
            )
        )
    }
    return channels
}

/** A TVHeadend server: the address is normalised (StreamManager.parseInput), tested, then read. */
private suspend fun loadTvheadend(url: String, username: String, password: String): ArrayList<Channel> {
    val creds = StreamManager.parseInput(url, username, password)
        ?: throw java.io.IOException("TVHeadend: ungültige Adresse: $url")
    HttpClients.shared().newCall(StreamManager.buildTvhRequest(creds, "/api/serverinfo")).execute().use {
        if (!it.isSuccessful) throw java.io.IOException("HTTP " + it.code + ": " + creds.baseUrl + "/api/serverinfo")
    }
    return ArrayList(fetchTvhChannels(creds))
}

/**
 * An SMB movie library as the "add list" dialog hands it on (ActivityCallback2 kind 9): url is the
 * share folder, username the server address, password "user|||pass". SmbThumbnails.scanSmbLibrary
 * lists its videos (SmbMovieScanner) as VOD entries grouped under the playlist's name.
 */
private suspend fun loadSmb(syncManager: PlaylistSyncManager, folder: String, server: String, credentials: String, name: String): ArrayList<Channel> {
    val user = credentials.substringBefore("|||")
    val pass = credentials.substringAfter("|||", "")
    @Suppress("UNCHECKED_CAST")
    val movies = kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
        SmbThumbnails.scanSmbLibrary(PlaylistSyncManager.getContext(syncManager), server, user, pass, folder, name, cont)
    } as List<Channel>
    return ArrayList(movies)
}

/**
 * A WebDAV movie library as the "add list" dialog hands it on (ActivityCallback2 kind 10): url is the
 * folder, username the server address, password "user|||pass". Its videos (webDavScanTask) become
 * VOD entries grouped under the playlist's name.
 */
private suspend fun loadWebDav(syncManager: PlaylistSyncManager, folder: String, server: String, credentials: String, name: String): ArrayList<Channel> {
    val user = credentials.substringBefore("|||")
    val pass = credentials.substringAfter("|||", "")
    return ArrayList(webDavScanTask(server, folder, user, pass, PlaylistSyncManager.getContext(syncManager), 0L, name))
}
