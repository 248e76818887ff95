/*
 * Waits a delay chosen by how the item was selected, then shows its details: VOD, series and
 * recording items are rendered from a built or stored EpgEntry, series may also trigger
 * loadSeries, and any other item goes to requestDetailLoad. In both when blocks the first matching
 * flag wins, so isClick outranks the type flags for the delay, and isVod outranks isSeries and
 * isRecording.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.delay

// Coroutine-Body aus 'setupMainObservers'
internal suspend fun playItemCoroutine2(item: ChannelItem, isClick: Boolean, isVod: Boolean, isSeries: Boolean, isRecording: Boolean, activity: MainActivity) {
        val viewSyncDelay = when {
            isClick -> 16L              // 1 Frame Renderwartezeit
            isVod -> 400L
            isSeries -> 400L
            isRecording -> 400L
            else -> activity.getDefaultDuration()
        }
        // Ohne Klick in Pane 4 mindestens 350ms warten
        val adjustedDelayForInfoRight = if (!isClick && activity.paneController.currentPane == 4) {
            // Example: a non-click item whose default duration is 200ms waits 350ms; a 400ms VOD
            // delay stays 400ms.
            maxOf(viewSyncDelay, 350L)
        } else viewSyncDelay

        delay(adjustedDelayForInfoRight)

        when {
            isVod -> {
                val epg = EpgEntry(1, item.channel.playlistId, item.channel.url, 0, 0, item.channel.name, item.channel.plot ?: "")
                // VOD passes the playlist timeshift; the series and recording paths below pass 0.
                activity.epgRepository.renderEntry(epg, activity.playlistTimeshiftMs, item.channel.logoUrl, true, item.channel)
            }
            isSeries -> {
                val epg = EpgEntry(-item.channel.id, item.channel.playlistId, HashUtils.prefixedId("series_", item.channel.id), 0, 0,
                    item.channel.customName?.takeIf { !StringUtils.isBlankValue(it) } ?: item.channel.name, item.channel.plot ?: "")
                // Zuerst UI laden
                activity.epgRepository.renderEntry(epg, 0, item.channel.logoUrl, true, item.channel)

                // Prüft, ob diese Serie bereits aktiv ist
                val startLoading = if (activity.viewModel.activeSeriesId != item.channel.id || item.channel.id <= 0)
                    // Only reached when the series is not the active one or the id is not
                    // positive; then true means the item's URL equals the non-blank active URL.
                    !StringUtils.isBlankValue(activity.viewModel.activeUrl) && StringUtils.isSameName(activity.viewModel.activeUrl, item.channel.url)
                else true

                // DEBUG: Log warum keine Series-Daten geladen werden.
                if (DebugLog.isActive()) {
                    DebugLog.log('D', "DASH_DEBUG_SEARCH_CLICK",
                        "▶ Series-Click EXISTING-ADAPTER-PFAD (Z.517): name='${item.channel.name}' id=${item.channel.id} " +
                        "mt='${item.channel.manifestType}' activeSeriesId=${activity.viewModel.activeSeriesId} " +
                        "activeUrl='${activity.viewModel.activeUrl}' itemUrl='${item.channel.url}' " +
                        "seriesMatches=$startLoading isLoading=${activity.viewModel.isSeriesLoaded(item.channel.id)} " +
                        "isClick=$isClick → will-load=${!startLoading && !activity.viewModel.isSeriesLoaded(item.channel.id)}")
                }

                // A true startLoading skips the load; otherwise it loads only if the series isn't
                // already loaded, so repeated selections don't reload it.
                if (!startLoading && !activity.viewModel.isSeriesLoaded(item.channel.id)) {
                    // Whole hours of playlistTimeshiftMs in ms, e.g. 7,200,000 → 2.
                    val hourKey = (activity.playlistTimeshiftMs / 3600000).toInt()
                    activity.viewModel.loadSeries(hourKey, item.channel)
                }
            }
            isRecording -> {
                // Prefers the item's own EpgEntry; otherwise builds one with the negated channel
                // id and customName unless blank, else name.
                val recEpg = item.epgEntry ?: EpgEntry(-item.channel.id, 0, HashUtils.prefixedId("recording_", item.channel.id), 0, 0,
                    item.channel.customName?.takeIf { !StringUtils.isBlankValue(it) } ?: item.channel.name, item.channel.plot)
                activity.epgRepository.renderEntry(recEpg, 0, item.channel.logoUrl, false, item.channel)
            }
            else -> {
                activity.epgRepository.requestDetailLoad(item)
            }
        }
    }
