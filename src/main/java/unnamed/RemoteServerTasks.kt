package unnamed

/**
 * Database steps of the remote API (RemoteApiServer) that need more than one DAO call.
 */

/** Deletes the recording with this id (file, thumbnail and row, as in the app); false when there is none. */
internal suspend fun deleteRecordingRow(server: RemoteApiServer, id: Long): Boolean {
    server.database.recordingDao().getById(id) ?: return false
    deleteRecordingEntry(server.context, id)
    return true
}

/**
 * GET /api/profiles: {"enabled": profile system on, "activeId": active profile id, "profiles":
 * [{id, name, avatarColorHex, isKidsProfile, sortOrder, lastActiveAt}, ...]} in sort order.
 */
internal suspend fun loadProfilesJson(server: RemoteApiServer): org.json.JSONObject {
    val settings = server.settingsStore
    val profiles = org.json.JSONArray()
    for (p in server.database.profileDao().getAllUserProfiles()) {
        profiles.put(org.json.JSONObject().apply {
            put("id", p.profileId)
            put("name", p.name)
            put("avatarColorHex", p.avatarColorHex ?: org.json.JSONObject.NULL)
            put("isKidsProfile", p.isKidsProfile)
            put("sortOrder", p.sortOrder)
            put("lastActiveAt", p.lastActiveAt)
        })
    }
    return org.json.JSONObject().apply {
        put("enabled", settings.isProfileSystemEnabled())
        put("activeId", settings.getActiveProfileId())
        put("profiles", profiles)
    }
}

/**
 * PUT /api/profiles/{id}: takes "name" (when not blank), "avatarColorHex" and "isKidsProfile" from
 * the payload where present and keeps the other fields. An unknown id changes nothing.
 */
internal suspend fun updateProfileFromJson(server: RemoteApiServer, profileId: Long, payload: org.json.JSONObject) {
    val dao = server.database.profileDao()
    val old = dao.getUserProfileById(profileId) ?: return
    val name = payload.optString("name", "").trim().ifEmpty { old.name }
    val color = if (payload.has("avatarColorHex")) payload.optString("avatarColorHex", "").ifBlank { null } else old.avatarColorHex
    val kids = if (payload.has("isKidsProfile")) payload.optBoolean("isKidsProfile", old.isKidsProfile) else old.isKidsProfile
    dao.updateProfile(UserProfile(old.profileId, name, old.avatarIconName, color, kids, old.sortOrder, old.createdAt, old.lastActiveAt))
}

/** Sets (or, with null, removes) the custom logo of one channel in the editor's profile. */
internal suspend fun setCustomLogo(store: ProfileStore, channelId: Long, customLogoUrl: String?) {
    store.saveProfileSettings(channelId, customLogoUrl = customLogoUrl)
}

/** Clears the custom channel names of one playlist; a playlist id of 0 or below clears them everywhere. */
internal suspend fun resetChannelNames(server: RemoteApiServer, playlistId: Long) {
    val dao = server.database.channelDao()
    // The custom group names go too (all of them, or the playlist's).
    val groupNames = AppSettings(server.context)
    if (playlistId <= 0L) {
        dao.resetNames()
        groupNames.customGroupPrefs.edit().clear().commit()
        return
    }
    groupNames.clearCustomGroupNames(playlistId.toString())
    for (channel in dao.getChannelsForPlaylist(playlistId)) {
        if (channel.customName != null) dao.updateCustomName(channel.id, null)
    }
}

/**
 * PUT /api/series-rules/{id}: fields present in the payload replace the stored ones (name and
 * pattern cut to 128 characters, pattern lowercased, matchMode 0..2, daysOfWeek 0..127, priority
 * 0..100, counts at least 0); an unknown id changes nothing and gives false.
 */
internal suspend fun updateSeriesRuleFromJson(server: RemoteApiServer, id: Long, json: org.json.JSONObject): Boolean {
    val dao = server.database.seriesRuleDao()
    val old = dao.getRuleByIdSync(id) ?: return false
    dao.updateRule(
        SeriesRule(
            old.ruleId,
            json.optString("name", old.name).take(128),
            json.optString("searchPattern", old.searchPattern).lowercase().take(128),
            old.channelId,
            old.channelName,
            json.optInt("matchMode", old.matchMode).coerceIn(0, 2),
            json.optInt("daysOfWeek", old.matchFlags).coerceIn(0, 127),
            json.optInt("timeWindowStart", old.timeWindowStart),
            json.optInt("timeWindowEnd", old.timeWindowEnd),
            json.optInt("priority", old.priority).coerceIn(0, 100),
            json.optInt("maxKeep", old.maxKeep).coerceAtLeast(0),
            json.optInt("autoDeleteDays", old.autoDeleteDays).coerceAtLeast(0),
            json.optBoolean("isEnabled", old.enabled),
            old.createdAt,
            old.lastMatchedAt,
            old.totalRecorded,
            old.profileId
        )
    )
    return true
}

/** Resets one channel in the editor's profile: no custom name, EPG or logo, not hidden, not a favourite. */
internal suspend fun resetChannelProfile(store: ProfileStore, channelId: Long) {
    store.saveProfileSettings(channelId, null, false, false, null, null)
}

/** The playlist's channels as the editor's profile sees them, group by group (M3U export). */
internal suspend fun loadExportChannels(server: RemoteApiServer, store: ProfileStore, playlistId: Long): List<Channel> =
    server.database.channelDao().getGroupNames(playlistId).flatMap { store.loadMergedProfileEntries(playlistId, it) }

/**
 * M3U import into a playlist: counts the entries that are new (URL not stored yet), changed (same
 * URL, other content hash) and gone (stored URL not in the file), then replaces the playlist's
 * channels with the imported ones. Returns (added, updated, removed).
 */
internal suspend fun importPlaylistChannels(server: RemoteApiServer, playlistId: Long, channels: List<Channel>): kotlin.Triple<Int, Int, Int> {
    val dao = server.database.channelDao()
    val existingByUrl = dao.getChannelsForPlaylist(playlistId).associateBy { it.url }
    val importedUrls = HashSet<String>()
    var added = 0
    var updated = 0
    for (channel in channels) {
        importedUrls.add(channel.url)
        val old = existingByUrl[channel.url]
        if (old == null) added++ else if (old.contentHash != channel.contentHash) updated++
    }
    val removed = existingByUrl.keys.count { it !in importedUrls }
    dao.replacePlaylistChannels(playlistId, channels)
    return kotlin.Triple(added, updated, removed)
}
