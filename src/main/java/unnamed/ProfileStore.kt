/*
 * Keeps string values and channel settings for one profile. If the profile is the active one,
 * strings go to SharedPreferences and channel settings go to the channel rows. Otherwise strings
 * go to a JSON file per namespace in filesDir, where each entry is wrapped with a type marker, and
 * channel settings go to ProfileChannelState rows. Group and channel orders are stored as one
 * string joined with "||" and split again on read. loadMergedProfileEntries and
 * saveProfileSettings use the same active-profile check, so reads and writes for a profile reach
 * the same storage.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.drasatix.player.R
import com.drasatix.player.database.AppDatabase
import org.json.JSONObject
import java.io.File

/**
 * Profilgebundene Werte: das aktive Profil liest und schreibt direkt in SharedPreferences bzw. die
 * `channels`-Zeilen, alle anderen Profile in eigene JSON-Dateien bzw. die Profil-Senderzustände.
 */
class ProfileStore(val context: Context, val profileId: Long) {
    /**
     * Evaluated once per instance, so a later change of the active profile does not switch where
     * this store reads and writes.
     */
    val activeProfileId = lazy { AppSettings(context).getActiveProfileId() }

    /**
     * The first call triggers the lazy lookup of the active profile id.
     */
    fun isActiveProfile(): Boolean = profileId == activeProfileId.value

    fun profileFile(namespace: String): File {
        // The main namespace "iptv_player_prefs" maps to a shorter name. For example, profile 3
        // with "custom_group_names" gives profile_3_custom_group_names.json, and with
        // "iptv_player_prefs" gives profile_3_prefs.json.
        val fileName = if (namespace == "iptv_player_prefs") {
            "profile_${profileId}_prefs.json"
        } else {
            "profile_${profileId}_$namespace.json"
        }
        return File(context.filesDir, fileName)
    }

