/*
 * Starts playback of a channel on the player held by PlaybackManager2 and sets up everything
 * around it. It can show the channel overlay, creates a new player through the activity's
 * playerFactory, and binds it to whichever of the two player views the factory selects. It then
 * offers a resume dialog for history items or series episodes, attaches a fresh
 * PlaybackStateListener, sets the volume, starts playback, applies a pending seek and hands the
 * player to the stall watchdog. Finally it may record the channel as the last live channel.
 * Database lookups run in coroutines launched on Dispatchers.IO, and any Exception is caught and
 * only logged when DebugLog is enabled, so the steps already done stay in place.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import com.drasatix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun playbackStartCoroutine(
    showOverlay: Boolean,
    hideMenu: Boolean,
    controller: PlaybackManager2,
    channel: Channel,
    enableAudioTransition: Boolean,
    saveToPrefs: Boolean,
    originalUrlToSave: String,
    enableVideoTransition: Boolean
) {
    // The overlay needs both flags; its programme is the epgEntry already listed in
    // visibleChannels for the same channel id, or null when the channel isn't listed there.
    if (showOverlay && hideMenu) {
        val existingProgram = controller.activity.visibleChannels.find { it.channel.id == channel.id }?.epgEntry
        // controller.player here is still the player from before createPlayer below.
        controller.activity.overlayManager.showChannelOverlay(channel, existingProgram, controller.activity.playlistTimeshiftMs, controller.player)
    }

    try {
        // A new player is built on every call, and every step below works on this one.
        controller.player = controller.activity.playerFactory.createPlayer(channel)

        // Exactly one view is visible and holds the player; the other is hidden and its player
        // cleared, so one player is never bound to both views.
        if (controller.activity.playerFactory.useSecondaryView) {
            controller.activity.binding.playerViewStandard.visibility = View.GONE
            controller.activity.binding.playerViewStandard.player = null
            controller.activity.binding.playerViewSecure.visibility = View.VISIBLE
            controller.activity.binding.playerViewSecure.player = controller.player
            controller.activity.binding.playerViewSecure.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        } else {
            controller.activity.binding.playerViewSecure.visibility = View.GONE
            controller.activity.binding.playerViewSecure.player = null
            controller.activity.binding.playerViewStandard.visibility = View.VISIBLE
            controller.activity.binding.playerViewStandard.player = controller.player
            controller.activity.binding.playerViewStandard.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }

        // The subtitle view shows only while subtitles are on and a subtitle language is chosen
        // (the same condition ExoPlayerConfigurator uses for the text track).
        val rootsStore = AppSettings(controller.activity)
        val isIndicatorEnabled = rootsStore.prefs.getBoolean(rootsStore.keySubtitleActive, false)
        // For example, subtitles active but an empty language still leaves the view GONE.
        controller.activity.binding.subtitleView.visibility =
            if (isIndicatorEnabled && rootsStore.getSubtitleLanguage().isNotEmpty()) View.VISIBLE else View.GONE

        // Series episodes are recognised only by the stream URL: a URL containing "/series/" or
        // "stalker_series_ep" takes the series_tracking branch, and any other URL can resume only
        // through the history check.
        val isSeries = controller.lastStreamUrl.contains("/series/") || controller.lastStreamUrl.contains("stalker_series_ep")

        if (!isSeries) {
            // The history entries carry their section's prefix ("Filme: Verlauf", "Serien: Verlauf").
            val groupHistoryName = controller.activity.getString(R.string.group_history)
            val playingGroup = controller.activity.currentGroupName() ?: ""
            // A channel counts as played from history when the current group name ends with
            // group_history, or when its own group equals group_history exactly; a null current
            // group is treated as empty.
            if (playingGroup.endsWith(groupHistoryName) || channel.group == groupHistoryName) {
                val resHist = controller.activity.settings.getMoviePosition(controller.lastStreamUrl)
                val url = controller.lastStreamUrl
                val channelId = channel.id
                val channelName = channel.name
                val lastPosition = channel.savedPositionMs

                // Priority: the stored movie position for the URL wins, then the channel's own
                // savedPositionMs. For example, resHist 0 and lastPosition 90000 offers 90000.
                // Only when both are 0 or less is the database asked, off the main thread.
                if (resHist > 0L) {
                    PlaybackManager2.showChannelResumeDialog(controller, resHist, channelName, url, channelId)
                } else if (lastPosition > 0L) {
                    PlaybackManager2.showChannelResumeDialog(controller, lastPosition, channelName, url, channelId)
                } else {
                    controller.activity.lifecycleScope.launch(Dispatchers.IO) {
                        resumeHistoryCoroutine(controller, channelId, channelName, resHist, lastPosition, url)
                    }
                }
            } else {
                if (DebugLog.isEnabled()) {
                    DebugLog.log(
                        'D', "DASH_DEBUG_HISTORY",
                        "[Resume] \u23ed\ufe0f Skip Resume-Dialog \u2014 Channel '" + channel.name +
                            "' nicht aus Verlauf (currentGroup='" + playingGroup + "', channelGroup='" + channel.group +
                            "')"
                    )
                }
            }
        } else {
            // Series progress is kept in the series_tracking preferences, keyed by the stream URL
            // plus a suffix: "_pos" for the position and "_series_name" for the series name.
            val prefs = controller.activity.getSharedPreferences("series_tracking", Context.MODE_PRIVATE)
            val prefsPos = try {
                prefs.getLong(controller.lastStreamUrl + "_pos", 0L)
            } catch (e: ClassCastException) {
                // Older versions stored the position as an int
                val intVal = prefs.getInt(controller.lastStreamUrl + "_pos", 0)
                // The int is written back as a long under the same key, so later reads take the
                // getLong path.
                prefs.edit().putLong(controller.lastStreamUrl + "_pos", intVal.toLong()).apply()
                intVal.toLong()
            }
            val resSeries = prefs.getString(controller.lastStreamUrl + "_series_name", null)
            val itemId = controller.lastItemId
            val channelId = channel.id
            val url = controller.lastStreamUrl
            val channelName = channel.name

            // A positive stored position opens the episode dialog directly; otherwise the
            // episode's database row is checked on IO, with prefsPos as the value it must exceed.
            if (prefsPos > 0L) {
                PlaybackManager2.showEpisodeResumeDialog(controller, prefsPos, channelName, resSeries, url, prefs)
            } else {
                controller.activity.lifecycleScope.launch(Dispatchers.IO) {
                    resumeSeriesCoroutine(controller, itemId, channelId, channelName, prefsPos, resSeries, url, prefs)
                }
            }
        }

        // pendingJob always holds the listener added by the latest call; the one it held before is
        // removed from controller.player first, and with no player both calls are skipped.
        controller.pendingJob?.let { controller.player?.removeListener(it) }
        controller.pendingJob = PlaybackStateListener(controller, enableVideoTransition, enableAudioTransition).also { controller.player?.addListener(it) }

        // If the player is already ready the spinner is hidden now; otherwise its visibility is
        // left unchanged here.
        if (controller.player?.playbackState == Player.STATE_READY) {
            controller.activity.binding.loadingProgress.visibility = View.GONE
        }

        // The volume is left alone while the activity is muted; with an audio transition on a
        // visible player it starts at 0, otherwise at full volume 1.
        if (!controller.activity.isMuted()) {
            if (enableAudioTransition && controller.isPlayerVisible) {
                controller.player?.volume = 0f
            } else {
                controller.player?.volume = 1f
            }
        }

        controller.player?.play()

        // A seek requested earlier is applied once after play() and then reset to 0, so the next
        // start doesn't seek again.
        if (controller.pendingSeekPosition > 0) {
            controller.player?.seekTo(controller.pendingSeekPosition)
            controller.pendingSeekPosition = 0L
        }

        val osd = controller.activity.playbackManager.playbackTracker
        // The stall watchdog now watches the new player; removing before posting keeps at most one
        // queued check.
        osd.handler.removeCallbacks(osd.watchdog)
        // The watchdog tracks the player only if one exists.
        controller.player?.let { osd.startTracking(it) }

        if (saveToPrefs) {
            // Recordings and ids with all upper 20 bits set are saved asynchronously with those bits stripped
            if (channel.manifestType != "recording" && channel.id ushr 44 != 0xFFFFFL) {
                val isVodLike = ChannelFilter.isVodOrSeries(channel)
                val isNonPersistentType =
                    channel.manifestType in listOf("vod", "vod_stalker", "series", "series_stalker", "smb", "webdav", "local")
                val isSeriesIdentifier = originalUrlToSave.contains("/series/") ||
                    originalUrlToSave.contains("stalker_series_ep") ||
                    originalUrlToSave.startsWith("stalker_vod://")

                // A channel is saved directly only if it is not a non-persistent manifest type,
                // not VOD-like per ChannelFilter, and its original URL is not a series or stalker
                // VOD identifier. It is saved under the current playlist id with originalUrlToSave
                // and no name.
                if (!isNonPersistentType && !isVodLike && !isSeriesIdentifier) {
                    controller.activity.recordingPrefs.saveLastChannel(
                        controller.activity.playlistManager.currentPlaylistId,
                        originalUrlToSave,
                        null
                    )
                } else if (DebugLog.isEnabled()) {
                    DebugLog.log(
                        'D', "DASH_DEBUG_HISTORY",
                        "[saveLastPlayed] \u23ed\ufe0f Skip \u2014 VOD-like channel '" + channel.name +
                            "' (mt='" + channel.manifestType + "' drm='" + channel.drmLicenseType +
                            "') wird NICHT als letzter LiveTV-Kanal gespeichert"
                    )
                }
            } else {
                // The mask keeps the low 44 bits, which the ushr test ignored; for example, id
                // 0xFFFFF00000000005 becomes 5.
                val channelId = channel.id and 0xFFF_FFFF_FFFFL
                val channelName = channel.name
                // The stored row is read on IO; the playing channel is passed only for its name in
                // the log.
                controller.activity.lifecycleScope.launch(Dispatchers.IO) {
                    saveLastPlayedCoroutine(controller, channelId, channel, channelName)
                }
            }
        }
    } catch (throwable: Exception) {
        if (DebugLog.isEnabled()) {
            DebugLog.log('E', "Playback", "Error" + "\n" + Log.getStackTraceString(throwable))
        }
    }
}

/**
 * Neither the stored movie position nor the channel copy had a position: the channel's database
 * row may carry a newer one, which is offered on the main thread.
 */
