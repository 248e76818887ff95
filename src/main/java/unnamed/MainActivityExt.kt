package unnamed

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/*
 * The MainActivity members that need Kotlin: suspend functions, default and named arguments, and
 * the glue that starts the suspend step classes. MainActivity.java calls the JVM forms of these.
 */

/** Wires the controllers, marks the activity initialized, then prunes and loads the lists. */
internal suspend fun runMainSetup(activity: MainActivity) {
    MeshStartupCoroutine(activity).invoke()
    activity.onControllersReady()
    MainActivityStartupCoroutine(activity).execute()
    restoreLastChannel(activity)
    activity.lifecycleScope.launch { activity.autostartPermissionCheckCoroutine() }
}

/**
 * Start-up restore, as the first steps of StartupAutoPlayRestore and StartupResumeContinuation
 * (left out: their later steps need a VOD catalogue, a refresh scheduler and a thumbnail harvester
 * this version lacks). The last live channel (keyLastChannelUrl) has its group opened and is
 * started; a channel that is gone, VOD-like or in a playlist not shown is dropped, and then the
 * first visible group is opened and its first channel started (PrewarmManager.launchPrewarm).
 */
internal suspend fun restoreLastChannel(activity: MainActivity) {
    val settings = activity.recordingPrefs
    val lastUrl = settings.prefs.getString(settings.keyLastChannelUrl, null)
    // Before a list is selected, the list shown is the one last played (as StartupAutoPlayRestore's active playlist).
    if (activity.currentProfile.selectedPlaylistId == -1L) activity.currentProfile.selectedPlaylistId = settings.lastPlaylistId
    val selectedId = activity.currentProfile.selectedPlaylistId
    val last = withContext(Dispatchers.IO) {
        val channel = if (lastUrl.isNullOrBlank()) null else activity.database.channelDao().getChannelByUrl(lastUrl)
        val shownIds = activity.database.playlistDao().getAll().filter { it.isCombined || it.id == selectedId }.map { it.id }
        channel?.takeIf { it.playlistId in shownIds && !ChannelFilter.isVodOrSeries(it) }
    }
    if (last != null) {
        activity.onChannelSelected(last.group)
        activity.streamManager.playItem(last, true, false, false)
    } else {
        activity.prewarmManager?.launchPrewarm()
    }
}

/** Suspends until the start-up wiring has finished; false when timeoutMs passed first. */
suspend fun MainActivity.awaitInitialized(timeoutMs: Long): Boolean {
    if (initDone.isCompleted) return true
    return withTimeoutOrNull(timeoutMs) { initDone.await(); true } ?: false
}

/** The programme airing now on the channel (timeshift applied), or null. */
suspend fun MainActivity.buildRecordingEpg(channel: Channel?): Any? {
    if (channel == null) return null
    val matcher = epgCache ?: return null
    val now = System.currentTimeMillis() - playlistTimeshiftMs
    val ids = withContext(Dispatchers.IO) {
        database.playlistDao().getAllPlaylists()
            .filter { it.isEpgCombined || it.id == channel.playlistId }
            .map { it.id }
    }
    return matcher.getUpcomingEpg(ids, channel, (playlistTimeshiftMs / 3_600_000L).toInt())
        .find { now in it.start..<it.end }
}

/** The programmes of the channel that overlap [windowStart, windowEnd) (timeshift applied). */
suspend fun MainActivity.loadFullEpgWindow(channel: Channel, windowStart: Long, windowEnd: Long): List<EpgEntry> {
    val matcher = epgCache ?: return emptyList()
    val ids = database.playlistDao().getAllPlaylists()
        .filter { it.isEpgCombined || it.id == channel.playlistId }
        .map { it.id }
    return matcher.getUpcomingEpg(ids, channel, (playlistTimeshiftMs / 3_600_000L).toInt())
        .filter { it.end > windowStart && it.start < windowEnd }
}

/** The stored plot of a series channel, or null. */
suspend fun MainActivity.loadSeriesPlot(ch: Channel): String? = lookupSelectedChannelPlot(ch)

suspend fun loadSeriesPlot(ch: Channel, activity: MainActivity): String? = activity.lookupSelectedChannelPlot(ch)

/** The stored channel row of a series episode (the entry's id is the episode's channel id). */
suspend fun MainActivity.loadSeriesEpisodeChannel(entry: EpgEntry): Channel? =
    database.channelDao().getChannelById(entry.id)

/** The group whose channels are shown. */
val MainActivity.group: String?
    get() = currentGroup

/** Shows a removed channel again (undo) and reloads the list once the row is stored. */
internal fun unhideChannel(activity: MainActivity, channel: Channel) {
    activity.lifecycleScope.launch {
        withContext(Dispatchers.IO) { activity.database.channelDao().updateHidden(channel.id, false) }
        activity.loadChannels(-1, false, true)
    }
}

/** Kotlin form of loadChannels with its default arguments. */
fun MainActivity.loadChannels(index: Int = 0, fromScroll: Boolean = false, forceReload: Boolean = false) {
    loadChannels(index, fromScroll, forceReload)
}

/** Kotlin form of handlePlaybackState with its default argument. */
fun MainActivity.handlePlaybackState(fromUser: Boolean = false, isPlaying: Boolean, keyTime: Long? = null) {
    handlePlaybackState(fromUser, isPlaying, keyTime)
}

/** Full load path handed to ChannelActionDialog and AppDependencies. */
suspend fun MainActivity.startLoad() {
    withContext(Dispatchers.Main) {
        selectGroup(-1)
        loadChannels(0, false, true)
    }
}

suspend fun MainActivity.loadActivePlaylistIds(): List<Long> = LoadActivePlaylistIdsCoroutine(this).run()

/** Early live-sidebar reload of one playlist: reloads the list when that playlist is shown. */
suspend fun MainActivity.reloadStream(showLoading: Boolean, force: Boolean, playlistId: Long) {
    withContext(Dispatchers.Main) {
        if (currentProfile == null || currentProfile.selectedPlaylistId == playlistId) {
            if (showLoading) binding.loadingProgress.visibility = android.view.View.VISIBLE
            loadChannels(-1, false, force)
        }
    }
}

suspend fun MainActivity.showInvalidVpnConfigAlert() = InvalidVpnConfigAlert(this)

suspend fun MainActivity.showVpnErrorToast() = VpnErrorToast(this).run()

fun MainActivity.showVpnImportSuccessToast() = VpnProfileSavedNotifier(this).run()

suspend fun MainActivity.showMeshChannelNotFoundToast() = MeshChannelNotFoundToast(this).run()

/** SAF result: 9991 writes the backup to the picked document, 9992 restores from it. */
internal fun onBackupDocument(activity: MainActivity, create: Boolean, uri: Uri) {
    activity.lifecycleScope.launch {
        if (create) {
            val helper = activity.networkMonitor ?: return@launch
            withContext(Dispatchers.IO) { backupToUriTask(helper, uri) }
        } else {
            ProcessUriContinuation(activity, uri).invoke()
        }
    }
}

internal fun launchImportWireGuardConfig(activity: MainActivity, uri: Uri) {
    activity.lifecycleScope.launch(Dispatchers.IO) { activity.importWireGuardConfig(uri) }
}