    fun putValue(namespace: String, key: String, value: String?) {
        if (isActiveProfile()) {
            // commit() writes synchronously before returning; a null value removes the key instead
            // of storing null.
            context.getSharedPreferences(namespace, Context.MODE_PRIVATE).edit().apply {
                if (value == null) remove(key) else putString(key, value)
            }.commit()
            return
        }
        val file = profileFile(namespace)
        // A missing or unparsable file starts from an empty object, so writing afterwards replaces
        // that file with only the keys set from then on.
        val json = if (file.exists()) {
            try {
                JSONObject(file.readText(Charsets.UTF_8))
            } catch (_: Throwable) {
                JSONObject()
            }
        } else {
            JSONObject()
        }
        if (value == null) {
            json.remove(key)
        } else {
            // Each value is stored as an object with "_t" = "s" and the value under "_v"; getValue
            // checks this marker.
            json.put(key, JSONObject().apply {
                put("_t", "s")
                put("_v", value)
            })
        }
        // A failed write is only logged, and only while SupportLogger is active; the caller is not
        // told.
        try {
            file.writeText(json.toString(), Charsets.UTF_8)
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_PSCOPE",
                    "[ProfileStore] write " + namespace + "/" + key +
                        " for profile=" + profileId + " failed: " + e.message + "\n" +
                        Log.getStackTraceString(e)
                )
            }
        }
    }

    fun getValue(namespace: String, key: String, default: String?): String? {
        if (isActiveProfile()) {
            return context.getSharedPreferences(namespace, Context.MODE_PRIVATE).getString(key, default)
        }
        val file = profileFile(namespace)
        if (!file.exists()) return default
        return try {
            // opt returns null for an absent key, so a missing key yields the default.
            val raw = JSONObject(file.readText(Charsets.UTF_8)).opt(key) ?: return default
            when {
                // Wrapped entries whose marker is not "s" yield the default. Plain string values
                // are accepted as well.
                raw is JSONObject && raw.has("_t") -> if (raw.optString("_t") == "s") raw.optString("_v", default) else default
                raw is String -> raw
                else -> default
            }
        } catch (e: Throwable) {
            // Read or parse failures are logged as a warning and fall back to the default.
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_PSCOPE",
                    "[ProfileStore] read $namespace/$key for profile=" + profileId + " failed: " + e.message
                )
            }
            default
        }
    }

    /**
     * The key uses groupName.hashCode(), so two group names with the same hash share one entry.
     */
    fun setCustomGroupName(name: String, groupName: String, customName: String?) =
        putValue("custom_group_names", "grp_${name}_${groupName.hashCode()}", customName)

    fun getCustomGroupName(name: String, groupName: String): String? =
        getValue("custom_group_names", "grp_${name}_${groupName.hashCode()}", null)

    /** Die Favoriten-Gruppe nutzt eine einzige, typübergreifende Reihenfolge. */
    fun setChannelOrder(typ: String, groupName: String, list: List<String>) {
        // The favorites title comes from the string resource; if the lookup throws, the literal
        // fallback is compared instead.
        val favoritesGroupTitle = try {
            context.getString(R.string.group_favorites)
        } catch (_: Throwable) {
            "Favoriten"
        }
        // For the favorites group, typ is ignored and one global key is used.
        if (groupName == favoritesGroupTitle) {
            putValue("iptv_player_prefs", "channel_order_FAVORITES_GLOBAL",
                list.joinToString("||"))
            return
        }
        putValue("iptv_player_prefs", "channel_order_" + typ + "_" +
                groupName.hashCode(), list.joinToString("||"))
    }

    fun getChannelOrder(typ: String, groupName: String): List<String> {
        val favoritesGroupTitle = try {
            context.getString(R.string.group_favorites)
        } catch (_: Throwable) {
            "Favoriten"
        }
        if (groupName == favoritesGroupTitle) {
            val value = getValue("iptv_player_prefs", "channel_order_FAVORITES_GLOBAL", "") ?: ""
            // A stored empty string gives an empty list rather than [""]. An element that itself
            // contains "||" comes back as several elements.
            return if (value.isNotEmpty()) value.split("||") else emptyList()
        }
        val value = getValue("iptv_player_prefs", "channel_order_" + typ + "_" +
                groupName.hashCode(), "") ?: ""
        return if (value.isNotEmpty()) value.split("||") else emptyList()
    }

    fun setGroupOrder(typ: String, list: List<String>) =
        putValue("iptv_player_prefs", "group_order_${typ}", list.joinToString("||"))

    fun getGroupOrder(typ: String): List<String> {
        val value = getValue("iptv_player_prefs", "group_order_" + typ, "") ?: ""
        return if (value.isEmpty()) emptyList() else value.split("||")
    }

    /** Lädt die Sender und legt für nicht-aktive Profile deren gespeicherte Senderzustände darüber. */
    suspend fun loadMergedProfileEntries(
        playlistId: Long,
        type: String
    ): List<Channel> {
        // The playlist channels of this type are the base list for every profile.
        val playlistChannels = AppDatabase.getDatabase(context).channelDao()
            .getChannelsByGroup(playlistId, type)
        if (isActiveProfile()) {
            // The active profile's channel rows already carry its own state, so no overlay is
            // applied.
            return playlistChannels
        }
        // associateBy keeps the last state row when one channel id appears more than once.
        val entriesByChannelId = AppDatabase.getDatabase(context).channelStateDao()
            .getByProfile(profileId).associateBy { it.channelId }
        // A channel with no stored state for this profile gets neutral values: not hidden, not
        // favorite, zero times, no custom name, logo, EPG id or tracks.
        return playlistChannels.map { channel ->
            entriesByChannelId[channel.id]?.let { entry ->
                withProfileState(
                    channel,
                    isHidden = entry.isHidden,
                    customEpgId = entry.customEpgId,
                    selectedAudioTrack = entry.selectedAudioTrack,
                    selectedVideoTrack = entry.selectedVideoTrack,
                    isFavorite = entry.isFavorite,
                    lastPlayedMs = entry.lastPlayedMs,
                    savedPositionMs = entry.savedPositionMs,
                    totalDurationMs = entry.totalDurationMs,
                    customName = entry.customName,
                    customLogoUrl = entry.customLogoUrl
                )
            } ?: withProfileState(
                channel,
                isHidden = false,
                customEpgId = null,
                selectedAudioTrack = null,
                selectedVideoTrack = null,
                isFavorite = false,
                lastPlayedMs = 0L,
                savedPositionMs = 0L,
                totalDurationMs = 0L,
                customName = null,
                customLogoUrl = null
            )
        }
    }

    /** The channel row with the profile-dependent fields replaced; every other field is kept. */
    private fun withProfileState(
        c: Channel,
        isHidden: Boolean,
        customEpgId: String?,
        selectedAudioTrack: String?,
        selectedVideoTrack: String?,
        isFavorite: Boolean,
        lastPlayedMs: Long,
        savedPositionMs: Long,
        totalDurationMs: Long,
        customName: String?,
        customLogoUrl: String?
    ): Channel = Channel(
        c.id, c.playlistId, c.name, c.group, c.url, c.logoUrl, c.epgId, c.tvgName, c.drmLicenseUrl,
        c.drmLicenseType, c.manifestBaseUrl, c.customHeaders, c.manifestHeaders, c.licenseHeaders,
        c.drmLicenseFlags, c.drmLicenseData, c.manifestType, c.forceL1, c.clearKeyJson, c.xvipToken,
        isHidden, customEpgId, c.catchupType, c.catchupDays, c.catchupSource, selectedAudioTrack,
        selectedVideoTrack, isFavorite, c.plot, lastPlayedMs, savedPositionMs, totalDurationMs,
        customName, c.channelNumber, c.epgTimeShift, c.tvgCountry, c.tvgLanguage, c.tvgType,
        c.tvgEpgId, customLogoUrl, c.m3uIndex, c.m3uLogoUrl, c.contentHash
    )

    /**
     * Speichert Sender-Einstellungen des Profils. [UNSET] bzw. `null` bei den Booleans lässt
     * das jeweilige Feld unverändert.
     */
    suspend fun saveProfileSettings(
        channelId: Long,
        customName: String? = UNSET,
        isHidden: Boolean? = null,
        isFavorite: Boolean? = null,
        customEpgId: String? = UNSET,
        customLogoUrl: String? = UNSET
    ) {
        // For the active profile, each given setting is written straight to its column in the
        // channel table.
        if (isActiveProfile()) {
            val dao = AppDatabase.getDatabase(context).channelDao()
            // The sentinel is compared by reference, so an omitted argument leaves the field
            // unchanged while an explicit null clears it.
            if (customName !== UNSET) {
                dao.updateCustomName(channelId, customName)
            }
            if (isHidden != null) dao.updateHidden(channelId, isHidden)
            if (isFavorite != null) dao.setFavorite(channelId, isFavorite)
            if (customEpgId !== UNSET) {
                val existing = dao.getChannelById(channelId)
                val effectiveEpgId = if (customEpgId != null) customEpgId else (existing?.epgId ?: existing?.tvgName)
                dao.updateCustomEpgId(channelId, customEpgId)
            }
            if (customLogoUrl !== UNSET) {
                // The second value passed is the custom logo, or the channel's m3uLogoUrl when the
                // custom logo is null.
                dao.updateLogoAtomic(channelId, customLogoUrl, customLogoUrl ?: dao.getChannelById(channelId)?.m3uLogoUrl)
            }
            return
        }

        val profileChannelStateDao = AppDatabase.getDatabase(context).channelStateDao()
        // The profile's state rows are searched for this channel; if none is found, a fresh entry
        // is built from the profile and channel ids.
        val oldEntry = profileChannelStateDao.getByProfile(profileId).firstOrNull { it.channelId == channelId }
        var newEntry = oldEntry ?: ProfileChannelState(profileId, channelId)
        val resolvedCustomName = if (customName === UNSET) oldEntry?.customName else customName
        // The booleans resolve in order: the given value, then the stored value, then false.
        val resolvedFavorite = isFavorite ?: oldEntry?.isFavorite ?: false
        val resolvedHidden = isHidden ?: oldEntry?.isHidden ?: false
        val resolvedEpgId = if (customEpgId === UNSET) oldEntry?.customEpgId else customEpgId
        val resolvedLogoUrl = if (customLogoUrl === UNSET) oldEntry?.customLogoUrl else customLogoUrl
        // Playback times and selected tracks are copied unchanged from the existing entry; only
        // the five settings can change here.
        newEntry = ProfileChannelState(
            newEntry.profileId, newEntry.channelId, resolvedFavorite, resolvedHidden,
            newEntry.lastPlayedMs, newEntry.savedPositionMs, newEntry.totalDurationMs,
            resolvedCustomName, newEntry.selectedAudioTrack, newEntry.selectedVideoTrack,
            resolvedLogoUrl, resolvedEpgId
        )
        profileChannelStateDao.replaceAll(listOf(newEntry))
    }

    companion object {
        /**
         * A sentinel string used as the default for the nullable string parameters, marking "not
         * given".
         */
        private const val UNSET = "__PROFILE_STORE_UNSET__"
    }
}
