/*
 * Applies an editor payload for one playlist to a profile store, either as a full snapshot of
 * groups and channels or as a diff made of separate sections. The snapshot path rewrites group
 * names, per-channel settings and both orderings, then returns. The diff path handles group order,
 * renames, deleted groups, deleted channels, channel changes and channel orders in that sequence,
 * each only if its key exists. Only channels present in existingById or existingByGroup get
 * settings, and the IntRef counters are raised in place for the caller to read.
 */
package unnamed

import android.util.Log

import kotlin.jvm.internal.Ref

import org.json.JSONObject

object PlaylistChannelSync {

    suspend fun sync(
        isDiffFormat: Boolean,
        json: JSONObject,
        store: ProfileStore,
        playlistKey: String,
        renamedGroupCount: Ref.IntRef,
        remote: RemoteApiServer,
        existingByGroup: MutableMap<String, List<Channel>>,
        playlistId: Long,
        deletedGroupCount: Ref.IntRef,
        existingById: MutableMap<Long, Channel>,
        deletedChannelCount: Ref.IntRef,
        changedCount: Ref.IntRef
    ) {
        if (!isDiffFormat) {
            // Group order follows the array order; getJSONArray and getString throw if groups,
            // name or channels are missing, which aborts the whole sync.
            val groupsArr = json.getJSONArray("groups")
            val groupOrder = mutableListOf<String>()
            for (gi in 0 until groupsArr.length()) {
                val g = groupsArr.getJSONObject(gi)
                val groupName = g.getString("name")
                groupOrder.add(groupName)

                // The name changes only when customName is present: JSON null, blank text or the
                // literal text null clears it, and otherwise the trimmed text is used, so " News "
                // becomes News. The store is written only if the value differs from the current
                // one.
                if (g.has("customName")) {
                    val newName = if (g.isNull("customName")) null
                        else g.optString("customName", "").trim()
                            .let { if (it.isBlank() || it == "null") null else it }
                    val current = store.getCustomGroupName(playlistKey, groupName)
                    if (newName != current) {
                        store.setCustomGroupName(playlistKey, groupName, newName)
                    }
                }

                val channelsArr = g.getJSONArray("channels")
                val channelOrder = mutableListOf<String>()
                for (ci in 0 until channelsArr.length()) {
                    val c = channelsArr.getJSONObject(ci)
                    // A missing id reads as 0. The stored channel's name wins over the payload
                    // name, and blank names stay out of the order. Channels not found in
                    // existingById add only to the order and get no settings.
                    val chId = c.optLong("id", 0L)
                    val existingCh = existingById[chId]
                    val chName = existingCh?.name ?: c.optString("name", "")
                    if (!chName.isBlank()) channelOrder.add(chName)

                    if (existingCh != null) {
                        val customName = optNonBlankText(c, "customName")
                        val customLogoUrl = optNonBlankText(c, "customLogoUrl")
                        val customEpgId = optNonBlankText(c, "customEpgId")
                        // A flag is null when its key is absent or JSON null; otherwise it is the
                        // boolean value.
                        val isHidden = if (c.has("isHidden") && !c.isNull("isHidden")) c.optBoolean("isHidden", false) else null
                        val isFavorite = if (c.has("isFavorite") && !c.isNull("isFavorite")) c.optBoolean("isFavorite", false) else null
                        // An absent key passes the __PROFILE_STORE_UNSET__ marker, while a present
                        // key that is null or blank passes null, so the store gets the two cases
                        // apart. changedCount counts every matched channel, even one where nothing
                        // differs.
                        store.saveProfileSettings(chId,
                            if (c.has("customName")) customName else "__PROFILE_STORE_UNSET__",
                            isHidden, isFavorite,
                            if (c.has("customEpgId")) customEpgId else "__PROFILE_STORE_UNSET__",
                            if (c.has("customLogoUrl")) customLogoUrl else "__PROFILE_STORE_UNSET__")
                        changedCount.element++
                    }
                }
                // The channel order is written even when empty. Returning after the group order
                // means any diff sections in the same payload are not applied.
                store.setChannelOrder(playlistKey, groupName, channelOrder)
            }
            store.setGroupOrder(playlistKey, groupOrder)
            return
        }

        val groupOrderArr = json.optJSONArray("groupOrder")
        if (groupOrderArr != null) {
            store.setGroupOrder(playlistKey, (0 until groupOrderArr.length()).map { groupOrderArr.getString(it) })
        }

        // Keys are original group names and follow the customName clearing rules;
        // renamedGroupCount rises only when a name actually changes.
        val groupRenames = json.optJSONObject("groupRenames")
        if (groupRenames != null) {
            val keys = groupRenames.keys()
            while (keys.hasNext()) {
                val origName = keys.next()
                val newName = if (groupRenames.isNull(origName)) null
                    else groupRenames.optString(origName, "").trim()
                        .let { if (it.isBlank() || it == "null") null else it }
                val current = store.getCustomGroupName(playlistKey, origName)
                if (newName != current) {
                    store.setCustomGroupName(playlistKey, origName, newName)
                    renamedGroupCount.element++
                }
            }
        }

        val deletedGroups = json.optJSONArray("deletedGroups")
        if (deletedGroups != null) {
            // Einmal vorab lesen, nicht pro Group.
            val activeId = remote.settingsStore.activeProfileId
            for (gi in 0 until deletedGroups.length()) {
                val groupName = deletedGroups.getString(gi)
                // Gesperrte VOD/Series-Groups werden nie als gelöscht übernommen.
                if (RemoteApiServer.isSeriesOrMoviesTitle(groupName)) {
                    if (SupportLogger.isActive()) SupportLogger.log('W', remote.logTag, "[Remote] M3U Editor: ignoriere Delete für gesperrte Group '$groupName' (VOD/Series)")
                    continue
                }
                // Group names missing from existingByGroup are neither hidden nor counted. Each
                // known channel is hidden, with favourite passed as null and its text fields
                // passed as the unset marker.
                val channels = existingByGroup[groupName]
                if (channels != null) {
                    for (ch in channels) {
                        store.saveProfileSettings(ch.id, "__PROFILE_STORE_UNSET__", true,
                            null, "__PROFILE_STORE_UNSET__", "__PROFILE_STORE_UNSET__")
                    }
                    // Zusätzlich die Group selbst für das Profil ausblenden.
                    // Ein Fehler bei einer einzelnen Group bricht den Sync nicht ab.
                    try {
                        GroupVisibilityHelper.setGroupHiddenForProfile2(
                            remote.database, store.profileId, activeId,
                            playlistId, groupName, true
                        )
                    } catch (e: Throwable) {
                        if (SupportLogger.isActive()) SupportLogger.log('E', remote.logTag, "[Remote] hiddenGroups-Sync für deletedGroup '$groupName' fehlgeschlagen" + "\n" + Log.getStackTraceString(e))
                    }
                    // The group counts as deleted even if hiding the group itself failed above.
                    deletedGroupCount.element++
                }
            }
        }

        val deletedChannels = json.optJSONArray("deletedChannels")
        if (deletedChannels != null) {
            for (ci in 0 until deletedChannels.length()) {
                // Non-numeric entries read as 0 and, like ids not in existingById, are skipped
                // without being counted.
                val chId = deletedChannels.optLong(ci, 0L)
                if (chId > 0L && existingById[chId] != null) {
                    store.saveProfileSettings(chId, "__PROFILE_STORE_UNSET__", true,
                        null, "__PROFILE_STORE_UNSET__", "__PROFILE_STORE_UNSET__")
                    deletedChannelCount.element++
                }
            }
        }

        val channelChanges = json.optJSONArray("channelChanges")
        if (channelChanges != null) {
            for (ci in 0 until channelChanges.length()) {
                // Uses the same field rules as a snapshot channel, but ids that are 0 or unknown
                // are skipped; a non-object entry throws.
                val c = channelChanges.getJSONObject(ci)
                val chId = c.optLong("id", 0L)
                if (chId > 0L && existingById[chId] != null) {
                    val customName = optNonBlankString(c, "customName")
                    val customLogoUrl = optNonBlankString(c, "customLogoUrl")
                    val customEpgId = optNonBlankString(c, "customEpgId")
                    val isHidden = if (c.has("isHidden") && !c.isNull("isHidden")) c.optBoolean("isHidden", false) else null
                    val isFavorite = if (c.has("isFavorite") && !c.isNull("isFavorite")) c.optBoolean("isFavorite", false) else null
                    store.saveProfileSettings(chId,
                        if (c.has("customName")) customName else "__PROFILE_STORE_UNSET__",
                        isHidden, isFavorite,
                        if (c.has("customEpgId")) customEpgId else "__PROFILE_STORE_UNSET__",
                        if (c.has("customLogoUrl")) customLogoUrl else "__PROFILE_STORE_UNSET__")
                    changedCount.element++
                }
            }
        }

        // Keys are group names; values that are not arrays are skipped, and each list is stored as
        // given without checking it against known channels.
        val channelOrders = json.optJSONObject("groupChannelOrders")
        if (channelOrders != null) {
            val keys = channelOrders.keys()
            while (keys.hasNext()) {
                val groupName = keys.next()
                val arr = channelOrders.optJSONArray(groupName) ?: continue
                store.setChannelOrder(playlistKey, groupName, (0 until arr.length()).map { arr.getString(it) })
            }
        }
    }

    /**
     * Returns null for a value that is absent, JSON null, blank or the literal text null. Unlike
     * group names, the text is not trimmed, so " x " keeps its spaces.
     */
    private fun optNonBlankString(json: JSONObject, key: String): String? {
        return if (!json.has(key) || json.isNull(key)) null
            else json.optString(key, "").let { if (it.isBlank() || it == "null") null else it }
    }

    /**
     * Applies the same rules as optNonBlankString and is the helper used by the snapshot branch.
     */
    private fun optNonBlankText(json: JSONObject, key: String): String? {
        return if (!json.has(key) || json.isNull(key)) null
            else json.optString(key, "").let { if (it.isBlank() || it == "null") null else it }
    }
}
