/*
 * Keeps, for each playlist, a set of hidden channel groups stored as one "|||"-joined string, and
 * uses those sets to filter channel lists. The parse and update helpers turn that string into a
 * set of normalized names and back. The filter builds a playlist-id-to-set map and drops channels
 * whose normalized group is in their playlist's set. The suspend methods write a hide or unhide to
 * the database: globally through channel flags and playlist rows, or, for a profile that is not
 * the active one, through per-profile channel and playlist state rows.
 */
package unnamed

import android.util.Log
import com.drasatix.player.database.AppDatabase

object GroupVisibilityHelper {
    fun updateGroupSet(playlist: PlaylistEntity, group: String, hide: Boolean): String? =
        updateGroupSet(playlist.hiddenGroups, group, hide)

    /**
     * Order is kept and a newly hidden group goes last, so hiding "C" on "A|||B" gives
     * "A|||B|||C". Unhiding the only entry gives null rather than an empty string.
     */
    fun updateGroupSet(groupSet: String?, group: String, hide: Boolean): String? {
        val s = parseGroupSet(groupSet).toMutableSet()
        if (hide) s.add(group) else s.remove(group)
        return s.takeIf { it.isNotEmpty() }?.joinToString(separator = "|||")
    }

    /**
     * A null id filter takes every playlist. Playlists with no hidden groups get no entry, so a
     * missing key means nothing is hidden there.
     */
    fun groupMembersByKey(playlists: List<PlaylistEntity>, playlistId: Collection<Long>?): HashMap<Long, Set<String>> {
        val targetIds = playlistId?.toSet()
        val result = HashMap<Long, Set<String>>(playlists.size)
        for (playlist in playlists) {
            if (targetIds != null && playlist.id !in targetIds) continue
            val s = parseGroupSet(playlist)
            if (s.isNotEmpty()) result[playlist.id] = s
        }
        return result
    }

    fun parseGroupSet(playlist: PlaylistEntity?): Set<String> = parseGroupSet(playlist?.hiddenGroups)

    /**
     * Segments are normalized before the blank check, so repeated separators or whitespace-only
     * entries add nothing. Duplicates collapse into one entry.
     */
    fun parseGroupSet(groupSet: String?): Set<String> {
        val s = groupSet ?: return emptySet()
        if (StringUtils2.isBlank(s)) return emptySet()
        return s.split("|||").asSequence()
            .map { StringUtils2.normalize(it).toString() }
            .filter { !StringUtils2.isBlank(it) }
            .toSet()
    }

    /**
     * Unlike groupMembersByKey, this merges all selected playlists into one set and loses which
     * playlist hid which group.
     */
    fun collectGroupMembers(playlists: List<PlaylistEntity>, playlistId: Collection<Long>?): HashSet<String> {
        val targetIds = playlistId?.toSet()
        val result = HashSet<String>()
        for (playlist in playlists) {
            if (targetIds != null && playlist.id !in targetIds) continue
            result.addAll(parseGroupSet(playlist))
        }
        return result
    }

    @JvmStatic
    fun filterVisibleItems(
        items: List<ChannelItem>,
        playlists: List<PlaylistEntity>,
        enabledIds: Collection<Long>?,
        filterVirtualItems: Boolean,
        hiddenGroupsDisabled: Boolean
    ): List<ChannelItem> {
        // When hiding is switched off, the list comes back as is, still including channels flagged
        // hidden.
        if (hiddenGroupsDisabled) return items
        val membersById = groupMembersByKey(playlists, enabledIds)
        // Fast path: with no hidden groups and no separator filtering, only the per-channel hidden
        // flag is applied.
        if (membersById.isEmpty() && !filterVirtualItems) return items.filter { !it.channel.isHidden }
        return items.filter { item ->
            val ch = item.channel
            if (ch.isHidden) return@filter false
            if (filterVirtualItems && StringUtils.isEqual(ch.manifestType, "separator")) return@filter false
            // Channels from playlists outside enabledIds, or with no hidden set, stay visible
            // unless they are flagged or are separators.
            val set = membersById[ch.playlistId] ?: return@filter true
            // The channel group is normalized the same way as the parsed set, so a name differing
            // only in what normalize changes still matches.
            StringUtils2.normalize(ch.group).toString() !in set
        }
    }

