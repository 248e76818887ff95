package unnamed

import android.app.UiModeManager
import android.content.Context
import android.view.View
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
    override suspend fun emit(value: List<ChannelItem>) = applyChannelGroup(value)

    suspend fun applyChannelGroup(list: List<ChannelItem>) {
        // Check if this is just an overlay update (same group content)
        // We detect this by checking if the group identity hasn't changed
        val oldGroup: String? = activity.visibleChannels.firstOrNull()?.channel?.group
        val newGroupName: String? = list.firstOrNull()?.channel?.group
        // A refresh of the group already on screen is an overlay update, but only if something is
        // currently shown.
        val isOverlayUpdate: Boolean = oldGroup == newGroupName && activity.visibleChannels.isNotEmpty()

        // --- STALE DATA PROTECTION ---
        val currentGroup: String = activity.getCurrentGroup() ?: "<null>"

        // A push with no group name is never blocked. Only a named group that differs from the
        // current one is dropped.
        val pushStatus: String = when {
            newGroupName == null && list.isEmpty() -> "EMPTY"
            newGroupName == null -> "SPECIAL"
            newGroupName == currentGroup -> "OK"
            else -> "\u26a0\ufe0f STALE"
        }

        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_CHANNELS", "[CHANNEL-PUSH] $pushStatus size=${list.size} newGroup='$newGroupName' currentGroup='$currentGroup' (oldGroup='$oldGroup')")
        }

        // This literal must match the one produced in the `when` above, because the status string
        // is also the blocking marker.
        if (pushStatus == "\u26a0\ufe0f STALE") {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_CHANNELS", "[STALE-PROTECT] BLOCKED stale UI-Push für '$newGroupName' (User ist schon auf '$currentGroup')")
            }
            return // Verwerfe diesen Update einfach
        }
        // -----------------------------

        val playlistConfigs: List<PlaylistEntity> = withContext(Dispatchers.IO) { activity.database.playlistDao().getAll() }
        // Only shared playlists and the profile's selected playlist take part in the refresh.
        val activeFilter: List<PlaylistEntity> = playlistConfigs.filter { it.isCombined || it.id == activity.currentProfile.selectedPlaylistId }
        val enabledIds: List<Long> = activeFilter.map { it.id }

        // Sorting makes the key independent of load order: ids [5, 2] give "2_5", and no ids give
        // "".
        val idsKey: String = enabledIds.sorted().joinToString(separator = "_")
        // The group is read again after the IO suspension and falls back to "" here, not "<null>".
        val currentGroupName: String = activity.getCurrentGroup() ?: ""

        val playlistNameMap: Map<Long, String?> = playlistConfigs.associate { item -> item.id to item.name }
        // Hours become milliseconds: an offset of 2 gives 7,200,000.
        val epgOffsets: Map<Long, Long> = playlistConfigs.associate { item -> item.id to item.epgOffsetHours.toLong() * 60 * 60 * 1000 }

        // EPG-Offset der ausgewählten Playlist setzen (Profil-spezifisch)
        val selectedConfig = playlistConfigs.find { it.id == activity.currentProfile.selectedPlaylistId }
        // If the selected playlist is not among the configs, the offset falls back to 0.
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
        // The triple holds all channels, the visible channels, and the post-jump flag, in that
        // order.
        activity.allChannels = channelData.first
        activity.visibleChannels = channelData.second
        val hasPostJump: Boolean = channelData.third

        val channelList: List<ChannelItem> = activity.visibleChannels

        activity.postJumpTracker?.let { postJumpTracker->
            postJumpTracker.setChannels(channelList)
            val groupName: String = newGroupName ?: ""
            // Formatting with "" yields the bare prefix. An empty prefix disables prefix matching,
            // leaving only the "Movies: " / "Series: " literals.
            val vodCategoryPrefix: String = activity.getString(R.string.vod_category_prefix, "")
            val seriesCategoryPrefix: String = activity.getString(R.string.series_category_prefix, "")
            val historyString: String = activity.getString(R.string.group_history)
            val recordingsGroup: String = activity.getString(R.string.group_recordings)
            val isIptvGroup: Boolean = if ((vodCategoryPrefix.isEmpty() || !groupName.startsWith(vodCategoryPrefix)) && !groupName.startsWith("Movies: ")) false else true
            val isVodGroup: Boolean = if ((seriesCategoryPrefix.isEmpty() || !groupName.startsWith(seriesCategoryPrefix)) && !groupName.startsWith("Series: ")) false else true
            val isRecoGroup: Boolean = groupName == recordingsGroup
            // History subgroups are excluded, for example the VOD prefix followed by the history
            // label.
            val isExcluded: Boolean = groupName == vodCategoryPrefix + historyString || groupName == seriesCategoryPrefix + historyString || groupName == recordingsGroup + " > " + historyString
            // The alphabet is offered for movie, series and recordings groups, but not for their
            // history subgroups.
            val shouldShowAlphabet: Boolean = (isIptvGroup || isVodGroup || isRecoGroup) && !isExcluded

            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D',
                    "DASH_DEBUG_ALPHABET",
                    "[Availability] group='$groupName' channels=${channelList.size} \u2192 available=$shouldShowAlphabet"
                )
            }

            postJumpTracker.onSearchChanged(groupName, shouldShowAlphabet)
        }

        val viewModel = activity.viewModel
        // Both refs hold the previous emission's state, so a reveal is detected only on a
        // false-to-true edge of isAnimating or isRevealed.
        val hasAnimation: Boolean = previousFlagA.element
        val previousRevealed: Boolean = previousFlagB.element
        val revealDetected: Boolean = if (!hasAnimation && viewModel.isAnimating) {
            true  // isAnimating ist true
        } else if (!previousRevealed && viewModel.isRevealed) {
            true  // ODER isRevealed ist true
        } else {
            false
        }
        // The refs are updated on every emission, including when no reveal is found, so the next
        // push compares against this one.
        previousFlagA.element = viewModel.isAnimating
        previousFlagB.element = viewModel.isRevealed

        val isReveal: Boolean = viewModel.isRevealed || viewModel.isAnimating

        // The search flag is cleared only once results are non-empty, so an empty result keeps
        // search mode active.
        if (activity.searchActive && activity.visibleChannels.isNotEmpty()) {
            activity.searchActive = false
            val paneController: PaneController = activity.paneController
            if (paneController.lastPane != 7) {
                val shouldFocusChannels: Boolean = paneController.lastPane != 7
                // Index des ersten echten Kanals (kein Header, kein Separator), sonst -1
                var idx: Int = 0
                // The loop finds the first row that is neither a radar header nor a separator, and
                // gives -1 if none exists.
                while (true) {
                    if (idx >= activity.visibleChannels.size) {
                        idx = -1
                        break
                    }
                    val firstChannel: ChannelItem = activity.visibleChannels[idx]
                    if (firstChannel.channel.logoUrl != "RADAR_HEADER" && firstChannel.channel.name != "separator") break
                    idx++
                }
                // -1 is clamped to 0, so a list made only of headers or separators still targets
                // row 0.
                val toPositiveOrZero: Int = idx.coerceAtLeast(0)
                // The 200 ms delay lets the list update before playback and focus move.
                activity.mainHandler.postDelayed(ChannelPlaybackPoster(toPositiveOrZero, activity, shouldFocusChannels), 200L)
            }
        }

        val chAdapter: ChannelAdapter? = activity.binding.channelsList.adapter as? ChannelAdapter
        // On the first emission the adapter is built and installed. Later emissions take the diff
        // branch below.
        if (chAdapter == null) {
            val channels: List<ChannelItem> = activity.visibleChannels
            val groupOffset: Int = activity.viewModel.groupOffset
            val epgOffset: Long = activity.epgOffsetMs
            val recordingPrefs: ChannelDao = activity.recordingPrefs
            val currentChannelId: Long? = activity.streamManager.currentItem?.id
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
                Collect(19),
                Collect(19)
            ).apply {
                this.updatePlaylistInfo(playlistNameMap, hasPostJump, activity.epgOffsetMs, epgOffsets)
                activity.playlistEpgOffsets = epgOffsets
                this.applyDisplayMode(activity.viewModel.displayMode)
                activity.binding.channelsList.adapter = this
            }

            // The adapter is read back from the list, so the prefs refresh and handler wiring
            // apply to the one actually installed.
            val installedAdapter: ChannelAdapter? = activity.binding.channelsList.adapter as? ChannelAdapter
            if (installedAdapter != null) {
                activity.recordingPrefs.refresh()
            }

            activity.refreshEpgData()
            installedAdapter?.let { channelAdapter->
                channelAdapter.onChannelSelected = ChannelSelectionHandler(activity, channelAdapter, 2) // Weiterleitung
            }

            installedAdapter?.let { channelAdapter->
                channelAdapter.onRecordRequest = ProgressSeekListener(activity, channelAdapter, contextActivity, 4) // Weiterleitung
            }
        } else {
                // The EPG-change result is passed to diffAndUpdate so rows can refresh even when
                // the channel list is unchanged.
                val epgChanged: Boolean = chAdapter.updatePlaylistInfo(playlistNameMap, hasPostJump, activity.epgOffsetMs, epgOffsets)
                activity.playlistEpgOffsets = epgOffsets
                chAdapter.groupOffset = activity.viewModel.groupOffset

                activity.recordingPrefs.refresh()

                chAdapter.applyDisplayMode(activity.viewModel.displayMode)

                chAdapter.diffAndUpdate(activity.visibleChannels, epgChanged)
                // --- Fokus-Wiederherstellung nach Reveal ---
                if (revealDetected && activity.visibleChannels.isNotEmpty()) {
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
                    chAdapter.setSelectedIndex(firstRealChannelIndex, false)
                    // Scroll failures are ignored, and focus is still attempted below.
                    try {
                        activity.binding.channelsList.scrollToPosition(firstRealChannelIndex)
                    } catch (e: Exception) {
                    }
                    // The view holder is missing if the row is not laid out yet, so focus is
                    // retried after a post.
                    val viewHolder = activity.binding.channelsList.findViewHolderForAdapterPosition(firstRealChannelIndex)
                    if (viewHolder != null) {
                        viewHolder.itemView.requestFocus()
                    } else {
                        activity.binding.channelsList.post(TaskRunnable(activity, firstRealChannelIndex, 5))
                    }
                } else if (activity.pendingFocusPos != -1 && activity.visibleChannels.isNotEmpty() && contextActivity.canRestoreFocus()) {
                        val pendingPos: Int = activity.pendingFocusPos
                        // Clamping keeps the index in range: a pending position of 10 with 4
                        // channels gives 3.
                        val safePos: Int = pendingPos.coerceAtMost(activity.visibleChannels.size - 1)

                        // The pending position is cleared before use, so it is applied only once.
                        activity.pendingFocusPos = -1
                        val linkMenu = activity.linkMenu
                        val isMovedToAction: Boolean = activity.paneController.lastPane != 7
                        linkMenu.applyGridLayout(safePos, isMovedToAction)
                    } else if (activity.forceReload && activity.visibleChannels.isNotEmpty() && !isReveal && contextActivity.canRestoreFocus()) {
                            // The forced-reload flag is consumed here, so it triggers at most one
                            // restore.
                            activity.forceReload = false
                            val selectedIndex: Int = activity.linkMenu.findSelectedIndex(true)
                            val hasGroupFocus: Boolean
                            hasGroupFocus = if (activity.binding.groupsList.hasFocus()) {
                                true
                            } else if (activity.paneController.lastPane == 2) {
                                true
                            } else {
                                false
                            }
                            val linkMenu = activity.linkMenu
                            val shouldFocusList: Boolean = !hasGroupFocus && activity.paneController.lastPane != 7
                            linkMenu.applyGridLayout(selectedIndex, shouldFocusList)
                        } else if (!isOverlayUpdate && activity.visibleChannels.isNotEmpty() && contextActivity.canRestoreFocus()) {
                                val isGroupPane: Boolean = activity.paneController.lastPane == 2

                                val groupsHaveFocus: Boolean = activity.binding.groupsList.hasFocus() || isGroupPane

                                // During a reveal the selection is cleared and the list returns to
                                // the top.
                                if (isReveal) {
                                    chAdapter.setSelectedIndex(-1, false)
                                    try {
                                        activity.binding.channelsList.scrollToPosition(0)
                                    } catch (e: Exception) {
                                    }
                                } else {
                                    val gridIdx: Int = activity.linkMenu.findSelectedIndex(true)
                                    val showEpgOnly: Boolean = activity.paneController.lastPane != 7 &&
                                            activity.binding.drawer.isDrawerOpen() &&
                                            activity.binding.epgListFrame.visibility == View.VISIBLE

                                    if (showEpgOnly) {
                                        activity.linkMenu.applyGridLayout(gridIdx, !groupsHaveFocus)
                                    } else {
                                        chAdapter.setSelectedIndex(gridIdx, false)
                                        // If setSelectedPosition throws, a plain scroll is the
                                        // fallback.
                                        try {
                                            activity.binding.channelsList.setSelectedPosition(gridIdx)
                                        } catch (e: Exception) {
                                            activity.binding.channelsList.scrollToPosition(gridIdx)
                                        }
                                        activity.binding.channelsList.post(TaskRunnable(activity, gridIdx, 6))
                                    }
                                    // Mode type 4 is Configuration.UI_MODE_TYPE_TELEVISION.
                                    // Channel detail is loaded automatically only off TV.
                                    val isTvMode: Boolean = (activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == 4
                                    if (!isTvMode && !isReveal) {
                                        val selectedItem: ChannelItem = activity.visibleChannels[gridIdx]
                                        if (selectedItem.channel.logoUrl != "RADAR_HEADER") {
                                            // The previous detail job is cancelled so that only
                                            // the latest selection fills the detail view.
                                            activity.channelLoadJob?.cancel()
                                            activity.channelLoadJob = activity.lifecycleScope.launch(Dispatchers.Main) { activity.showChannelDetail(selectedItem) }
                                        } else {
                                            activity.epgRepository.clearDetail()
                                        }
                                    }
                                }
                            } else if (isOverlayUpdate && !isReveal) {
                                if (activity.binding.epgListFrame.visibility == View.VISIBLE) {
                                    var adapterIndex: Int = chAdapter.selectedPosition
                                    val uiModeManager: UiModeManager = activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                                    val isTVMode: Boolean = uiModeManager.currentModeType == 4
                                    // Off TV, when the adapter has no selection, the menu's
                                    // selected index is used instead.
                                    if (!isTVMode && adapterIndex == -1) {
                                        adapterIndex = activity.linkMenu.findSelectedIndex(true)
                                    }
                                    // The index is checked against the current list, because it
                                    // may come from an older, longer list.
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
}
