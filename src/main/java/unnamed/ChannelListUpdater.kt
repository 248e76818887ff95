/*
 * Applies freshly loaded channel lists to the main screen, but only while group is still the
 * activity's current group. It stores the sorted and filtered lists on the activity. It then
 * either builds and wires a ChannelAdapter on first use, or refreshes the existing one with
 * playlist names, EPG offsets and the global number map. Last, it picks focus: a pending position
 * first, then a forced reload that restores the selected index, else a scroll to the top when the
 * group changed and the list is idle. The caller's scope is handed to the new click and long-press
 * handlers.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.updateChannelList(
    activity: MainActivity,
    group: String,
    sorted: List<ChannelItem>,
    filtered: List<ChannelItem>,
    allPlaylists: List<PlaylistEntity>,
    isEditModeActive: Boolean,
) {
    if (activity.currentGroup != group) {
        // The selected group changed in the meantime: leave the list of the current group untouched.
        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG", "[STALE-PROTECT] loadChannels SKIPPED UI-update fuer '$group' (currentGroup='${activity.currentGroup}', filtered.size=${filtered.size})")
        }
        return
    }

    activity.allChannels  = sorted
    activity.visibleChannels = filtered
    // The alphabet sidebar follows the opened group, as in ChannelGroupUpdater.
    feedAlphabetSidebar(activity, filtered, group)

    val b = activity.binding
    val adapter = (b.channelsList.adapter as? ChannelAdapter)
    if (adapter == null) {
        val groupMapping = allPlaylists.associate { it.id to it.name }
        // Hours to milliseconds, e.g. epgOffsetHours 2 gives 7,200,000.
        val groupHoursMapping = allPlaylists.associate { it.id to (it.epgOffsetHours * 60 * 60 * 1000L) }

        // Counts distinct playlists among the shown channels, ignoring -1. For example, ids 3, 3,
        // 7 and -1 give 2, so the adapter is told more than one playlist is present.
        val validCount = filtered.map { it.channel.playlistId }
            .filter { it != -1L }
            .toHashSet().size

        val newAdapter = ChannelAdapter(
            activity.visibleChannels,
            activity.viewModel.groupCount,
            activity.playlistTimeshiftMs,
            activity.recordingPrefs,
            groupMapping,
            validCount > 1,
            activity.streamManager.currentItem?.id,
            ChannelClickHandler(activity, activity),
            ItemClickHandler(activity, activity, 2),
            ChannelClickHandler(this, activity, activity),
            { },
            { }
        )

        newAdapter.apply {
            // Inside apply, this is the new adapter, so the activity callbacks receive it along
            // with the loading flag, or with the channel id and airing flag.
            isLoadingListener = { activity.onChannelLoadingChanged(this, it) }
            isAiringListener = { channelId: Long, isAiring: Boolean ->
                activity.onChannelAiringChanged(this, channelId, isAiring)
            }
        }

        newAdapter.epgRepository = activity.epgRepository
        newAdapter.updatePlaylistInfo(groupMapping, validCount > 1, activity.playlistTimeshiftMs, groupHoursMapping)
        // Both branches publish the same offsets map to the activity, matching what the adapter
        // was given.
        activity.playlistEpgOffsets = groupHoursMapping
        newAdapter.setGlobalNumberMap(activity.viewModel.globalNumberMap)
        // Taps in the edit and favourites modes, and the long press, as ChannelGroupUpdater wires them.
        newAdapter.onPlayRequest = FavoritesToggleAction(activity, newAdapter, 2)
        newAdapter.onRecordRequest = FavoritesToggleAction(activity, newAdapter, 1)
        newAdapter.onItemLongPress = ActivityCallback2(this, activity)
        // Attached last, after every listener and map above is set.
        b.channelsList.adapter = newAdapter
    } else {
        // Reusing the adapter keeps its listeners; only the playlist maps, group offset, number
        // map and data are refreshed.
        val groupMapping = allPlaylists.associate { it.id to it.name }
        val groupHoursMapping = allPlaylists.associate { it.id to (it.epgOffsetHours * 60 * 60 * 1000L) }
        activity.playlistEpgOffsets = groupHoursMapping

        val validCount = filtered.map { it.channel.playlistId }.filter { it != -1L }.toHashSet().size

        // The result of updatePlaylistInfo is passed on to updateData.
        val didRefresh = adapter.updatePlaylistInfo(groupMapping, validCount > 1, activity.playlistTimeshiftMs, groupHoursMapping)
        adapter.groupOffset        = activity.viewModel.groupCount
        adapter.setGlobalNumberMap(activity.viewModel.globalNumberMap)
        adapter.updateData(
            activity.visibleChannels,
            didRefresh,
            false
        )
    }

    // ── FOCUS LOGIC: Priority-based navigation ────────────────────────────

    if (activity.pendingFocusPos != -1 && activity.visibleChannels.isNotEmpty() && activity.hasLinkMenu()) {
        // Priority 1: focus the pending position, clamped to the list
        val targetPos = if (activity.pendingFocusPos > activity.visibleChannels.size - 1)
            // Clamp: a pending position of 12 with 10 channels becomes 9.
            activity.visibleChannels.size - 1 else activity.pendingFocusPos
        // Cleared so the pending position is applied only once.
        activity.pendingFocusPos = -1
        activity.linkMenu.selectPosition(
            targetPos,
            activity.paneController.activePane != 7
        )

    } else if (activity.forceReload && activity.visibleChannels.isNotEmpty() && !isEditModeActive && activity.hasLinkMenu()) {
        // Priority 2: restore last channel position
        activity.forceReload = false
        val lastPos = activity.linkMenu.findSelectedIndex(true)
        // Focus stays off the list when the search button holds focus or pane 2 is active.
        val focusLast = b.searchButton.hasFocus() ||
                activity.paneController.activePane == 2
        activity.linkMenu.selectPosition(
            lastPos,
            !focusLast && activity.paneController.activePane != 7
        )

    } else if (activity.visibleChannels.isNotEmpty()) {
        // Priority 3: on a group change reset the scroll position, only when the user is idle
        val isUserScrolling = b.channelsList.scrollState != androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
        if (activity.lastGroupName != group && !isUserScrolling) {
            b.channelsList.scrollToPosition(0)
            // Recorded only when the reset happens, so a reset skipped during scrolling is retried
            // on the next update for this group.
            activity.lastGroupName = group
        }
    }
}
