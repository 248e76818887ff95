/*
 * Prepares a group's channels for display. It applies the saved channel order, then filters
 * visibility through GroupVisibilityHelper, then flags whether the visible channels span more than
 * one playlist.
 */
package unnamed

import com.drasatix.player.MainActivity

/**
 * Orders and filters the channels of the current group.
 *
 * Returns Triple(groupChannelsRaw, safeGroupResult, isMultiplePlaylistsInGroup).
 */
internal fun MainActivity.loadGroupEpg(
    activeIdsKey: String,
    currentGroupSafe: String,
    channelsWithEpg: List<ChannelItem>,
    allPlaylists: List<PlaylistEntity>,
    activeIds: List<Long>
): Triple<List<ChannelItem>, List<ChannelItem>, Boolean> {
    // 1. Apply saved channel order
    val savedOrder =
        recordingPrefs.getChannelOrder(activeIdsKey, currentGroupSafe)
    // The group "ViP" always keeps its incoming order; for other groups an empty saved order does
    // the same.
    val groupChannelsRaw: List<ChannelItem> = if (currentGroupSafe != "ViP" && savedOrder.isNotEmpty()) {
        // Maps each saved entry to its position. If an entry repeats, associate keeps the last
        // index.
        val orderMap = savedOrder.withIndex().associate { it.value to it.index }
        channelsWithEpg.sortedWith(
            ChannelOrderKey(
                orderMap, 4
            )
        )
    } else channelsWithEpg

    // 2. Visibility filter
    val hideSeparators = recordingPrefs.isHideSeparators
    val isGridDbMode = viewModel.isDbMode
    // DB mode counts as a single source even without an active source path.
    val isGridSingleSourceUrl = isGridDbMode || viewModel.hasActiveSourcePath
    val safeGroupResult = GroupVisibilityHelper.filterVisibleItems(
        groupChannelsRaw,
        allPlaylists,
        activeIds,
        hideSeparators,
        isGridSingleSourceUrl
    )

    // 3. Detect mixed-playlist groups
    val isMultiplePlaylistsInGroup = safeGroupResult
        .map { it.channel.playlistId }
        .filter { it != -1L }
        .distinct()
        .size > 1

    // The unfiltered ordered list is returned too. The playlist check ignores id -1, so ids [3,
    // -1, 3] give false.
    return Triple(groupChannelsRaw, safeGroupResult, isMultiplePlaylistsInGroup)
}