    // ── DB-touching operations ─────────────────────────────────────────────

    suspend fun setGroupHidden2(db: AppDatabase, playlistIds: List<Long>, group: String, hide: Boolean): Pair2 {
        try {
            // An empty id list returns (0, 0) with no database access.
            if (playlistIds.isEmpty()) return Pair2(0, 0)

            db.channelDao().updateChannelFlags(playlistIds, group, hide)

            val channelsUpdated = playlistIds.size
            var playlistsChanged = 0
            val targetIds = playlistIds.toHashSet()
            for (playlist in db.favoriteDao().getAllPlaylists().filter { it.id in targetIds }) {
                val oldSet = playlist.hiddenGroups ?: ""
                val newSet = updateGroupSet(playlist, group, hide)
                // A stored null and a computed null both become "", so a playlist whose set did
                // not change is neither written nor counted.
                if ((newSet ?: "") == oldSet) continue
                // Mask: every field but hiddenGroups (bit 2097152) is kept from the playlist.
                db.favoriteDao().updatePlaylist(PlaylistEntity.copy(playlist, 0L, null, null, 0, null, null, null, 0, false, 0, false, false, 0f, false, false, null, null, false, false, null, newSet, false, false, 2097152.inv()))
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'W',
                        "DASH_DEBUG_AUTORELOAD",
                        "[hiddenGroups WRITE setGroupHidden] playlistId=" + playlist.id + " group='" + group +
                            "' hide=" + hide +
                            " before=" + oldSet.split("|||").filter { !StringUtils2.isBlank(it) }.size +
                            " after=" + (newSet ?: "").split("|||").filter { !StringUtils2.isBlank(it) }.size
                    )
                }
                playlistsChanged++
            }
            return Pair2(channelsUpdated, playlistsChanged)
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) {
                val message = "setGroupHidden('" + group + "', hide=" + hide + ") failed: " + e.message
                SupportLogger.log('E', "DASH_DEBUG_GVIS", message + "\n" + Log.getStackTraceString(e))
            }
            throw e
        }
    }

    suspend fun setGroupHiddenForProfile2(
        db: AppDatabase,
        profileId: Long,
        activeProfileId: Long,
        playlistId: Long,
        group: String,
        hide: Boolean
    ) {
        // The active profile uses the global path, which changes the shared channel flags and
        // playlist row instead of profile state.
        if (profileId == activeProfileId) {
            setGroupHidden2(db, listOf(playlistId), group, hide)
            return
        }
        try {
            val channels = db.channelDao().getChannelsByGroup(playlistId, group)
            val stateDao = db.channelStateDao()
            val statesByChannel = stateDao.getByProfile(profileId).associateBy { it.channelId }
            for (channel in channels) {
                // A channel with no state row for this profile starts from a fresh default state,
                // so hiding also creates rows.
                val state = statesByChannel[channel.id]
                    ?: ProfileChannelState(profileId, channel.id)
                // Each field is copied from the state, with hide passed in the slot after
                // isFavorite. One replaceAll call is made per channel.
                stateDao.replaceAll(listOf(ProfileChannelState(
                    state.profileId, state.channelId, state.isFavorite, hide, state.lastPlayedMs,
                    state.savedPositionMs, state.totalDurationMs, state.customName, state.selectedAudioTrack,
                    state.selectedVideoTrack, state.customLogoUrl, state.customEpgId
                )))
            }

            val states = db.playlistStateDao()
            val existing = states.getProfileStates(profileId).find { it.playlistId == playlistId }
            // With no existing row, the set starts empty. Unhiding the last group stores null.
            states.upsertStates(listOf(PlaylistStateEntity(
                profileId,
                playlistId,
                updateGroupSet(existing?.hiddenGroups, group, hide)
            )))
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) {
                val message = "setGroupHiddenForProfile(profile=" + profileId + ", pl=" + playlistId + ", '" + group +
                    "', hide=" + hide + ") failed: " + e.message
                SupportLogger.log('E', "DASH_DEBUG_GVIS", message + "\n" + Log.getStackTraceString(e))
            }
            throw e
        }
    }
}
