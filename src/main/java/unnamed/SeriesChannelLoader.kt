/*
 * Brings the channel list to the currently playing channel. For a series episode it first looks up
 * the series header and its group. It then makes sure visibleChannels holds the right group, and
 * selects and scrolls to the header or the channel. Header lookups run on Dispatchers.IO, and each
 * wait for loadChannels to fill visibleChannels is a bounded poll with delay. Along the way it
 * reloads channels once if a visible channel's EPG is stale, sets the pane state, and seeks by the
 * timeshift hour when a series header was found. Most steps read and write shared activity state
 * (current group, visibleChannels), so their order matters.
 */
package unnamed

import android.os.SystemClock
import java.net.URLEncoder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SeriesChannelLoader(
    private val navigator: GridNavigator,
    private val startTime: Long
) {
    /**
     * startTime is an elapsedRealtime stamp: the debug lines report the milliseconds elapsed since
     * it, both at start and at the end.
     */
    suspend fun run(scope: CoroutineScope) {
        if (DebugLog.isEnabled()) {
            DebugLog.log(
                'D',
                "DASH_DEBUG_LINKS",
                "[LINKS] Coroutine START (${SystemClock.elapsedRealtime() - startTime}ms nach Eintritt)"
            )
        }
        val a = navigator.activity
        val channel = a.getCurrentChannel()
        var targetGroup = channel?.group
        // A null channel is never a series. A channel counts as a series if its tvgType is the
        // episode type or its group carries the "Series: " prefix, so a group "Series: Foo"
        // qualifies even without that type.
        val isSeries = channel != null && (channel.tvgType == "series_m3u_ep" ||
                (targetGroup != null && targetGroup.startsWith("Series: ")))
        var seriesHeader: Channel? = null

        // Only a series with a non-empty group looks up a header. A failed lookup leaves
        // seriesHeader null, and targetGroup stays the playing group.
        if (isSeries && !targetGroup.isNullOrEmpty()) {
            val playingGroup: String = targetGroup
            // Any failure in the lookup other than cancellation is swallowed: seriesHeader stays null and targetGroup
            // stays the playing group.
            try {
                val encoded = URLEncoder.encode(playingGroup, "UTF-8")
                val seriesUrl = "series_m3u://$encoded"
                var header = withContext(Dispatchers.IO) {
                    navigator.repo.resolveEpisode(seriesUrl)
                }
                if (header == null) {
                    // Fallback: Series-Header über den Anzeigenamen suchen
                    val displayName = playingGroup.removePrefix("Series: ").trim()
                    if (displayName.isNotEmpty()) {
                        header = withContext(Dispatchers.IO) {
                            navigator.repo.resolveByName(displayName)
                        }
                        if (header != null && DebugLog.isEnabled()) {
                            DebugLog.log(
                                'D',
                                "DASH_DEBUG_SERIES_LOCK",
                                "[onOpenChannelMenu] SERIES-EP-HOST (by-name): displayName='$displayName' → headerId=${header.id} group='${header.group}'"
                            )
                        }
                    }
                }
                val seriesGroup = header?.group
                // A header whose group is null or blank is treated like no header at all, so
                // targetGroup is never replaced by an empty value.
                if (header == null || seriesGroup == null || seriesGroup.isBlank()) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(
                            'D',
                            "DASH_DEBUG_SERIES_LOCK",
                            "[onOpenChannelMenu] SERIES-EP-HOST: kein Series-Header für '$playingGroup' in DB (URL UND Name) — fallback auf playing-group"
                        )
                    }
                } else {
                    seriesHeader = header
                    targetGroup = seriesGroup
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(
                            'D',
                            "DASH_DEBUG_SERIES_LOCK",
                            "[onOpenChannelMenu] SERIES-EP-HOST: episode-group='$playingGroup' → host-group='$seriesGroup', headerId=${header.id}"
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops. Without this, the
                // Throwable catch below would swallow it.
                throw e
            } catch (_: Throwable) { /* best-effort */
            }
        }

        // When a header was found, targetGroup is now the header's group rather than the episode
        // group.
        if (!targetGroup.isNullOrEmpty() && a.getCurrentGroup() != targetGroup) {
            a.setCurrentGroup(targetGroup)
        }

        // Stays true for every series and whenever the list is empty. It turns false only when the
        // loaded list already contains the channel.
        var needsGroupSwitch = true
        // Live-TV: kein Gruppenwechsel, wenn der Kanal (oder der Series-Header) schon in der geladenen Liste steht.
        if (channel != null && !isSeries && a.visibleChannels.isNotEmpty()) {
            if (a.visibleChannels.any { it.channel.id == channel.id }) {
                needsGroupSwitch = false
            } else if (seriesHeader != null) {
                val host = seriesHeader.id
                if (a.visibleChannels.any { visibleChannel ->
                        visibleChannel.channel.id == host
                    })
                    needsGroupSwitch = false
            }
        }
        // This branch switches to targetGroup and reloads. It then polls every 10 ms, for at most
        // 300 ms, until visibleChannels is non-empty. If the list is still empty after 30 polls,
        // the code continues with an empty list, and the log marks the timeout.
        if (needsGroupSwitch && channel != null && targetGroup != null) {
            if (DebugLog.isEnabled()) {
                DebugLog.log('D', "DASH_DEBUG_LINKS", "[LINKS] needsGroupSwitch=true → loadChannels('$targetGroup')")
            }
            a.setCurrentGroup(targetGroup)
            val tLoad = SystemClock.elapsedRealtime()
            a.loadChannels()
            var wait = 0
            while (a.visibleChannels.isEmpty() && wait < 300) {
                delay(10)
                wait += 10
            }
            if (DebugLog.isEnabled()) {
                val actualLoad = SystemClock.elapsedRealtime() - tLoad
                DebugLog.log(
                    'D',
                    "DASH_DEBUG_LINKS",
                    "[LINKS] Warteschleife-A fertig nach ${wait}ms (loadChannels-Dauer=${actualLoad}ms) → Liste hat ${a.visibleChannels.size} Kanäle${if (wait >= 300) " ⚠️ TIMEOUT — Liste evtl. LEER!" else ""}"
                )
            }
        } else if (a.visibleChannels.isEmpty()) {
            if (DebugLog.isEnabled()) {
                DebugLog.log('D', "DASH_DEBUG_LINKS", "[LINKS] Liste leer → loadChannels()")
            }
            when {
                targetGroup != null && a.getCurrentGroup() != targetGroup ->
                    a.setCurrentGroup(targetGroup)

                // With no current group, the first group is chosen so that loadChannels has
                // something to load.
                a.getCurrentGroup() == null && a.getGroupList().isNotEmpty() ->
                    a.setCurrentGroup(a.getGroupList()[0])

                else -> {}
            }
            val tB = SystemClock.elapsedRealtime()
            a.loadChannels()
            var wB = 0
            while (a.visibleChannels.isEmpty() && wB < 300) {
                delay(10)
                wB += 10
            }
            if (DebugLog.isEnabled()) {
                val actualB = SystemClock.elapsedRealtime() - tB
                DebugLog.log(
                    'D',
                    "DASH_DEBUG_LINKS",
                    "[LINKS] Warteschleife-B fertig nach ${wB}ms (loadChannels-Dauer=${actualB}ms) → Liste hat ${a.visibleChannels.size} Kanäle${if (wB >= 300) " ⚠️ TIMEOUT — Liste evtl. LEER!" else ""}"
                )
            }
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.log(
                    'D',
                    "DASH_DEBUG_LINKS",
                    "[LINKS] kein loadChannels nötig — Liste hat schon ${a.visibleChannels.size} Kanäle"
                )
            }
        }

        (navigator.binding.channelList.adapter as? ChannelAdapter)?.setEpgMode(false)
        (navigator.binding.epgList.adapter as? UpcomingEpgAdapter)?.clearFocus()

        // Series-Header hat Vorrang vor dem laufenden Kanal
        val targetId = seriesHeader?.id ?: channel?.id
        // The result is -1 when targetId is null or no visible entry has that id. All selection
        // and scrolling below depends on this.
        val pendingChannelIndex = a.visibleChannels.indexOfFirst { vc -> targetId != null && vc.channel.id == targetId }
        if (pendingChannelIndex != -1) {
            navigator.binding.channelList.fO(pendingChannelIndex)
            navigator.binding.channelList.setSelectedPosition(pendingChannelIndex)
            (navigator.binding.channelList.adapter as? ChannelAdapter)?.setSelectedPosition(
                pendingChannelIndex,
                notify = false
            )
        }

        // Kanäle neu laden, sobald die EPG-Daten eines Kanals veraltet sind
        val epgUpdater = a.epgUpdater
        val now = System.currentTimeMillis()
        val fallbackLoadTime = epgUpdater.activity.playlistTimeshiftMs
        val loadTimes = epgUpdater.activity.epgLoadTimes
        // Only the first stale channel counts: the break stops the loop after at most one reload.
        for (visibleChannel in epgUpdater.activity.visibleChannels) {
            val program = visibleChannel.currentProgram ?: continue
            val loadedAt = loadTimes[visibleChannel.channel.epgKey]
            // EPG counts as stale once the time since its load reaches the programme duration. A
            // 30-minute programme loaded 40 minutes ago triggers this. With no per-key time,
            // playlistTimeshiftMs is used.
            if (now - (loadedAt ?: fallbackLoadTime) >= program.durationMs) {
                val syncState = epgUpdater.syncState
                // No reload starts while an EPG sync is already loading or refreshing, but the
                // loop still ends.
                if (!syncState.isLoading && !syncState.isRefreshing) {
                    epgUpdater.activity.loadChannels()
                }
                break
            }
        }

        (epgUpdater.binding.channelList.adapter as? ChannelAdapter)?.notifyItemRangeChanged(
            0,
            epgUpdater.activity.visibleChannels.size,
            "EPG_UPDATE"
        )

        // The header pane is used only when a header was resolved. A series with no header gets
        // the same state as live TV.
        if (isSeries && seriesHeader != null) {
            navigator.stateModel.setState(4, false)
            (navigator.binding.channelList.adapter as? ChannelAdapter)?.setEpgMode(true)
            val timeInMillis = navigator.activity.playlistTimeshiftMs
            // Integer division truncates to whole hours: 5,400,000 ms (90 minutes) gives h = 1,
            // and 7,200,000 ms gives 2.
            val h = (timeInMillis / 3600000L).toInt()
            navigator.playerController.seekToHour(h, seriesHeader)
        } else {
            navigator.stateModel.setState(3, false)
        }

        if (DebugLog.isEnabled()) {
            DebugLog.log(
                'D',
                "DASH_DEBUG_LINKS",
                "[LINKS] ✅ showPane fertig — pane=${ViewModeNames.viewModeName(navigator.stateModel.state)} Liste=${a.visibleChannels.size} Kanäle | GESAMT ${SystemClock.elapsedRealtime() - startTime}ms seit Eintritt"
            )
        }

        a.autoSaveTicker.stopAutoSaveTick()

        if (pendingChannelIndex != -1) {
            // Posted to the views' queues, so the scrolling runs after the current pass rather
            // than inline.
            navigator.binding.channelList.post(ScrollRunnable(navigator, pendingChannelIndex, 4))
            // visibleChannels may have been reloaded in the stale-EPG step, so the old index is
            // checked against the current size before it is read.
            if (pendingChannelIndex < a.visibleChannels.size) {
                navigator.selectionController.onChannelSelected(a.visibleChannels[pendingChannelIndex])
            }
            val pendingGroup = a.getCurrentGroup()
            if (pendingGroup != null) {
                val gIdx = a.getGroupList().indexOf(pendingGroup)
                navigator.binding.groupList.post(ScrollRunnable(gIdx, navigator, 5))
            }
        } else {
            // With no target found in the list, focus falls back to the group (targetGroup,
            // otherwise the current channel's group), which is then made current and selected in
            // the group list.
            val itemToFocusChannelGroup = targetGroup ?: a.getCurrentChannel()?.group
            val itemToFocusChannelGroupIndex = a.getGroupList().indexOf(itemToFocusChannelGroup)
            if (itemToFocusChannelGroup != null && itemToFocusChannelGroupIndex != -1) {
                a.setCurrentGroup(itemToFocusChannelGroup)
                (navigator.binding.groupList.adapter as? GroupListAdapter)?.setItems(itemToFocusChannelGroupIndex)
                val selectedPosition = itemToFocusChannelGroupIndex
                navigator.binding.groupList.fO(selectedPosition)
                navigator.binding.groupList.setSelectedPosition(selectedPosition)
                // The list already holds this group if its last entry belongs to it. In that case
                // the selection is applied in place; otherwise forceReload is set and the group is
                // loaded with focus requested.
                if (a.visibleChannels.isNotEmpty() &&
                    a.visibleChannels.lastOrNull()?.channel?.group == itemToFocusChannelGroup
                ) {
                    navigator.selectPosition(
                        navigator.findSelectedIndex(shouldEditMode = true),
                        requestFocus = true
                    )
                } else {
                    a.forceReload = true
                    a.loadChannels(requestFocus = true)
                }
            } else {
                // No usable group: the selected index is stored in firstPendingPos. It is selected
                // at once only if the channel adapter exists and the list has entries; otherwise a
                // plain load runs.
                val selectedPosition = navigator.findSelectedIndex(shouldEditMode = true)
                a.firstPendingPos = selectedPosition
                if ((navigator.binding.channelList.adapter as? ChannelAdapter) != null && a.visibleChannels.isNotEmpty()) {
                    navigator.selectPosition(selectedPosition, requestFocus = true)
                } else a.loadChannels()
            }
        }
        // The backdrop reveal is posted last, after all selection and loading calls have been
        // issued.
        navigator.binding.backdropView.post(BgRevealTask(navigator, 4))
    }
}
