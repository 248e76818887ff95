/*
 * Runs the whole save pipeline for one playlist form as a single suspending sequence. It parses
 * and saves the playlist, recounts real playlists and schedules EPG sync, preloads channel groups,
 * waits a bounded time for EPG work, re-matches EPG, and finally prefetches logos. Store and
 * database calls run on the caller's context, while each UI step switches to Dispatchers.Main and
 * finishes before the next phase starts. The shared userSkippedPreload flag is read in the wait
 * loop and again afterwards to choose between the foreground and background endings. Any Exception
 * thrown along the way ends the run and is routed to ShowLoadErrorLambda.
 */
package unnamed

import android.util.Log
import androidx.work.WorkInfo
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Holds the form values for one save. existingId is null for a new playlist, and that choice sets
 * both the Phase 2 preload scope and the Phase 3 timeout. userSkippedPreload is only read here, so
 * a change to it made elsewhere while run is suspended still affects the wait loop.
 */
internal class FetchAndSavePlaylistCoroutine(
    private val controller: PlaylistSettingsController,
    private val name: String?,
    private val url: String?,
    private val epg: String?,
    private val interval: Int,
    private val offset: Int,
    private val playlistInterval: Float,
    private val type: Int,
    private val username: String?,
    private val password: String?,
    private val existingId: Long?,
    private val categoryFilter: String?,
    private val includeLive: Boolean,
    private val includeVod: Boolean,
    private val preferM3uLogos: Boolean,
    private val useProviderEpg: Boolean?,
    private val userSkippedPreload: Ref.BooleanRef,
    private val onComplete: ValueFunction?
) {
    /**
     * Phases run strictly in order. When the logo cache is disabled in the foreground path, the
     * method returns before Phase 5, and no further step runs.
     */
    suspend fun run() {
        try {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D', "DASH_DEBUG_ADDPL",
                    "[Settings] Phase 1 START: fetchAndSavePlaylist(name='" + this.name + "', url='" + this.url + "', type=" + this.type + ", existingId=" + this.existingId + ")"
                )
            }
            // Hands the raw continuation to parseSingleFlight and resumes with its result. Null
            // epg, username, password and categoryFilter are passed as empty strings. A result
            // that is not a Long fails the cast and lands in the catch block.
            val newPlaylistId = suspendCoroutineUninterceptedOrReturn<Any?> { cont -> PlaylistSyncManager.parseSingleFlight(
                this.controller.channelRepository,
                this.name,
                this.url,
                this.epg ?: "",
                this.interval,
                this.offset,
                this.playlistInterval,
                this.type,
                this.username ?: "",
                this.password ?: "",
                this.existingId,
                false,
                this.categoryFilter ?: "",
                this.includeLive,
                this.includeVod,
                this.preferM3uLogos,
                this.useProviderEpg, cont, 0
            ) } as Long
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D',
                    "DASH_DEBUG_ADDPL",
                    "[Settings] Phase 1 OK: newPlaylistId=$newPlaylistId"
                )
            }
            // This database read is a direct call on the caller's context, not wrapped in
            // withContext.
            val allPlaylists = this.controller.database.playlistDao().getAll()
            val playlists = allPlaylists
            // Standalone EPG entries are not counted as real playlists
            val realPlaylistCount = playlists.count { playlist ->
                !playlist.url.isNullOrEmpty() && !playlist.url.startsWith("standalone_epg_")
            }
            this.controller.realPlaylistCount = realPlaylistCount
            // The saved EPG address (the form's or the M3U's url-tvg) is synced now; phase 3 waits for this work.
            playlists.find { it.id == newPlaylistId }?.epgUrl?.let { this.controller.scheduleEpgSync(it, this.interval, newPlaylistId) }
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D',
                    "DASH_DEBUG_ADDPL",
                    "[Settings] DB-Check: " + playlists.size + " Playlists in DB, davon " + this.controller.realPlaylistCount + " echte (nicht standalone). Neue ID=" + newPlaylistId + " in DB? " + playlists.any { p -> p.id == newPlaylistId }
                )
            }
            // onComplete is passed to the preload step here, and it is also passed to the error
            // handler if anything fails later.
            withContext(
                Dispatchers.Main) {
                SettingsPreloadCoroutine(
                    this@FetchAndSavePlaylistCoroutine.controller, newPlaylistId, this@FetchAndSavePlaylistCoroutine.onComplete
                ).run()
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D',
                    "DASH_DEBUG_PLAYLIST",
                    "[SettingsPreload] \uD83D\uDE80 Phase 2: Gruppen vorladen (ohne EPG)..."
                )
            }
            val phase2Start = System.currentTimeMillis()
            withContext(
                Dispatchers.Main) {
                ShowLoadingGroupsCoroutine(this@FetchAndSavePlaylistCoroutine.controller).run()
            }
            // An IntRef is needed because the callback writes the count. If the callback is never
            // invoked, the logged total stays 0.
            val loadedGroups = Ref.IntRef()
            // Only an edit that keeps the same id preloads just that playlist's groups. A new
            // playlist, or an id that differs from existingId, reloads every group.
            if (this.existingId != null && this.existingId == newPlaylistId) {
                this.controller.settingsStore.preloadPlaylistGroups(
                    this.existingId,
                    { loadedGroups.element = it }
                )
            } else {
                this.controller.settingsStore.preloadAllGroups(
                    { loadedGroups.element = it }
                )
            }
            val phase2Ms = System.currentTimeMillis() - phase2Start
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D',
                    "DASH_DEBUG_PLAYLIST",
                    "[SettingsPreload] \u2705 Phase 2: " + loadedGroups.element + " Gruppen geladen in " + phase2Ms + "ms"
                )
            }
            // The Main-thread notification is skipped when this id is already in
            // sidebarTriggeredPlaylistIds, so the sidebar is not notified a second time from here.
            if (!this.controller.settingsStore.sidebarTriggeredPlaylistIds.contains(newPlaylistId)) {
                withContext(
                    Dispatchers.Main) {
                    NotifyPlaylistCreated(this@FetchAndSavePlaylistCoroutine.controller, newPlaylistId)()
                }
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_PLAYLIST",
                        "[SettingsPreload] \u26A1 Sidebar-Early-Update nach Phase 2 getriggert"
                    )
                }
            } else if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D',
                    "DASH_DEBUG_PLAYLIST",
                    "[SettingsPreload] \u23ED Sidebar-Early-Update nach Phase 2 uebersprungen \u2014 Live-Phase hat schon getriggert"
                )
            }
            val waitManager = androidx.work.WorkManager.getInstance(this.controller.activity)
            val hasCache = (this.existingId != null)
            // An edit gets half the wait of a new playlist. For example, existingId=5 allows up to
            // 10s, and null allows up to 20s.
            val maxWaitMs = if (hasCache) 10000L else 20000L
            val epgSyncStart = System.currentTimeMillis()
            withContext(
                Dispatchers.Main) {
                EpgPreloadCoroutine(this@FetchAndSavePlaylistCoroutine.controller).run()
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D',
                    "DASH_DEBUG_PLAYLIST",
                    "[SettingsPreload] \u23F3 Phase 3: EPG-Download (" + (if (hasCache) "Reload" else "Neu") + ", max " + (maxWaitMs / 1000) + "s)..."
                )
            }
            // This is held in a Ref because epgReloadContinuation receives it directly.
            val epgSyncDone = Ref.BooleanRef()
            var lastTickSec = -1
            // Poll the EPG work until none is pending, reporting the elapsed seconds
            while (!this.userSkippedPreload.element && System.currentTimeMillis() - epgSyncStart < maxWaitMs) {
                // get() blocks the current thread until WorkManager returns the work list for the
                // tag.
                val epgWorkInfos = waitManager.getWorkInfosByTag("epg_sync").get()
                // Only RUNNING and ENQUEUED count as busy. An empty list means no work is pending,
                // so the loop treats the EPG as done on its first pass.
                val epgBusy = epgWorkInfos.any { info -> info.state == WorkInfo.State.RUNNING || info.state == WorkInfo.State.ENQUEUED }
                if (epgBusy) {
                    // Progress is reported only when the whole-second value changes. For example,
                    // passes at 1,250ms and 1,750ms both give elapsedSec 1, so only the first one
                    // posts.
                    delay(250L)
                    val elapsedSec = ((System.currentTimeMillis() - epgSyncStart) / 1000).toInt()
                    if (elapsedSec != lastTickSec) {
                        withContext(
                            Dispatchers.Main) {
                            PreloadEpgProgressUpdate(this@FetchAndSavePlaylistCoroutine.controller, elapsedSec)
                        }
                        lastTickSec = elapsedSec
                    }
                    continue
                }
                // This flag is set only on this path. A timeout or a skip leaves it false, and
                // later steps branch on that.
                epgSyncDone.element = true
                val epgSyncMs = System.currentTimeMillis() - epgSyncStart
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_PLAYLIST",
                        "[SettingsPreload] \u2705 EPG-Download komplett nach " + epgSyncMs + "ms"
                    )
                }
                break
            }
            if (!epgSyncDone.element && SupportLogger.isActive()) {
                SupportLogger.log(
                    'D',
                    "DASH_DEBUG_PLAYLIST",
                    "[SettingsPreload] \u23F3 EPG noch nicht fertig nach " + (maxWaitMs / 1000) + "s \u2013 Rest kommt im Hintergrund"
                )
            }
            // Foreground ending: the user waited, so the remaining phases drive visible progress.
            if (!this.userSkippedPreload.element) {
                if (epgSyncDone.element) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                            'D', "DASH_DEBUG_PLAYLIST",
                            "[SettingsPreload] \uD83D\uDE80 Phase 4: EPG-Matching f\u00FCr alle Gruppen (frisches EPG)..."
                        )
                    }
                    // The program cache is cleared before every group is preloaded again, so Phase
                    // 4 matching does not reuse entries built before the EPG download finished.
                    this.controller.settingsStore.clearProgramCache()
                    withContext(
                        Dispatchers.Main) {
                        PreloadStatusJob(this@FetchAndSavePlaylistCoroutine.controller).run()
                    }
                    // The store is refreshed from within the preload callback.
                    this.controller.settingsStore.preloadAllGroups(
                        { this.controller.settingsStore.refresh() }
                    )
                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                            'D',
                            "DASH_DEBUG_PLAYLIST",
                            "[SettingsPreload] \u2705 Phase 4: EPG-Matching abgeschlossen"
                        )
                    }
                } else {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                            'D',
                            "DASH_DEBUG_PLAYLIST",
                            "[SettingsPreload] \u23ED Phase 4 \u00FCbersprungen \u2014 EPG-Sync nicht fertig oder kein neues EPG. Phase 2 hat bereits gematcht."
                        )
                    }
                    // Without Phase 4 there is no further progress to show, so the progress
                    // display is hidden here.
                    withContext(
                        Dispatchers.Main) {
                        HideProgressCoroutine(this@FetchAndSavePlaylistCoroutine.controller).run()
                    }
                }
                withContext(
                    Dispatchers.Main) {
                    // The Ref itself is passed, so the continuation sees the final done/not-done
                    // result of Phase 3.
                    epgReloadContinuation(this@FetchAndSavePlaylistCoroutine.controller, newPlaylistId, epgSyncDone)
                }
                // Logo prefetch is optional. Returning here still leaves the steps above already
                // completed.
                if (!this.controller.preferences.isLogoCacheEnabled()) {
                    return
                }
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_PLAYLIST",
                        "[SettingsPreload] \uD83D\uDE80 Phase 5: Logo-Prefetch im Hintergrund..."
                    )
                }
                withContext(
                    Dispatchers.Main) {
                    loadingToastAction(this@FetchAndSavePlaylistCoroutine.controller)
                }
                // The prefetch runs on the caller's context after the toast action has been posted
                // on Main.
                LogoPrefetcher2.prefetchLogos(this.controller.activity)
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_PLAYLIST",
                        "[SettingsPreload] \u2705 Phase 5: Logo-Prefetch abgeschlossen"
                    )
                }
            } else {
                // Background ending: the user skipped, so no progress UI is driven from here on.
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_PLAYLIST",
                        "[SettingsPreload] \u23ED Phase 4+5 im Hintergrund (User hat \u00FCbersprungen)..."
                    )
                }
                // Only a new playlist rebuilds the group cache. The cache is invalidated first and
                // then every group is preloaded. An edit already had its per-playlist preload in
                // Phase 2.
                if (this.existingId == null) {
                    this.controller.settingsStore.invalidateGroupCache()
                    this.controller.settingsStore.preloadAllGroups(null)
                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                            'D',
                            "DASH_DEBUG_PLAYLIST",
                            "[SettingsPreload] \u2705 Hintergrund-Phase 4 abgeschlossen"
                        )
                    }
                } else if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_PLAYLIST",
                        "[SettingsPreload] \u23ED Hintergrund-Phase 4 \u00FCbersprungen \u2014 Per-Playlist-Preload hat den Cache schon aktuell."
                    )
                }
                // Same logo prefetch as the foreground path, but without the toast.
                if (this.controller.preferences.isLogoCacheEnabled()) {
                    LogoPrefetcher2.prefetchLogos(this.controller.activity)
                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                            'D',
                            "DASH_DEBUG_PLAYLIST",
                            "[SettingsPreload] \u2705 Hintergrund-Phase 5 (Logo-Prefetch) abgeschlossen"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // The error is logged with its stack trace and then passed, together with onComplete,
            // to ShowLoadErrorLambda.
            val e2 = e
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'E',
                    "DASH_DEBUG_ADDPL",
                    "[Settings] EXCEPTION w\u00E4hrend Save-Pipeline: " + e2.javaClass.simpleName + ": " + e2.message + "\n" + Log.getStackTraceString(e2)
                )
            }
            withContext(
                Dispatchers.Main) {
                ShowLoadErrorLambda(
                    this@FetchAndSavePlaylistCoroutine.controller, e2,
                    this@FetchAndSavePlaylistCoroutine.onComplete
                )()
            }
        }
    }
}
