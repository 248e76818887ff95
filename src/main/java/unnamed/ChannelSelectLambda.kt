/*
 * Switches the channel list to the category of a picked channel, finds that channel's row in the
 * refreshed list, and then fills the headers and the detail pane in either live or series mode.
 * Playlists, the stored channel row and the category contents are read on the IO dispatcher, while
 * list and view updates run on the caller's context. A group name is taken from an encoded
 * category prefix or from the channel's own group, and the fetched channels replace
 * visibleChannels and allChannels on the activity and are pushed into the ChannelAdapter. The row
 * lookup has to run after that replacement, because each of its tiers reads getVisibleChannels().
 * Along the way it writes several fields on the activity: currentGroupName, visibleChannels,
 * allChannels, lastLoadIndex and lastGroupName.
 */
package unnamed

import android.util.Base64
import android.view.View
import android.view.ViewGroup
import com.drasatix.player.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Implementing suspend (CoroutineScope) -> Unit lets an instance be passed wherever a coroutine
 * block is expected. The scope argument is never read.
 */
class ChannelSelectLambda(
    private val activity: MainActivity,
    private val selectedChannel: Channel,
    private val isSeries: Boolean
) : suspend (CoroutineScope) -> Unit {
    /**
     * Views are touched directly between the withContext calls, so the caller's dispatcher must be
     * one that may update views; only the database and fetch calls hop to IO.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Divides playlistTimeshiftMs by 3,600,000 and drops the remainder, so 5,400,000 gives 1. The
        // same value is passed to categorySearchFetchCoroutine and loadSeries.
        val offsetHours = (activity.playlistTimeshiftMs / 3600000L).toInt()

        // With FOCUS_AFTER_DESCENDANTS the list itself takes focus only when none of its rows want
        // it.
        activity.binding.channelsList.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        // Groups are rebuilt when the cache is not ready, before any playlist or channel data is
        // read below.
        if (!activity.groupCache.isReady()) {
            activity.groupState.rebuildGroupsAfterFavEdit()
        }

        val heavyOps = kotlinx.coroutines.Dispatchers.IO

        val allPlaylists = withContext(heavyOps) { activity.database.playlistDao().getAll() }
        // Keeps every combined playlist plus the profile's selected one. The resulting ids go to
        // both the category fetch and the visibility filter.
        val profilePlaylists = allPlaylists.filter { pl ->
            pl.isCombined || pl.id == activity.currentProfile.selectedPlaylistId
        }
        val profilePlaylistIds: List<Long> = profilePlaylists.map { it.id }

        // Uses the stored row when one exists for the id and falls back to the passed-in object
        // otherwise. The group parsing below still reads the passed-in channel's group.
        val selectedFromDb = withContext(heavyOps) { activity.database.channelDao().getChannelById(selectedChannel.id) }
        val resolvedSelectedChannel = selectedFromDb ?: selectedChannel

        val selectedGroup = selectedChannel.group

        // Category fallback from Stalker/Xtream encoded IDs.
        val stalkerMatch = Regex("""^__stalker_cat__:([^:]+):(.+)$""").find(selectedGroup)
        // Both patterns are anchored. The id stops at the first colon and the name takes the
        // rest, so "__xtream_cat__:12:Action: Classics" gives id "12" and name "Action:
        // Classics". A stalker match takes precedence over an xtream one.
        val xtreamMatch = Regex("""^__xtream_cat__:([^:]+):(.+)$""").find(selectedGroup)
        // Both categoryId and categoryName stay null when neither prefix pattern matches, and that
        // null later selects the visibility-filtered branch.
        val categoryId = stalkerMatch?.groupValues?.get(1)
            ?: xtreamMatch?.groupValues?.get(1)
        val categoryName = stalkerMatch?.groupValues?.get(2)
            ?: xtreamMatch?.groupValues?.get(2)
        val isStalkerCategory = stalkerMatch != null
        val isXtreamCategory = xtreamMatch != null

        // Build category preference list.
        val categoryCandidates = listOfNotNull(
            categoryName.takeUnless { it.isNullOrBlank() },
            resolvedSelectedChannel.group.takeUnless { it.isBlank() || it.startsWith("__") },
            selectedGroup
        )

        // first() cannot fail because selectedGroup is always the last, non-null candidate.
        var groupName = categoryCandidates.first()
        // The name is trimmed, stripped of surrounding colons and lowercased, so "Movies:" becomes
        // "movies". Such generic labels, and empty names, are swapped for the channel's display
        // name.
        val normalizedGroupName = groupName.trim().trim(':').trim().lowercase()
        if (normalizedGroupName in setOf("", "movies", "movie", "filme", "series", "serien")) {
            groupName = resolvedSelectedChannel.customName
                ?.takeIf { it.isNullOrBlank() == false }
                ?: resolvedSelectedChannel.name
        }

        // Apply group change + load channels for that category.
        if (!groupName.isNullOrBlank()) {
            activity.currentGroupName = groupName
            activity.viewModel.currentGroup = groupName

            activity.groupState?.updateGroupHeader2()

            val categoryChannels = withContext(heavyOps) {
                // Runs on IO and returns the channel items for the category. Its arguments combine
                // the decoded category id and flags with the name and profile playlist ids.
                activity.categorySearchFetchCoroutine(
                    categoryId,
                    isStalkerCategory,
                    isXtreamCategory,
                    selectedChannel,
                    isSeries,
                    groupName,
                    profilePlaylistIds,
                    offsetHours
                )
            }

            // Rows from a plain group pass through GroupVisibilityHelper with the separator
            // preference. Rows from a decoded provider category are used exactly as fetched.
            if (categoryChannels.isNotEmpty()) {
                val hideSeparators = activity.recordingPrefs.isHideSeparators
                activity.visibleChannels =
                    if (categoryId == null || (!isStalkerCategory && !isXtreamCategory)) {
                        GroupVisibilityHelper.filterVisibleItems(categoryChannels, allPlaylists, profilePlaylistIds, hideSeparators, false)
                    } else {
                        categoryChannels
                    }
                // allChannels is read back from getVisibleChannels() rather than copied from
                // categoryChannels, so both fields reflect the filtered list.
                activity.allChannels = activity.getVisibleChannels()
                activity.binding.channelsList.adapter?.let { a ->
                    (a as? ChannelAdapter)?.updateData(activity.getVisibleChannels(), false, false)
                }
            } else {
                // An empty category becomes a one-row list holding the channel re-grouped under
                // groupName. Its URL and id are kept, so the lookup below finds it at index 0.
                val synthetic = ChannelItem(
                    resolvedSelectedChannel.copy(group = groupName),
                    null
                )
                val solo = listOf(synthetic)
                activity.visibleChannels = solo
                activity.allChannels = solo
                (activity.binding.channelsList.adapter as? ChannelAdapter)?.updateData(solo, false, false)
            }
        }

        // Position lookup in currently visible list.
        val selectedIdx = run findTarget@{
            // Tries, in order, URL, positive id, name among VOD and series rows, name in any row,
            // normalized name, and finally a decoded stalker stream id. The first hit wins. The
            // value is an index into getVisibleChannels(), or -1.
            val targetUrl = resolvedSelectedChannel.url
            // A blank URL skips this tier, so that empty URLs cannot match every other URL-less
            // row.
            if (!targetUrl.isBlank()) {
                val urlPos = activity.getVisibleChannels().indexOfFirst { it.channel.url == targetUrl }
                if (urlPos != -1) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(
                            'D', "DASH_DEBUG_SEARCH_CLICK",
                            "\ud83c\udfaf targetPos=$urlPos via URL match ($targetUrl)"
                        )
                    }
                    return@findTarget urlPos
                }
            }

            // Ids of zero or below are treated as unsaved and not matched.
            if (resolvedSelectedChannel.id > 0L) {
                val idPos = activity.getVisibleChannels().indexOfFirst { it.channel.id == resolvedSelectedChannel.id }
                if (idPos != -1) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(
                            'D', "DASH_DEBUG_SEARCH_CLICK",
                            "\ud83c\udfaf targetPos=$idPos via ID match (id=${resolvedSelectedChannel.id})"
                        )
                    }
                    return@findTarget idPos
                }
            }

            val targetName = displayNameOf(resolvedSelectedChannel)
            val targetLower = targetName.lowercase()
            val targetNorm = normalizeChannelName(targetName)

            // Checking VOD and series rows first means a movie or series wins over a live row with
            // the same display name.
            val mediaTypePos = activity.getVisibleChannels().indexOfFirst { item ->
                val mediaType = item.channel.manifestType
                (mediaType == "series_m3u" || mediaType == "series" || mediaType == "series_stalker" ||
                    mediaType == "vod" || mediaType == "vod_stalker") &&
                    displayNameOf(item.channel).lowercase() == targetLower
            }
            if (mediaTypePos != -1) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log(
                        'D', "DASH_DEBUG_SEARCH_CLICK",
                        "\ud83c\udfaf targetPos=$mediaTypePos via name match (mt-filtered) '$targetLower'"
                    )
                }
                return@findTarget mediaTypePos
            }

            val namePos = activity.getVisibleChannels().indexOfFirst {
                displayNameOf(it.channel).lowercase() == targetLower
            }
            if (namePos != -1) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log(
                        'D', "DASH_DEBUG_SEARCH_CLICK",
                        "\ud83c\udfaf targetPos=$namePos via name match (any-mt) '$targetLower'"
                    )
                }
                return@findTarget namePos
            }

            // Matches names that differ only in case, punctuation, spacing or a trailing
            // two-letter tag, for example "Sport 1 (uk)" and "SPORT-1", which both become
            // "sport1".
            val normalizedPos = activity.getVisibleChannels().indexOfFirst {
                normalizeChannelName(displayNameOf(it.channel)) == targetNorm
            }
            if (normalizedPos != -1) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log(
                        'D', "DASH_DEBUG_SEARCH_CLICK",
                        "\ud83c\udfaf targetPos=$normalizedPos via name-normalized '$targetNorm'"
                    )
                }
                return@findTarget normalizedPos
            }

            // Stalker URLs carry a Base64 payload with the stream id.
            if (targetUrl.startsWith("stalker_vod://") || targetUrl.startsWith("stalker_series://")) {
                try {
                    // A payload that is not valid Base64 throws, which the outer catch turns into
                    // "not found".
                    val decoded = String(Base64.decode(targetUrl.substringAfter("://"), Base64.DEFAULT), Charsets.UTF_8)
                    // Takes the digits after "stream_id" whether or not they are quoted, so both
                    // "stream_id":"12" and "stream_id": 12 yield 12.
                    val streamId = Regex("\"stream_id\"\\s*:\\s*\"?(\\d+)\"?").find(decoded)?.groupValues?.get(1)
                    if (streamId != null && !streamId.isBlank()) {
                        val streamPos = activity.getVisibleChannels().indexOfFirst { item ->
                            val itemUrl = item.channel.url
                            // A row matches on a quoted id, on an unquoted id not followed by
                            // another digit (so 12 does not match 123), on a URL ending in /12 or
                            // :12, or on the same checks applied to its own decoded stalker
                            // payload.
                            itemUrl.contains("\"stream_id\":\"$streamId\"") ||
                                Regex("\"stream_id\":$streamId(?!\\d)").containsMatchIn(itemUrl) ||
                                itemUrl.endsWith("/$streamId") ||
                                itemUrl.endsWith(":$streamId") ||
                                ((itemUrl.startsWith("stalker_vod://") || itemUrl.startsWith("stalker_series://")) &&
                                    try {
                                        val itemDecoded = String(
                                            Base64.decode(itemUrl.substringAfter("://"), Base64.DEFAULT),
                                            Charsets.UTF_8
                                        )
                                        itemDecoded.contains("\"stream_id\":\"$streamId\"") ||
                                            Regex("\"stream_id\":$streamId(?!\\d)").containsMatchIn(itemDecoded)
                                    } catch (e: Throwable) {
                                        // A row whose payload fails to decode simply does not
                                        // match, so one bad row does not abort the search.
                                        false
                                    })
                        }
                        if (streamPos != -1) {
                            if (DebugLog.isEnabled()) {
                                DebugLog.log(
                                    'D', "DASH_DEBUG_SEARCH_CLICK",
                                    "\ud83c\udfaf targetPos=$streamPos via stream_id='$streamId'"
                                )
                            }
                            return@findTarget streamPos
                        }
                    }
                } catch (e: Throwable) {
                    // Undecodable payload: handled as not found below.
                }
            }

            // The sample of the first five customEpgId values is built even when logging is
            // disabled.
            val listSample = activity.getVisibleChannels().take(5).joinToString(" | ") { it.channel.customEpgId }
            if (DebugLog.isEnabled()) {
                DebugLog.log(
                    'W', "DASH_DEBUG_SEARCH_CLICK",
                    "\u26a0\ufe0f targetPos NOT FOUND for '${resolvedSelectedChannel.customEpgId}' (norm='$targetNorm') url='" +
                        targetUrl.take(80) + "' id=" + resolvedSelectedChannel.id +
                        " listSize=" + activity.getVisibleChannels().size
                )
            }
            if (DebugLog.isEnabled()) {
                DebugLog.log('W', "DASH_DEBUG_SEARCH_CLICK", "   List-Sample: $listSample")
            }

            val isProviderVod = targetUrl.startsWith("stalker_vod://") ||
                targetUrl.startsWith("stalker_series://") ||
                targetUrl.startsWith("xtream_vod://") ||
                targetUrl.startsWith("xtream_series://")
            // A provider VOD or series URL that is still unmatched gets the channel prepended as a
            // synthetic row, so index 0 then points at it. Both list fields and the adapter
            // receive the longer list.
            if (isProviderVod && activity.getVisibleChannels().isNotEmpty()) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log(
                        'D', "DASH_DEBUG_SEARCH_CLICK",
                        "\ud83d\udd27 SINGLETON-FALLBACK: Treffer nicht in 70-Liste \u2192 injiziere targetChannel auf Position 0"
                    )
                }
                val synthetic = ChannelItem(
                    resolvedSelectedChannel.copy(group = groupName),
                    null
                )
                val injected = listOf(synthetic) + activity.getVisibleChannels()
                activity.visibleChannels = injected
                activity.allChannels = injected
                (activity.binding.channelsList.adapter as? ChannelAdapter)?.updateData(injected, false, false)
                0
            } else if (activity.activeGroupName == groupName) {
                0
            } else {
                -1
            }
        }

        // Stays untouched on -1, so a miss keeps the previous lastLoadIndex.
        if (selectedIdx != -1) {
            activity.lastLoadIndex = selectedIdx
        }

        if (!isSeries) {
            // Live mode
            val adapter = activity.binding.channelsList.adapter as? ChannelAdapter
            val displayName = displayNameOf(resolvedSelectedChannel)
            activity.lastGroupName = displayName
            activity.binding.activeGroupHeader.text = displayName.uppercase()
            activity.binding.activeGroupHeader.isSelected = true

            // Falls back to the display name when groupName is blank.
            val subtitleText = (groupName.takeUnless { it.isNullOrBlank() } ?: displayName).uppercase()
            activity.binding.activeChannelHeader.text = subtitleText
            activity.binding.activeChannelHeader.visibility = View.VISIBLE
            activity.binding.activeChannelHeader.isSelected = true
            // Shows the title after 300 ms, using the text captured here.
            activity.binding.activeChannelHeader.postDelayed(
                { activity.showEpgTitle(subtitleText) },
                300L
            )

            // The index is checked against the current list size before selecting. On a miss only
            // focus mode is switched on.
            if (selectedIdx != -1 && selectedIdx < activity.getVisibleChannels().size) {
                adapter?.epgFocusMode = true
                adapter?.setSelectedPosition(selectedIdx, false)
                activity.binding.channelsList.setSelectedPosition(selectedIdx)
            } else {
                adapter?.epgFocusMode = true
            }

            // Uses the passed-in channel's plot if it has one. Otherwise the plot is looked up on
            // IO for a positive id, and stays null for unsaved channels.
            val description = selectedChannel.plot?.takeUnless { it.isBlank() }
                ?: if (selectedChannel.id > 0L) {
                    withContext(heavyOps) { activity.lookupSelectedChannelPlot(selectedChannel) }
                } else {
                    null
                }

            // The plot is written back to the view model only when it came from the lookup, that
            // is, when the channel had none of its own.
            if (description != null && !description.isBlank()) {
                if (selectedChannel.plot.isNullOrBlank() && selectedChannel.id > 0L) {
                    activity.viewModel.updatePlot(selectedChannel.id, selectedChannel.group, description)
                }
            }

            // Built from the passed-in channel rather than the stored row, with a null description
            // turned into an empty string.
            val entry = EpgEntry(
                1L,
                selectedChannel.playlistId,
                selectedChannel.url,
                0L,
                0L,
                displayNameOf(selectedChannel),
                description ?: ""
            )
            PaneManager.showPaneOn(activity.paneController, 6)
            EpgDetailController.renderEntry(
                activity.epgRepository,
                entry,
                activity.playlistTimeshiftMs,
                selectedChannel.customName,
                true,
                selectedChannel,
                true,
                true,
                false,
                0
            )

            // Focus moves 200 ms later, after the pane has been rendered, and only for an index
            // still within bounds.
            if (selectedIdx != -1 && selectedIdx < activity.getVisibleChannels().size) {
                activity.binding.channelsList.postDelayed(
                    { activity.focusChannelAt(selectedIdx, adapter) },
                    200L
                )
            }
            return
        }

        // Series mode
        activity.epgRepository.clearDetail()
        // Series mode reads the plot of the stored row and loads it on IO only for a positive id.
        val seriesDescription = resolvedSelectedChannel.plot?.takeUnless { it.isBlank() }
            ?: if (resolvedSelectedChannel.id <= 0L) {
                null
            } else {
                withContext(heavyOps) { loadSeriesPlot(resolvedSelectedChannel, activity) }
            }

        val adapter = activity.binding.channelsList.adapter as? ChannelAdapter
        adapter?.epgFocusMode = true

        PaneManager.showPaneOn(activity.paneController, 4)

        val displayName = displayNameOf(resolvedSelectedChannel)
        activity.lastGroupName = displayName
        activity.binding.activeGroupHeader.text = displayName.uppercase()
        activity.binding.activeGroupHeader.isSelected = true

        val title = (groupName.takeUnless { it.isBlank() } ?: displayName).uppercase()
        activity.binding.activeChannelHeader.text = title
        activity.binding.activeChannelHeader.visibility = View.VISIBLE
        activity.binding.activeChannelHeader.isSelected = true
        activity.binding.activeChannelHeader.postDelayed(
            { activity.showEpgTitle(title) },
            300L
        )

        // Non-positive ids fall back to 1, and the entry id is the negation. Id 42 gives -42 and
        // "series_42", while id 0 gives -1 but still "series_0", because the key uses the raw id.
        val episodeId = resolvedSelectedChannel.id.takeIf { it > 0 } ?: 1L
        val syntheticEntry = EpgEntry(
            -episodeId,
            resolvedSelectedChannel.playlistId,
            "series_${resolvedSelectedChannel.id}",
            0L,
            0L,
            displayName,
            seriesDescription ?: ""
        )
        EpgDetailController.renderEntry(
            activity.epgRepository,
            syntheticEntry,
            activity.playlistTimeshiftMs,
            resolvedSelectedChannel.customName,
            true,
            resolvedSelectedChannel,
            true,
            true,
            false,
            0
        )

        // The series load uses the hour value taken from playlistTimeshiftMs at the start of invoke.
        activity.viewModel.loadSeries(offsetHours, resolvedSelectedChannel)

        // On a valid index the row is focused 200 ms later. Otherwise focus mode is set once more
        // and the method returns.
        if (selectedIdx != -1 && selectedIdx < activity.getVisibleChannels().size) {
            activity.binding.channelsList.postDelayed(
                { activity.focusChannelAt(selectedIdx, adapter) },
                200L
            )
            return
        }
        adapter?.epgFocusMode = true
        return
    }

    // Display name, falling back to the raw name when blank.
    private fun displayNameOf(channel: Channel): String {
        return channel.customName?.takeIf { it.isNullOrBlank() == false } ?: channel.name
    }

    companion object {
        @JvmStatic
        fun normalizeChannelName(value: String): String {
            return value
                .lowercase()
                .replace(Regex("\\s*\\([a-z]{2}\\)\\s*$"), "")
                .replace(Regex("[^a-z0-9]+"), "")
        }
    }
}
