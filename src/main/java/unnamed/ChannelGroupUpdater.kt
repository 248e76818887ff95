/*
 * Collects pushed channel lists for the channel pane and turns each one into adapter state,
 * selection and focus on the activity. Each emit first drops a push whose first item names a group
 * other than the activity's current one. It then reads playlist settings on the IO dispatcher,
 * sorts and filters the channels on the Default dispatcher, stores both lists on the activity and
 * feeds the alphabet sidebar. The first push builds and installs a ChannelAdapter and wires its
 * callbacks, while later pushes update that adapter in place and take one focus-restore path. The
 * two BooleanRefs carry the favorites and channel edit-mode flags from one emit to the next, so a
 * switch into either mode is seen once.
 */
package unnamed

import android.app.UiModeManager
import android.content.Context
import android.view.View
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import com.drasatix.player.MainActivity
import com.drasatix.player.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Collector für channelGroup-Flow.
 * - Behandelt Stale-Detection & Blockiert veraltete Pushes
 * - Lädt Playlists, Refresh Channel Data
 * - Aktualisiert PostJumpTracker, PaneController, Adapter
 * - Stellt den Fokus wieder her, wenn das ViewModel einen Reveal meldet
 */
internal class ChannelGroupUpdater(
    private val activity: MainActivity,
    private val previousFlagA: Ref.BooleanRef,
    private val previousFlagB: Ref.BooleanRef,
    private val contextActivity: MainActivity,
    private val scope: CoroutineScope
): FlowCollector<List<ChannelItem>> {
    /**
     * Every collected list goes straight to applyChannelGroup, so the collector suspends until the
     * whole update, including both dispatcher hops, has finished.
     */
    override suspend fun emit(value: List<ChannelItem>) = applyChannelGroup(value)

    suspend fun applyChannelGroup(list: List<ChannelItem>) {
        // Check if this is just an overlay update (same group content)
        // We detect this by checking if the group identity hasn't changed
        val oldGroup: String? = activity.visibleChannels.firstOrNull()?.channel?.group
        val newGroupName: String? = list.firstOrNull()?.channel?.group
        val isOverlayUpdate: Boolean = oldGroup == newGroupName && activity.visibleChannels.isNotEmpty()

        // --- STALE DATA PROTECTION ---
        val currentGroup: String = activity.getCurrentGroup() ?: "<null>"

        // Example: the user is on 'Sports' and a late push for 'News' arrives, giving STALE. An
        // empty list gives EMPTY and a first item without a group gives SPECIAL, and both of those
        // pass through like OK.
        val pushStatus: String = when {
            newGroupName == null && list.isEmpty() -> "EMPTY"
            newGroupName == null -> "SPECIAL"
            newGroupName == currentGroup -> "OK"
            else -> "\u26a0\ufe0f STALE"
        }

        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_CHANNELS", "[CHANNEL-PUSH] $pushStatus size=${list.size} newGroup='$newGroupName' currentGroup='$currentGroup' (oldGroup='$oldGroup')")
        }

        // Blocking depends on this literal matching the one in the when above exactly; a stale
        // push returns before any activity field, adapter or focus is touched.
        if (pushStatus == "\u26a0\ufe0f STALE") {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_CHANNELS", "[STALE-PROTECT] BLOCKED stale UI-Push für '$newGroupName' (User ist schon auf '$currentGroup')")
            }
            return // Verwerfe diesen Update einfach
        }
        // -----------------------------

        val playlistConfigs: List<PlaylistEntity> = withContext(Dispatchers.IO) { activity.database.playlistDao().getAll() }
        // Enabled playlists are all combined ones plus the profile's selected playlist; a playlist
        // that is both appears once.
        val activeFilter: List<PlaylistEntity> = playlistConfigs.filter { it.isCombined || it.id == activity.currentProfile.selectedPlaylistId }
        val enabledIds: List<Long> = activeFilter.map { it.id }

        // Sorting makes the key independent of database order: ids 7 and 3 give '3_7', and no
        // enabled playlist gives an empty key. It keys the saved channel order read in
        // refreshChannelData.
        val idsKey: String = enabledIds.sorted().joinToString(separator = "_")
        // This is read again after the IO suspension and defaults to an empty string, unlike the
        // placeholder used for the stale check.
        val currentGroupName: String = activity.getCurrentGroup() ?: ""

        // Built from all playlists, not only the enabled ones; with a repeated id the last entry
        // wins.
        val playlistNameMap: Map<Long, String?> = playlistConfigs.associate { item -> item.id to item.name }
        // Converts hours to milliseconds per playlist: an offset of 2 gives 2 × 60 × 60 × 1000 =
        // 7,200,000 ms.
        val epgOffsets: Map<Long, Long> = playlistConfigs.associate { item -> item.id to item.epgOffsetHours.toLong() * 60 * 60 * 1000 }

        // EPG-Offset der ausgewählten Playlist setzen (Profil-spezifisch)
        val selectedConfig = playlistConfigs.find { it.id == activity.currentProfile.selectedPlaylistId }
        // When the selected playlist is not among the configs, the activity offset becomes 0.
        activity.epgOffsetMs = (selectedConfig?.epgOffsetHours ?: 0).toLong() * 60 * 60 * 1000

        // Daten-Verarbeitung im Hintergrund-Thread
        val channelData: kotlin.Triple<List<ChannelItem>, List<ChannelItem>, Boolean> = withContext(Dispatchers.Default) { refreshChannelData(
            activity,
            idsKey,
            currentGroupName,
            list,
            playlistConfigs,
            enabledIds
        ) }
        // Both lists are replaced before the sidebar, the adapter and the focus paths below read
        // them.
        activity.allChannels = channelData.first
        activity.visibleChannels = channelData.second
        val hasPostJump: Boolean = channelData.third

        val channelList: List<ChannelItem> = activity.visibleChannels

        // Only the visible rows feed the sidebar, and a push without a group name passes an empty
        // name.
        feedAlphabetSidebar(activity, channelList, newGroupName ?: "")

        val viewModel = activity.viewModel
        // A reveal is detected on a rising edge: favorites edit mode is on now but was off at the
        // previous push, or the same holds for channel edit mode. Example: with flags false/false
        // and channel edit mode now on, this gives true; at the next push, with the mode still on,
        // it gives false.
        val hasAnimation: Boolean = previousFlagA.element
        val previousRevealed: Boolean = previousFlagB.element
        val revealDetected: Boolean = if (!hasAnimation && viewModel.favoritesEditMode) {
            true  // isAnimating ist true
        } else if (!previousRevealed && viewModel.channelEditMode) {
            true  // ODER isRevealed ist true
        } else {
            false
        }
        // These are stored only after the comparison above, so the next push compares against this
        // push's modes.
        previousFlagA.element = viewModel.favoritesEditMode
        previousFlagB.element = viewModel.channelEditMode

        // Unlike revealDetected, this is true for every push while either edit mode stays on.
        val isReveal: Boolean = viewModel.channelEditMode || viewModel.favoritesEditMode

        // The first push with visible rows after a search ends search mode. Unless pane 7 is
        // active, it also posts the start of the first real channel 200 ms later.
        if (activity.searchActive && activity.visibleChannels.isNotEmpty()) {
            activity.searchActive = false
            val paneController: PaneManager = activity.paneController
            if (paneController.activePane != 7) {
                val shouldFocusChannels: Boolean = paneController.activePane != 7
                // Index des ersten echten Kanals (kein Header, kein Separator), sonst -1
                var idx: Int = 0
                // Example: header, separator, channel A gives index 2, and a list of only headers
                // and separators gives -1.
                while (true) {
                    if (idx >= activity.visibleChannels.size) {
                        idx = -1
                        break
                    }
                    val firstChannel: ChannelItem = activity.visibleChannels[idx]
                    if (firstChannel.channel.logoUrl != "RADAR_HEADER" && firstChannel.channel.name != "separator") break
                    idx++
                }
                // When there is no real channel, row 0 is used.
                val toPositiveOrZero: Int = idx.coerceAtLeast(0)
                activity.mainHandler.postDelayed(PlaylistItemStarter(toPositiveOrZero, activity, shouldFocusChannels), 200L)
            }
        }

        // No ChannelAdapter on the list means this is the first push, so one is built and
        // installed; otherwise the installed adapter is updated and focus is restored.
        val chAdapter: ChannelAdapter? = activity.binding.channelsList.adapter as? ChannelAdapter
        if (chAdapter == null) {
            val channels: List<ChannelItem> = activity.visibleChannels
            val groupOffset: Int = activity.viewModel.groupCount
            val epgOffset: Long = activity.epgOffsetMs
            val recordingPrefs: AppSettings = activity.recordingPrefs
            val currentChannelId: Long? = activity.streamManager.currentItem?.id
            // Gets the visible rows, group count, EPG offset, settings, playlist names, the
            // current stream's id and the click handlers; the two trailing lambdas do nothing.
            ChannelAdapter(
                channels,
                groupOffset,
                epgOffset,
                recordingPrefs,
                playlistNameMap,
                hasPostJump,
                currentChannelId,
                ChannelClickHandler(contextActivity, activity),
                ItemClickHandler(
                    activity,
                    contextActivity,
                    2
                ),
                ChannelClickHandler(scope, activity, contextActivity),
                { },
                { }
            ).apply {
                // Playlist info and the number map are applied before the adapter is set on the
                // list, which is the last step in this block.
                this.updatePlaylistInfo(playlistNameMap, hasPostJump, activity.epgOffsetMs, epgOffsets)
                activity.playlistEpgOffsets = epgOffsets
                this.setGlobalNumberMap(activity.viewModel.globalNumberMap)
                activity.binding.channelsList.adapter = this
            }

            // Read back from the list, so the calls below act on the adapter just installed.
            val installedAdapter: ChannelAdapter? = activity.binding.channelsList.adapter as? ChannelAdapter
            if (installedAdapter != null) {
                installedAdapter.reloadPreferences()
            }

            // Runs only after the new adapter is on the list.
            activity.refreshEpgData()
            // Play and record requests go through FavoritesToggleAction with different codes.
            // These callbacks are set after installing, so they are absent while the lines above
            // run.
            installedAdapter?.let { channelAdapter->
                channelAdapter.onPlayRequest = FavoritesToggleAction(activity, channelAdapter, 2) // Weiterleitung
            }

            installedAdapter?.let { channelAdapter->
                channelAdapter.onRecordRequest = FavoritesToggleAction(activity, channelAdapter, 1) // Weiterleitung
                // Long press (touch, or OK held): sidebar, detail pane or the channel's action dialog.
                channelAdapter.onItemLongPress = ActivityCallback2(scope, activity)
            }
        } else {
                // The EPG-change flag returned here is passed on to diffAndUpdate below.
                val epgChanged: Boolean = chAdapter.updatePlaylistInfo(playlistNameMap, hasPostJump, activity.epgOffsetMs, epgOffsets)
                activity.playlistEpgOffsets = epgOffsets
                // Group count, preferences and number map are refreshed before the diff, so
                // rebuilt rows use the current values.
                chAdapter.groupOffset = activity.viewModel.groupCount

                chAdapter.reloadPreferences()

                chAdapter.setGlobalNumberMap(activity.viewModel.globalNumberMap)

                // The rows are updated before any focus path runs. Only the first matching path
                // runs, in this order: reveal, pending position, forced reload, new group, overlay
                // update.
                chAdapter.diffAndUpdate(activity.visibleChannels, epgChanged, false)
                // --- Fokus-Wiederherstellung nach Reveal ---
                if (revealDetected && activity.visibleChannels.isNotEmpty()) {
                    // On entering an edit mode, pane 3 is activated and the first real channel is
                    // selected, scrolled to and focused.
                    contextActivity.paneController.setActivePane(3, false)
                    // Index des ersten echten Kanals (kein Header, kein Separator), sonst -1
                    var firstRealChannelIndex: Int = 0
                    while (true) {
                        if (firstRealChannelIndex >= activity.visibleChannels.size) {
                            firstRealChannelIndex = -1
                            break
                        }
                        val ch3: ChannelItem = activity.visibleChannels[firstRealChannelIndex]
                        if (ch3.channel.logoUrl != "RADAR_HEADER" && ch3.channel.name != "separator") break
                        firstRealChannelIndex++
                    }
                    firstRealChannelIndex = firstRealChannelIndex.coerceAtLeast(0)
                    chAdapter.setSelectedPosition(firstRealChannelIndex, false)
                    // A failed scroll is ignored so the selection and focus steps still run.
                    try {
                        activity.binding.channelsList.scrollToPosition(firstRealChannelIndex)
                    } catch (e: Exception) {
                    }
                    // When no holder is bound for the row yet, focusing is posted to the list's
                    // queue instead of being dropped.
                    val viewHolder = activity.binding.channelsList.findViewHolderForAdapterPosition(firstRealChannelIndex)
                    if (viewHolder != null) {
                        viewHolder.itemView.requestFocus()
                    } else {
                        activity.binding.channelsList.post(MainActivityTask(activity, firstRealChannelIndex, 5))
                    }
                } else if (activity.pendingFocusPos != -1 && activity.visibleChannels.isNotEmpty() && contextActivity.canRestoreFocus()) {
                        // A pending position is used once: it is clamped to the last row (40 with
                        // 25 rows gives 24) and then reset to -1.
                        val pendingPos: Int = activity.pendingFocusPos
                        val safePos: Int = pendingPos.coerceAtMost(activity.visibleChannels.size - 1)

                        activity.pendingFocusPos = -1
                        val linkMenu = activity.linkMenu
                        val isMovedToAction: Boolean = activity.paneController.activePane != 7
                        // The list itself takes focus unless pane 7 is active.
                        linkMenu.selectPosition(safePos, isMovedToAction)
                    } else if (activity.forceReload && activity.visibleChannels.isNotEmpty() && !isReveal && contextActivity.canRestoreFocus()) {
                            activity.forceReload = false
                            val selectedIndex: Int = activity.linkMenu.findSelectedIndex(true)
                            val hasGroupFocus: Boolean
                            // Groups count as focused when their list has focus or pane 2 is
                            // active; in that case the selection moves without taking focus from
                            // them.
                            hasGroupFocus = if (activity.binding.groupsList.hasFocus()) {
                                true
                            } else if (activity.paneController.activePane == 2) {
                                true
                            } else {
                                false
                            }
                            val linkMenu = activity.linkMenu
                            val shouldFocusList: Boolean = !hasGroupFocus && activity.paneController.activePane != 7
                            linkMenu.selectPosition(selectedIndex, shouldFocusList)
                        } else if (!isOverlayUpdate && activity.visibleChannels.isNotEmpty() && contextActivity.canRestoreFocus()) {
                                val isGroupPane: Boolean = activity.paneController.activePane == 2

                                val groupsHaveFocus: Boolean = activity.binding.groupsList.hasFocus() || isGroupPane

                                // During an edit mode no row is selected and the list goes back to
                                // the top.
                                if (isReveal) {
                                    chAdapter.setSelectedPosition(-1, false)
                                    try {
                                        activity.binding.channelsList.scrollToPosition(0)
                                    } catch (e: Exception) {
                                    }
                                } else {
                                    val gridIdx: Int = activity.linkMenu.findSelectedIndex(true)
                                    // With pane 7 inactive, the start drawer open and the upcoming
                                    // EPG visible, selection goes through linkMenu. Otherwise the
                                    // adapter and list are set directly and focus follows in a
                                    // posted task.
                                    val showEpgOnly: Boolean = activity.paneController.activePane != 7 &&
                                            activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START) &&
                                            activity.binding.upcomingEpgContainer.visibility == View.VISIBLE

                                    if (showEpgOnly) {
                                        activity.linkMenu.selectPosition(gridIdx, !groupsHaveFocus)
                                    } else {
                                        chAdapter.setSelectedPosition(gridIdx, false)
                                        // If the list rejects setSelectedPosition, it only scrolls
                                        // to the row.
                                        try {
                                            activity.binding.channelsList.setSelectedPosition(gridIdx)
                                        } catch (e: Exception) {
                                            activity.binding.channelsList.scrollToPosition(gridIdx)
                                        }
                                        activity.binding.channelsList.post(MainActivityTask(activity, gridIdx, 6))
                                    }
                                    val isTvMode: Boolean = (activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == 4
                                    // When the mode check above is false, the detail pane follows
                                    // the new selection: header rows clear it and other rows load
                                    // it.
                                    if (!isTvMode && !isReveal) {
                                        val selectedItem: ChannelItem = activity.visibleChannels[gridIdx]
                                        if (selectedItem.channel.logoUrl != "RADAR_HEADER") {
                                            // The previous detail job is cancelled first, so only
                                            // the latest selection's detail is loaded.
                                            activity.channelLoadJob?.cancel()
                                            activity.channelLoadJob = activity.lifecycleScope.launch(Dispatchers.Main) { activity.showChannelDetail(selectedItem) }
                                        } else {
                                            activity.epgRepository.clearDetail()
                                        }
                                    }
                                }
                            } else if (isOverlayUpdate && !isReveal) {
                                if (activity.binding.upcomingEpgContainer.visibility == View.VISIBLE) {
                                    var adapterIndex: Int = chAdapter.focusedPosition
                                    val uiModeManager: UiModeManager = activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                                    val isTVMode: Boolean = uiModeManager.currentModeType == 4
                                    // With no focused adapter row and the mode check false, the
                                    // linkMenu's index is used instead.
                                    if (!isTVMode && adapterIndex == -1) {
                                        adapterIndex = activity.linkMenu.findSelectedIndex(true)
                                    }
                                    // The index is bounds-checked because the focused row may lie
                                    // beyond the new list.
                                    if (adapterIndex != -1 && adapterIndex < activity.visibleChannels.size) {
                                        val selectedItem: ChannelItem = activity.visibleChannels[adapterIndex]
                                        if (selectedItem.channel.logoUrl != "RADAR_HEADER") {
                                            activity.channelLoadJob?.cancel()
                                            activity.channelLoadJob = activity.lifecycleScope.launch(Dispatchers.Main) { activity.showChannelDetail(selectedItem) }
                                        } else {
                                            activity.epgRepository.clearDetail()
                                        }
                                    }
                                }
                            }
        }
    }

    /**
     * The pushed channels of the enabled playlists in the saved order for these playlists and
     * group (all channels), those of them to show (visible channels), and whether the visible
     * channels come from more than one playlist, so that rows name their playlist. Sorting and
     * filtering follow LoadChannelsCoroutine.
     */
    private fun refreshChannelData(
        activity: MainActivity,
        idsKey: String,
        group: String,
        list: List<ChannelItem>,
        playlists: List<PlaylistEntity>,
        enabledIds: List<Long>
    ): kotlin.Triple<List<ChannelItem>, List<ChannelItem>, Boolean> {
        // Rows without a playlist (-1, e.g. headers) are kept.
        val items = list.filter { it.channel.playlistId == -1L || it.channel.playlistId in enabledIds }
        // The saved order is stored per playlist-id key and group.
        val savedOrder = activity.recordingPrefs.getChannelOrder(idsKey, group)
        // The 'ViP' group and groups without a saved order keep the pushed order.
        val sorted = if (group != "ViP" && savedOrder.isNotEmpty()) {
            val indexMap = savedOrder.withIndex().associate { (i, key) -> key to i }
            // Ids missing from the saved order get Int.MAX_VALUE and go last, keeping their
            // relative order because sortedBy is stable; e.g. saved '5','2' and ids 2, 9, 5 give
            // 5, 2, 9.
            items.sortedBy { indexMap[it.channel.id.toString()] ?: Int.MAX_VALUE }
        } else items
        // Empty entries are kept while radar results are loading or shown.
        val includeEmpty = activity.viewModel.isRadarLoading || activity.viewModel.isRadarMode
        val visible = GroupVisibilityHelper.filterVisibleItems(sorted, playlists, enabledIds, activity.recordingPrefs.isHideSeparators, includeEmpty)
        // Rows without a playlist are not counted: rows from playlists 3 and 7 plus headers give
        // 2, so the result is true.
        val playlistCount = visible.map { it.channel.playlistId }.filter { it != -1L }.toHashSet().size
        return kotlin.Triple(sorted, visible, playlistCount > 1)
    }
}

