/*
 * Builds one JSON object that holds a full backup of the app's state. It covers playlists with
 * their user-modified channels, settings, key bindings and several SharedPreferences files. It
 * also covers VPN profiles, user profiles with their per-profile channel and playlist state, side
 * files and stored credentials, plus series rules and recording metadata. Each section is added in
 * turn to one shared root object, and most sections sit in their own try block, so a failing
 * section is logged through SupportLogger and skipped while later sections still export. Most
 * sections that come out empty are left out of the root rather than written as empty values. The
 * second function runs the same builder on the IO dispatcher.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.drasatix.player.database.AppDatabase
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * Baut das vollständige Backup als JSONObject zusammen.
 */
internal suspend fun FileBrowserHelper.buildBackupJson(): JSONObject {
    // Every section below writes into this one object. Only "playlists" and "settings" are always
    // present; the other keys appear only when their export succeeds and, for most of them, yields
    // at least one entry.
    val root = JSONObject()
    val playlistsArray = JSONArray()
    val playlists = database.playlistDao().getAllPlaylists()

    playlists.forEach { p ->
        val obj = JSONObject()
        // The playlist's database id at export time is stored here, and the same id is used as the
        // bind argument of the channel query below.
        obj.put("originalId", p.id)
        obj.put("name", p.name)
        obj.put("url", p.url)
        obj.put("type", p.type)
        // Nullable text fields are written as empty strings, so in the output a null value and an
        // empty value look the same. The username and password are copied as they are.
        obj.put("username", p.username ?: "")
        obj.put("password", p.password ?: "")
        obj.put("epgUrl", p.epgUrl ?: "")
        obj.put("epgSyncIntervalHours", p.epgSyncIntervalHours)
        obj.put("epgSyncIntervalUserSet", p.epgSyncIntervalUserSet)
        obj.put("isEpgFromM3u", p.isEpgFromM3u)
        obj.put("userDeletedEpgUrl", p.userDeletedEpgUrl)
        obj.put("epgOffsetHours", p.epgOffsetHours)
        obj.put("playlistSyncIntervalHours", p.playlistSyncIntervalHours)
        obj.put("isCombined", p.isCombined)
        obj.put("isEpgCombined", p.isEpgCombined)
        obj.put("allowedKidsGroups", p.allowedKidsGroups ?: "")
        obj.put("hiddenGroups", p.hiddenGroups ?: "")
        obj.put("categoryFilter", p.categoryFilter ?: "")
        obj.put("includeLive", p.includeLive)
        obj.put("includeVod", p.includeVod)
        obj.put("vpnProfileId", p.vpnProfileId ?: "")
        obj.put("preferM3uLogos", p.preferM3uLogos)
        obj.put("useProviderEpg", p.useProviderEpg)

        // Collects only channels with at least one user change; untouched channels are not
        // exported, and each one is identified by name, group and url instead of by a database id.
        val changesArray = JSONArray()

        // Geänderte Kanäle der Playlist per SQL lesen; bei einem Fehler über das Channel-DAO.
        try {
            // Raw SQL lets the database filter the rows. The WHERE clause lists the same eight
            // conditions that the Kotlin check further down tests again on each row.
            val cursor = database.query(
                androidx.sqlite.db.SimpleSQLiteQuery(
                    "SELECT * FROM channels WHERE playlistId = ? AND (" +
                    "isHidden = 1 OR isFavorite = 1 OR lastPlayedMs > 0 OR " +
                    "customEpgId IS NOT NULL OR selectedAudioTrack IS NOT NULL OR " +
                    "selectedVideoTrack IS NOT NULL OR customName IS NOT NULL OR " +
                    "customLogoUrl IS NOT NULL)",
                    arrayOf<Any>(p.id)
                )
            )
            // use closes the cursor whether the loop finishes or throws, and a throw here falls
            // into the fallback branch below.
            cursor.use { cur ->
                val nameIdx = cur.getColumnIndex("name")
                val groupIdx = cur.getColumnIndex("group")
                val urlIdx = cur.getColumnIndex("url")
                val isHiddenIdx = cur.getColumnIndex("isHidden")
                val isFavoriteIdx = cur.getColumnIndex("isFavorite")
                val customEpgIdx = cur.getColumnIndex("customEpgId")
                val audioTrackIdx = cur.getColumnIndex("selectedAudioTrack")
                val videoTrackIdx = cur.getColumnIndex("selectedVideoTrack")
                val lastPlayedIdx = cur.getColumnIndex("lastPlayedMs")
                val savedPositionIdx = cur.getColumnIndex("savedPositionMs")
                val totalDurationIdx = cur.getColumnIndex("totalDurationMs")
                val customNameIdx = cur.getColumnIndex("customName")
                val customLogoIdx = cur.getColumnIndex("customLogoUrl")
                while (cur.moveToNext()) {
                    // Only a stored value of exactly 1 counts as true; 0 or a missing column gives
                    // false.
                    val isHidden = isHiddenIdx != -1 && cur.getInt(isHiddenIdx) == 1
                    val isFavorite = isFavoriteIdx != -1 && cur.getInt(isFavoriteIdx) == 1
                    // Text columns are checked with isNull first, so a NULL value stays a Kotlin
                    // null and is left out of the JSON later.
                    val customEpgId = if (customEpgIdx != -1 && !cur.isNull(customEpgIdx)) cur.getString(customEpgIdx) else null
                    val audioTrack = if (audioTrackIdx != -1 && !cur.isNull(audioTrackIdx)) cur.getString(audioTrackIdx) else null
                    val videoTrack = if (videoTrackIdx != -1 && !cur.isNull(videoTrackIdx)) cur.getString(videoTrackIdx) else null
                    val customName = if (customNameIdx != -1 && !cur.isNull(customNameIdx)) cur.getString(customNameIdx) else null
                    val customLogoUrl = if (customLogoIdx != -1 && !cur.isNull(customLogoIdx)) cur.getString(customLogoIdx) else null
                    val lastPlayed = if (lastPlayedIdx != -1) cur.getLong(lastPlayedIdx) else 0L
                    val savedPosition = if (savedPositionIdx != -1) cur.getLong(savedPositionIdx) else 0L
                    val totalDuration = if (totalDurationIdx != -1) cur.getLong(totalDurationIdx) else 0L

                    // Repeats the WHERE filter on the decoded values. For example, a row with
                    // isHidden 0, isFavorite 1 and all other fields empty passes because
                    // isFavorite is true.
                    if (isHidden || isFavorite || lastPlayed > 0 || customEpgId != null ||
                        audioTrack != null || videoTrack != null || customName != null || customLogoUrl != null) {
                        val cObj = JSONObject()
                        // Identifying fields fall back to an empty string when the column is
                        // missing or NULL, so each exported channel always has all three keys.
                        cObj.put("name", if (nameIdx != -1) cur.getString(nameIdx) ?: "" else "")
                        cObj.put("group", if (groupIdx != -1) cur.getString(groupIdx) ?: "" else "")
                        cObj.put("url", if (urlIdx != -1) cur.getString(urlIdx) ?: "" else "")
                        cObj.put("isHidden", isHidden)
                        cObj.put("isFavorite", isFavorite)
                        cObj.put("lastPlayedMs", lastPlayed)
                        cObj.put("savedPositionMs", savedPosition)
                        cObj.put("totalDurationMs", totalDuration)
                        // The optional fields are only added when set, so a missing key here means
                        // null. The profile section further down instead writes such values as
                        // explicit JSON nulls.
                        if (customEpgId != null) cObj.put("customEpgId", customEpgId)
                        if (audioTrack != null) cObj.put("selectedAudioTrack", audioTrack)
                        if (videoTrack != null) cObj.put("selectedVideoTrack", videoTrack)
                        if (customName != null) cObj.put("customName", customName)
                        if (customLogoUrl != null) cObj.put("customLogoUrl", customLogoUrl)
                        changesArray.put(cObj)
                    }
                }
            }
        } catch (t: Throwable) {
            // The error is logged only while SupportLogger is active; the export itself carries on
            // in either case.
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_BACKUP", "BackupManager: DB Query Error für modifizierte Kanäle\n${Log.getStackTraceString(t)}")

            // Fallback: Room-DAO-Abfrage
            database.channelDao().getChannelsForPlaylist(p.id).forEach { c ->
                if (c.isHidden || c.isFavorite || c.lastPlayedMs > 0 || c.customEpgId != null || c.selectedAudioTrack != null || c.selectedVideoTrack != null || c.customName != null || c.customLogoUrl != null) {
                    val cObj = JSONObject()
                    cObj.put("name", c.name)
                    cObj.put("group", c.group)
                    cObj.put("url", c.url)
                    cObj.put("isHidden", c.isHidden)
                    cObj.put("isFavorite", c.isFavorite)
                    cObj.put("lastPlayedMs", c.lastPlayedMs)
                    cObj.put("savedPositionMs", c.savedPositionMs)
                    cObj.put("totalDurationMs", c.totalDurationMs)
                    if (c.customEpgId != null) cObj.put("customEpgId", c.customEpgId)
                    if (c.selectedAudioTrack != null) cObj.put("selectedAudioTrack", c.selectedAudioTrack)
                    if (c.selectedVideoTrack != null) cObj.put("selectedVideoTrack", c.selectedVideoTrack)
                    if (c.customName != null) cObj.put("customName", c.customName)
                    if (c.customLogoUrl != null) cObj.put("customLogoUrl", c.customLogoUrl)
                    changesArray.put(cObj)
                }
            }
        }
        // Always written, even when empty, so each playlist object has a "modifiedChannels" array.
        obj.put("modifiedChannels", changesArray)
        playlistsArray.put(obj)
    }

    root.put("playlists", playlistsArray)
    // Settings come from the repository with no try block of their own, so an exception here ends
    // the whole build.
    root.put("settings", repository.exportSettings())
    // A failure while reading key bindings yields null, and the "key_bindings" key is then left
    // out instead of ending the backup.
    val keyBindings = try {
        val json = KeyBindings.getBindings(context).getAll()
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_BACKUP", "BackupManager: key_bindings gesichert")
        json
    } catch (t: Throwable) {
        if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Fehler key_bindings Export\n${Log.getStackTraceString(t)}")
        null
    }
    if (keyBindings != null) root.put("key_bindings", keyBindings)

    // —— Weitere SharedPreferences sichern (series_tracking mit allen Typen, sonst nur Strings) ——
    fun exportPrefs(prefName: String) {
        try {
            val pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            val all = pref.all
            val obj = JSONObject()
            for ((k, v) in all) {
                if (prefName != "series_tracking") {
                    if (v is String) obj.put(k, v)
                    continue
                }
                when (v) {
                    is Long -> obj.put(k, v)
                    is Int -> obj.put(k, v)
                    is String -> obj.put(k, v)
                    is Boolean -> obj.put(k, v)
                    is Float -> obj.put(k, v.toDouble())
                }
            }
            // An empty result is not written, so an absent key can mean either no matching entries
            // or a failed read.
            if (obj.length() > 0) root.put(prefName, obj)
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_BACKUP", "BackupManager: $prefName gesichert (${obj.length()} Einträge)")
        } catch (t: Throwable) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Fehler $prefName Export\n${Log.getStackTraceString(t)}")
        }
    }

    // Each name is exported on its own, and a failure in one file is caught inside exportPrefs and
    // does not stop the next.
    listOf(
        "series_tracking",
        "epg_channel_names",
        "recordings_prefs",
        "dash_prefs"
    ).forEach { prefName -> exportPrefs(prefName) }

    // +++ BackupManager: audio_sync Export +++
    try {
        // The offsets file keeps only Long values and the flags file keeps only Boolean values;
        // entries of any other type are skipped.
        val syncPrefs = context.getSharedPreferences("audio_sync_offsets", Context.MODE_PRIVATE)
        val syncObj = JSONObject()
        for ((k, v) in syncPrefs.all) {
            if (v is Long) syncObj.put(k, v)
        }
        // Both files share one try block, so if the flags file fails after this line, the offsets
        // already written to root stay in the backup.
        if (syncObj.length() > 0) root.put("audio_sync_offsets", syncObj)
        // Persist-Flags (Export)
        val flagPrefs = context.getSharedPreferences("audio_sync_persist_flags", Context.MODE_PRIVATE)
        val flagObj = JSONObject()
        for ((k, v) in flagPrefs.all) {
            if (v is Boolean) flagObj.put(k, v)
        }
        if (flagObj.length() > 0) root.put("audio_sync_persist_flags", flagObj)
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_BACKUP", "BackupManager: audio_sync gesichert (${syncObj.length()} Offsets, ${flagObj.length()} Persist-Flags)")
    } catch (t: Throwable) {
        if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Fehler audio_sync Export\n${Log.getStackTraceString(t)}")
    }
    // --- BackupManager: audio_sync Export ---

    listOf(
        "stalker_portal_configs",
        "search_history"
    ).forEach { prefName -> exportPrefs(prefName) }

    try {
        // Any error from the repository call is caught here, and the key is written only when the
        // result has at least one entry.
        val groupNames = repository.exportCustomGroupNames()
        if (groupNames.length() > 0) root.put("custom_group_names", groupNames)
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_BACKUP", "BackupManager: custom_group_names gesichert (${groupNames.length()} Einträge)")
    } catch (t: Throwable) {
        if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Fehler custom_group_names Export\n${Log.getStackTraceString(t)}")
    }

    // Goes through the same helper, so only String values from this file are exported.
    exportPrefs("source_groups")

    // +++ BackupManager: vpn_profiles Export +++
    try {
        // A new store is created from the context for this call, and its export is written only
        // when it holds at least one entry.
        val vpnProfilesJson = VpnProfileStore(context).exportProfiles()
        if (vpnProfilesJson.length() > 0) root.put("vpn_profiles", vpnProfilesJson)
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_BACKUP", "BackupManager: vpn_profiles gesichert (${vpnProfilesJson.length()} Profile)")
    } catch (t: Throwable) {
        if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Fehler vpn_profiles Export\n${Log.getStackTraceString(t)}")
    }
    // --- BackupManager: vpn_profiles Export ---

    // +++ BackupManager: user_profiles Export +++
    try {
        // Everything from here to the end of the block shares one try, so an exception while
        // building the profiles also skips the series-rule and recording sections nested below.
        val db = AppDatabase.getInstance(context)
        val profileDao = db.profileDao()
        val channelStateDao = db.channelStateDao()
        val playlistStateDao = db.playlistStateDao()
        val profilesArray = JSONArray()

        // Each user profile becomes one object that holds its own data, state lists, side files
        // and credentials.
        profileDao.getAllUserProfiles().forEach { prof ->
            val pObj = JSONObject().apply {
                put("id", prof.profileId)
                put("name", prof.name)
                // Unlike the playlist section, null values are kept as explicit JSON nulls, so
                // these keys are always present.
                put("avatarIconName", prof.avatarIconName ?: JSONObject.NULL)
                put("avatarColorHex", prof.avatarColorHex ?: JSONObject.NULL)
                put("isKidsProfile", prof.isKidsProfile)
                put("sortOrder", prof.sortOrder)
                put("createdAt", prof.createdAt)
                put("lastActiveAt", prof.lastActiveAt)
            }

            // Channel-State
            val states = channelStateDao.getByProfile(prof.profileId)
            val csArray = JSONArray()
            states.forEach { s ->
                csArray.put(JSONObject().apply {
                    put("channelId", s.channelId)
                    put("isFavorite", s.isFavorite)
                    put("isHidden", s.isHidden)
                    put("lastPlayedMs", s.lastPlayedMs)
                    put("savedPositionMs", s.savedPositionMs)
                    put("totalDurationMs", s.totalDurationMs)
                    put("customName", s.customName ?: JSONObject.NULL)
                    put("selectedAudioTrack", s.selectedAudioTrack ?: JSONObject.NULL)
                    put("selectedVideoTrack", s.selectedVideoTrack ?: JSONObject.NULL)
                    put("customLogoUrl", s.customLogoUrl ?: JSONObject.NULL)
                    put("customEpgId", s.customEpgId ?: JSONObject.NULL)
                })
            }
            pObj.put("channelState", csArray)

            // Playlist-State
            val psArray = JSONArray()
            // The per-profile playlist state only carries the hidden groups for each playlist id.
            playlistStateDao.getProfileStates(prof.profileId).forEach { s ->
                psArray.put(JSONObject().apply {
                    put("playlistId", s.playlistId)
                    put("hiddenGroups", s.hiddenGroups ?: JSONObject.NULL)
                })
            }
            pObj.put("playlistState", psArray)

            // Per-Profil Prefs-JSON (best-effort)
            val prefsFile = File(context.filesDir, "profile_${prof.profileId}_prefs.json")
            if (prefsFile.exists()) {
                try { pObj.put("prefs", JSONObject(prefsFile.readText())) } catch (_: Throwable) {}
            }
            // Weitere per-Profil JSON-Dateien (best-effort)
            val extra = JSONObject()
            try {
                // Matches the other side files of this profile. With id 3,
                // "profile_3_history.json" gives the slot "history", while
                // "profile_31_history.json" does not match because an underscore must follow
                // "profile_3".
                val regex = Regex("^profile_${prof.profileId}_(.+)\\.json$")
                context.filesDir.listFiles()?.forEach { f ->
                    val m = regex.find(f.name) ?: return@forEach
                    val slot = m.groupValues[1]
                    // The prefs file is already stored under "prefs" above, so it is skipped here
                    // to avoid exporting it twice.
                    if (slot == "prefs") return@forEach
                    // Each file must parse as a JSON object; one that fails is skipped and the
                    // others are still collected.
                    try { extra.put(slot, JSONObject(f.readText())) } catch (_: Throwable) {}
                }
            } catch (_: Throwable) {}
            if (extra.length() > 0) pObj.put("extraPrefs", extra)
            // Zugangsdaten des Profils aus EncryptedSharedPreferences (best-effort)
            try {
                // Opens the profile's encrypted preference file with an AES256_GCM master key. The
                // values are read back decrypted and copied into the backup JSON.
                val masterKey = MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
                val p = EncryptedSharedPreferences.create(
                    context, "iptv_player_creds_p${prof.profileId}", masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
                val creds = JSONObject()
                // Only String, Boolean, Int and Long values are copied; values of any other type
                // are dropped.
                p.all.forEach { (k, v) -> when (v) {
                    is String -> creds.put(k, v)
                    is Boolean -> creds.put(k, v)
                    is Int -> creds.put(k, v)
                    is Long -> creds.put(k, v)
                } }
                if (creds.length() > 0) pObj.put("creds", creds)
            } catch (_: Throwable) {
                // A credentials file that cannot be opened or read only logs a warning, and the
                // profile is still added without "creds".
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_BACKUP", "[Backup] credPrefs für Profil ${prof.profileId} nicht lesbar (best-effort)")
            }
            profilesArray.put(pObj)
        }
        // —— Globale Serien-Timer ——
        try {
            val seriesRulesArray = JSONArray()
            val seriesRules = db.seriesRuleDao().getAllSeriesRules()
            seriesRules.forEach { rule ->
                seriesRulesArray.put(JSONObject().apply {
                    // Some JSON keys differ from the property names ("id" for ruleId, "daysOfWeek"
                    // for matchFlags, "isEnabled" for enabled), so any reader of this format must
                    // use these key names.
                    put("id", rule.ruleId)
                    put("name", rule.name)
                    put("searchPattern", rule.searchPattern)
                    put("channelId", rule.channelId)
                    put("channelName", rule.channelName ?: JSONObject.NULL)
                    put("matchMode", rule.matchMode)
                    put("daysOfWeek", rule.matchFlags)
                    put("timeWindowStart", rule.timeWindowStart)
                    put("timeWindowEnd", rule.timeWindowEnd)
                    put("priority", rule.priority)
                    put("maxKeep", rule.maxKeep)
                    put("autoDeleteDays", rule.autoDeleteDays)
                    put("isEnabled", rule.enabled)
                    put("createdAt", rule.createdAt)
                    put("lastMatchedAt", rule.lastMatchedAt)
                    put("totalRecorded", rule.totalRecorded)
                    put("profileId", rule.profileId)
                })
            }
            if (seriesRulesArray.length() > 0) root.put("series_rules", seriesRulesArray)
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_BACKUP", "BackupManager: series_rules gesichert (${seriesRulesArray.length()} Regeln)")
        } catch (t: Throwable) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Fehler series_rules Export\n${Log.getStackTraceString(t)}")
        }

        // —— Globale Aufnahmen-Metadaten ——
        try {
            val recsArray = JSONArray()
            // Only recording metadata is exported; filePath and thumbnailPath are stored as plain
            // strings, and no media data is written.
            val recs = db.recordingDao().getAllRecordings()
            recs.forEach { r ->
                recsArray.put(JSONObject().apply {
                    put("id", r.id)
                    put("title", r.title)
                    put("channelName", r.channelName)
                    put("channelId", r.channelId)
                    put("logoUrl", r.logoUrl ?: JSONObject.NULL)
                    put("plot", r.plot ?: JSONObject.NULL)
                    put("filePath", r.filePath)
                    put("storageType", r.storageType)
                    put("startTimeMs", r.startTimeMs)
                    put("endTimeMs", r.endTimeMs)
                    put("durationMs", r.durationMs)
                    put("fileSizeBytes", r.fileSizeBytes)
                    put("customName", r.customName ?: JSONObject.NULL)
                    put("lastPlayedMs", r.lastPlayedMs)
                    put("savedPositionMs", r.savedPositionMs)
                    put("totalDurationMs", r.totalDurationMs)
                    put("createdAt", r.createdAt)
                    put("epgStartMs", r.epgStartMs)
                    put("epgEndMs", r.epgEndMs)
                    put("epgIconUrl", r.epgIconUrl ?: JSONObject.NULL)
                    put("epgCategory", r.epgCategory ?: JSONObject.NULL)
                    put("epgYear", r.epgYear ?: JSONObject.NULL)
                    put("epgEpisodeNum", r.epgEpisodeNum ?: JSONObject.NULL)
                    put("epgRating", r.epgRating ?: JSONObject.NULL)
                    put("epgStarRating", r.epgStarRating ?: JSONObject.NULL)
                    put("epgDirector", r.epgDirector ?: JSONObject.NULL)
                    put("epgActors", r.epgActors ?: JSONObject.NULL)
                    put("epgCountry", r.epgCountry ?: JSONObject.NULL)
                    put("thumbnailPath", r.thumbnailPath ?: JSONObject.NULL)
                    put("recordedByProfileId", r.recordedByProfileId)
                })
            }
            if (recsArray.length() > 0) root.put("recordings", recsArray)
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_BACKUP", "BackupManager: recordings gesichert (${recsArray.length()} Aufnahmen-Metadaten)")
        } catch (t: Throwable) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Fehler recordings Export\n${Log.getStackTraceString(t)}")
        }

        // Profiles are added to root only after the series-rule and recording sections, and only
        // when at least one profile exists. An exception inside the profile loop therefore drops
        // all profiles, including ones already built.
        if (profilesArray.length() > 0) root.put("user_profiles", profilesArray)
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_BACKUP", "BackupManager: user_profiles gesichert (${profilesArray.length()} Profile inkl. Channel-State + Playlist-State + Prefs)")
    } catch (t: Throwable) {
        if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Fehler user_profiles Export\n${Log.getStackTraceString(t)}")
    }
    // --- BackupManager: user_profiles Export ---

    return root
}

/** buildBackupJson on the IO dispatcher. */
internal suspend fun FileBrowserHelper.refreshFileList(): JSONObject =
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { buildBackupJson() }