private suspend fun resumeHistoryCoroutine(controller: PlaybackManager2, channelId: Long, channelName: String, resHist: Long, lastPosition: Long, url: String) {
    // A missing row counts as position 0, which can never beat the earlier sources.
    val dbPos = controller.activity.database.channelDao().getChannelById(channelId)?.savedPositionMs ?: 0L
    // This runs only when both earlier positions are 0 or less, so any positive dbPos, such as
    // 30000, opens the dialog.
    if (dbPos > maxOf(resHist, lastPosition)) {
        // The dialog is UI work, so it switches back to the main thread.
        withContext(Dispatchers.Main) {
            PlaybackManager2.showChannelResumeDialog(controller, dbPos, channelName, url, channelId)
        }
    }
}

/**
 * No episode position in series_tracking: the position stored on the episode's database row, if
 * any, is offered instead.
 */
private suspend fun resumeSeriesCoroutine(controller: PlaybackManager2, itemId: Long, channelId: Long, channelName: String, prefsPos: Long, resSeries: String?, url: String, prefs: android.content.SharedPreferences) {
    val dbPos = controller.activity.database.channelDao().getChannelById(channelId)?.savedPositionMs ?: 0L
    // Only a database position greater than prefsPos runs SeriesProgressSaver, and only on the
    // main thread.
    if (dbPos > prefsPos) {
        withContext(Dispatchers.Main) {
            SeriesProgressSaver(controller, dbPos, channelName, resSeries, url, prefs).run()
        }
    }
}

/**
 * Recordings and ids with the upper bits set stand for a stored channel (channelId has those
 * bits stripped): that channel is saved as the last played one, unless it is VOD-like or a
 * recording itself.
 */
private suspend fun saveLastPlayedCoroutine(controller: PlaybackManager2, channelId: Long, channel: Channel, channelName: String) {
    // With no stored row for the stripped id, nothing is saved.
    val stored = controller.activity.database.channelDao().getChannelById(channelId) ?: return
    if (stored.manifestType == "recording" || ChannelFilter.isVodOrSeries(stored)) {
        if (DebugLog.isEnabled()) {
            DebugLog.log('D', "DASH_DEBUG_HISTORY", "[saveLastPlayed] \u23ed\ufe0f Skip \u2014 '" + channel.name + "' -> id=" + channelId + " ist kein LiveTV-Kanal")
        }
        return
    }
    // Unlike the direct branch, this saves the stored row's own playlist id and URL, together with
    // the playing channel's name.
    controller.activity.recordingPrefs.saveLastChannel(stored.playlistId, stored.url, channelName)
}