/**
 * Feeds the alphabet sidebar with the shown group's channels and tells it whether the group offers
 * the alphabet (ChannelGroupUpdater and the group-open path, updateChannelList).
 */
internal fun feedAlphabetSidebar(activity: MainActivity, channelList: List<ChannelItem>, groupName: String) {
    // Without a tracker, nothing is fed.
    activity.postJumpTracker?.let { postJumpTracker->
        postJumpTracker.buildSectionIndex(channelList)
        // Formatted with an empty argument, so only the prefix text remains; an empty prefix is
        // skipped by the checks below.
        val vodCategoryPrefix: String = activity.getString(R.string.vod_category_prefix, "")
        val seriesCategoryPrefix: String = activity.getString(R.string.series_category_prefix, "")
        val historyString: String = activity.getString(R.string.group_history)
        val recordingsGroup: String = activity.getString(R.string.group_recordings)
        // True when the name starts with the non-empty movie prefix or with 'Movies: '; the series
        // check below works the same way with 'Series: '.
        val isIptvGroup: Boolean = if ((vodCategoryPrefix.isEmpty() || !groupName.startsWith(vodCategoryPrefix)) && !groupName.startsWith("Movies: ")) false else true
        val isVodGroup: Boolean = if ((seriesCategoryPrefix.isEmpty() || !groupName.startsWith(seriesCategoryPrefix)) && !groupName.startsWith("Series: ")) false else true
        val isRecoGroup: Boolean = groupName == recordingsGroup
        // History subgroups of movies, series and recordings are excluded even though they match
        // the checks above; e.g. the movie prefix followed by the history name gives false.
        val isExcluded: Boolean = groupName == vodCategoryPrefix + historyString || groupName == seriesCategoryPrefix + historyString || groupName == recordingsGroup + " > " + historyString
        val shouldShowAlphabet: Boolean = (isIptvGroup || isVodGroup || isRecoGroup) && !isExcluded

        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D',
                "DASH_DEBUG_ALPHABET",
                "[Availability] group='$groupName' channels=${channelList.size} \u2192 available=$shouldShowAlphabet"
            )
        }

        // Called for every group, passing false where no alphabet applies.
        postJumpTracker.onSearchChanged(groupName, shouldShowAlphabet)
    }
}
