package unnamed

import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import com.drasatix.player.MainActivity
import com.drasatix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 🟢 GroupListManager: Verwaltet die Gruppenleiste.
 */
class GroupListManager(@JvmField val activity: MainActivity) {

    var pendingItems: List<GroupIndexEntry> = emptyList()

    var currentGroupKey: String = ""
    var currentCategory: String? = null

    private var groupEditMode: Boolean = false
    private var channelEdit: Boolean = false

    val scope = MainScope()
    private var loadJob: Job? = null
    @JvmField val toggleJobs = ArrayList<Job>()

    private var previewEdit: Boolean = false
    var editJob: Job? = null

    /** Names of the rows as shown; the same list as groupNames. */
    var groups: List<String>
        get() = groupNames
        set(value) { groupNames = value }
    var channelGroups: List<String> = emptyList()

    val maxVisibleGroups = 8
    private var focusIndex = 0

    private var favJob: Job? = null

    private var busy = false

    var lastGroupName: String? = null
    /** The group row focused when the groups pane was left with back (GridNavigator.handleBack). */
    @JvmField var pendingGroupName: String? = null
    val hiddenGroupKeys = LinkedHashSet<String>()

    private var loadedGroupKeys: Set<String> = emptySet()
    private var loadedChannelKeys: Set<String> = emptySet()

    private var loadedSourceKey: String = ""
    private var loadedGroupKey: String = ""
    private var loadedCategoryKey: String = ""
    private var loadedOrderKey: String = ""
    private var loadedFilterKey: String = ""

    // ── Group list state, written by LoadGroupsContinuation and read by the group handlers ──
    /** Rows of the group list as shown (section headers included). */
    @JvmField var groupItems: List<GroupIndexEntry> = emptyList()
    /** Names of the rows in groupItems. */
    @JvmField var groupNames: List<String> = emptyList()
    /** All group names of the active playlists, before filtering and folding. */
    @JvmField var allNames: List<String> = emptyList()
    @JvmField var favoriteNames: Set<String> = emptySet()
    @JvmField var hiddenGroups: Set<String> = emptySet()
    /** Expanded sections: "VOD", "SERIES", "RECORDINGS". */
    @JvmField val expandedSections: MutableSet<String> = HashSet()
    @JvmField var currentHeaderKey: String? = null
    @JvmField var currentGroupTitle: String? = null
    /** Sorted active playlist ids joined with "_"; keys the custom group order. */
    @JvmField var activeIdsKey: String = ""
    @JvmField var vodPrefix: String = ""
    @JvmField var seriesPrefix: String = ""
    @JvmField var historyName: String = ""
    @JvmField var recordingsName: String = ""
    @JvmField var recordingsHistoryName: String = ""
    @JvmField var recordingGroupNames: Set<String> = emptySet()
    @JvmField var hasVod: Boolean = false
    @JvmField var hasSeries: Boolean = false
    @JvmField var hasRecordings: Boolean = false
    @JvmField var hasRecordingHistory: Boolean = false
    /** False in group edit mode: long-press actions on groups are off then. */
    @JvmField var groupActionsEnabled: Boolean = true
    /** Self-heal rechecks of a group list that came up without the expected favourites. */
    @JvmField var selfHealAttempts: Int = 0
    @JvmField var selfHealJob: Job? = null
    /** Pending channel load of the group reached last while scrolling. */
    @JvmField var groupJob: Job? = null

    /** While set, focus moves onto group rows do not switch the group; clicks still do. */
    @JvmField var suppressGroupSelection: Boolean = false
    /** Set once a group list has been bound to the adapter (applyGroupList). */
    @JvmField var groupListReady: Boolean = false
    /** Upper bound of selfHealAttempts. */
    val maxSelfHealAttempts = 8

    /** Suspends until the group cache has read its index; callers bound the wait with a timeout. */
    suspend fun awaitGroupCacheReady() {
        activity.groupCache.awaitLoaded()
    }

    /** Drops the rows still waiting to be shown; a new group list is being applied. */
    fun clearPendingState() {
        pendingItems = emptyList()
    }

    /** True when the VOD history (played channels of the VOD groups) is not empty. */
    suspend fun hasVodGroups(vodPrefix: String): Boolean =
        activity.database.groupDao().hasPlayedInGroups(vodPrefix)

    /** True when the series history (played channels of the series groups) is not empty. */
    suspend fun hasSeriesGroups(seriesPrefix: String): Boolean =
        activity.database.groupDao().hasPlayedInGroups(seriesPrefix)

    /** Number of recordings played at least once (the recordings history). */
    suspend fun countRecordingHistory(): Int = activity.database.recordingDao().countTaskedAll()

    /** Binds the built group list to the list view and restores the focus (see LoadGroupsContinuation2). */
    suspend fun applyGroupList(
        finalList: List<GroupIndexEntry>,
        groupNames: List<String>,
        groupPlaylistNames: Map<String, String>,
        showPlaylist: Boolean,
        activeIdsKey: String,
        silentRebuild: Boolean,
        focusPosition: Int,
        vodPrefix: String,
        seriesPrefix: String,
        recordingsName: String,
        recordingsHistoryName: String,
        activeSortedIds: List<Long>,
        favName: String,
    ) {
        val finalDisplayGroups = kotlin.jvm.internal.Ref.ObjectRef<List<GroupIndexEntry>>()
        finalDisplayGroups.element = finalList
        LoadGroupsContinuation2(
            this, finalDisplayGroups, groupNames, groupPlaylistNames, showPlaylist, activeIdsKey, silentRebuild,
            focusPosition, vodPrefix, seriesPrefix, recordingsName, recordingsHistoryName, activeSortedIds, favName
        ).invoke()
        groupListReady = true
    }

    /** Shows an empty group list: no active playlist has groups and there are no favourites. */
    fun showEmptyGroupList() {
        groupItems = emptyList()
        groupNames = emptyList()
        (activity.binding.groupsList.adapter as? GroupListAdapter)?.setItems(emptyList<GroupIndexEntry>())
    }

    fun setActiveIdsKey(key: String) {
        activeIdsKey = key
    }

    /** Reloads the group list in the background without moving the focus (self-heal recheck). */
    fun rebuildGroupsSilently() {
        loadGroups2(focusPosition = -1, silent = true)
    }

    fun setAllGroupNames(names: List<String>) {
        allNames = names
    }

    /**
     * Stores each active playlist's groups in their source (M3U) order in the "source_groups"
     * preferences (key: playlist id, names joined with "|||"), which the group sort (new groups at
     * their source position), the playlist filter dialog and the remote API read. The names come
     * from the group index (GroupDao rows, in source order); a playlist not in the index is skipped.
     * The other arguments are only logged.
     */
    fun persistGroupState(activeIds: List<Long>, playlistType: Int, storedOrder: List<String>, sortedGroups: List<GroupIndexEntry>, activeIdsKey: String) {
        val editor = activity.getSharedPreferences("source_groups", 0).edit()
        for (id in activeIds) {
            val names = activity.groupCache.groupNamesFor(listOf(id))
            if (names.isNotEmpty()) editor.putString(id.toString(), names.joinToString("|||"))
        }
        editor.apply()
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_GROUPS", "[persistGroupState] source_groups gespeichert: playlists=$activeIds type=$playlistType (activeIdsKey=$activeIdsKey, stored=${storedOrder.size}, shown=${sortedGroups.size})")
        }
    }

    /** Number of stored recordings. */
    suspend fun countRecordings(): Int = activity.database.recordingDao().countAll() ?: 0

    /** Number of favourite channels in the given playlists. */
    suspend fun countFavoritesForActivePlaylists(playlistIds: List<Long>): Int =
        activity.database.channelDao().countFavoriteChannels(playlistIds)

    fun updateGroupHeader2() {
        if (DebugLog.isActive()) {
            DebugLog.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: updateGroupHeader() gestartet")
        }
        val startTime = System.currentTimeMillis()
        // The prefixes are upper-cased with Locale.ROOT so the prefix checks below ignore case
        // without depending on the device locale.
        val vodPrefix = activity.getString(R.string.vod_category_prefix, "").uppercase(java.util.Locale.ROOT)
        val seriesPrefix = activity.getString(R.string.series_category_prefix, "").uppercase(java.util.Locale.ROOT)
        
        var text = currentCategory?.trim() ?: ""
        // The split limit of 3 keeps colons inside the name, e.g. "__xtream_cat__:12:News: Local"
        // gives "News: Local". A value with fewer than three parts gives an empty title.
        if (text.startsWith("__stalker_cat__:") || text.startsWith("__xtream_cat__:")) {
            text = text.split(":", limit = 3).getOrNull(2)?.trim() ?: ""
        }
        
        // A custom title is looked up only when both the active playlist key and the category text
        // are non-empty.
        val customTitle = if (activeIdsKey.isNotEmpty() && text.isNotEmpty()) {
            activity.settings.getCustomGroupName(activeIdsKey, text)
        } else {
            null
        }
        val displayRaw = customTitle ?: text
        var finalTitle = displayRaw

        // Header placeholders are replaced by localized labels. An unknown placeholder becomes
        // empty and ends up as the non-breaking space below.
        if (finalTitle.contains("___HEADER_")) {
            finalTitle = when {
                finalTitle.contains("VOD") -> activity.getString(R.string.vod_category_prefix, "").substringBefore(":").trim()
                finalTitle.contains("SERIES") -> activity.getString(R.string.series_category_prefix, "").substringBefore(":").trim()
                finalTitle.contains("RECORDINGS") -> activity.getString(R.string.group_recordings)
                else -> ""
            }
        }

        // The VOD prefix is stripped before the series prefix, so a title can lose both in turn.
        if (finalTitle.uppercase(java.util.Locale.ROOT).startsWith(vodPrefix)) {
            finalTitle = finalTitle.substring(vodPrefix.length).trim()
        }
        if (finalTitle.uppercase(java.util.Locale.ROOT).startsWith(seriesPrefix)) {
            finalTitle = finalTitle.substring(seriesPrefix.length).trim()
        }
        // "Movies: " and "Series: " are both 8 characters long, which is why substring(8) is used.
        if (finalTitle.startsWith("Movies: ")) {
            finalTitle = finalTitle.substring(8).trim()
        }
        if (finalTitle.startsWith("Series: ")) {
            finalTitle = finalTitle.substring(8).trim()
        }

        // Cleaning is applied only to titles without a custom entry. If cleaning would empty the
        // title, the uncleaned title is kept.
        if (customTitle == null && activity.settings.isCleanNamesEnabled()) {
            val cleaned = NameCleaner.clean(finalTitle, NameCleaner.parseRules(activity.settings.getCleanNamesTerms()))
            if (cleaned.isNotEmpty()) {
                finalTitle = cleaned
            }
        }

        // A non-breaking space is used so the header text is never an empty string.
        activity.binding.activeGroupHeader.text = if (finalTitle.isNotEmpty()) finalTitle.uppercase(java.util.Locale.ROOT) else "\u00A0"
        activity.binding.activeGroupHeader.visibility = android.view.View.VISIBLE
        activity.binding.activeGroupHeader.isSelected = true
        
        if (DebugLog.isActive()) {
            DebugLog.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: updateGroupHeader() Dauer: ${System.currentTimeMillis() - startTime}ms")
        }
    }

    /**
     * 🟢 Lädt die Gruppenliste im Hintergrund, sofern kein Edit-Modus Vorrang hat.
     *
     * @param focusPosition Position für den Fokus (-1 = automatisch).
     * @param silent Wird an den Lade-Job weitergegeben.
     * @param skipDebounce Steuert das optionale Auslassen des 300ms-Timers.
     */
    fun loadGroups2(
        focusPosition: Int = -1,
        silent: Boolean = false,
        skipDebounce: Boolean = false
    ): Job? {
        var jobResult: Job? = null
        val viewModel = activity.viewModel
        val favEdit = viewModel.favoritesEditMode
        val chEdit = viewModel.channelEditMode
        val grpEdit = viewModel.groupEditMode

        // This count only feeds the trace log line.
        var pendingToggles = 0
        for (i in toggleJobs) {
            if (i.isActive) {
                pendingToggles++
            }
        }
        
        val msg = "focusPos=$focusPosition silent=$silent skipDebounce=$skipDebounce favEdit=$favEdit chEdit=$chEdit grpEdit=$grpEdit pendingToggleJobs=$pendingToggles cacheReady=${activity.groupCache.isReady()}"
        if (DebugLog.isActive()) {
            DebugLog.log('D', "DASH_DEBUG_TRACE", "[loadGroups-IN] $msg | thread=${PerfLog.threadName()} t=${SystemClock.elapsedRealtime()}")
        }

        val d = activity.viewModel
        
        // Favourite and channel edit skip the load and set pendingEditExit, so
        // rebuildGroupsAfterFavEdit reloads once afterwards. A group-edit skip sets no such flag.
        if (d.favoritesEditMode || d.channelEditMode) {
            if (DebugLog.isActive()) {
                DebugLog.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: loadGroups() ÜBERSPRUNGEN — User bedient Edit-Modus (Vorrang)")
            }
            if (DebugLog.isActive()) {
                DebugLog.log('D', "DASH_DEBUG_TRACE", "[loadGroups-SKIP] Edit-Modus Vorrang | thread=${PerfLog.threadName()} t=${SystemClock.elapsedRealtime()}")
            }
            pendingEditExit = true
            return null
        }
        if (d.groupEditMode) {
            if (hasActiveToggleJobs()) {
                if (DebugLog.isActive()) {
                    DebugLog.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: loadGroups() ÜBERSPRUNGEN — Edit-Mode mit aktiven Toggle-Jobs")
                }
                if (DebugLog.isActive()) {
                    DebugLog.log('D', "DASH_DEBUG_TRACE", "[loadGroups-SKIP] GroupEdit + aktive Toggle-Jobs | thread=${PerfLog.threadName()} t=${SystemClock.elapsedRealtime()}")
                }
                return null
            }
        }

        if (DebugLog.isActive()) {
            DebugLog.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: loadGroups() gestartet. focusPosition: $focusPosition")
        }

        // Cancelling the previous job means calls within the debounce window collapse into the
        // latest one.
        loadJob?.cancel()

        // Only automatic-focus loads are debounced by 300 ms. An explicit focus position or
        // skipDebounce starts without delay.
        val delayMs = if (focusPosition == -1 && !skipDebounce) 300L else 0L
        
        // Entprellung vor dem Laden der Gruppen: LoadGroupsContinuation waits delayMs first.
        jobResult = activity.lifecycleScope.launch(Dispatchers.IO, block = LoadGroupsContinuation(delayMs, this, silent, focusPosition))
        // The job is also returned, so callers can join it.
        loadJob = jobResult
        
        return jobResult
    }
    
    /**
     * Reloads the group list after playlists were reloaded (FullUiReloadContinuation); forceRefresh
     * starts at once instead of after the debounce.
     */
    fun loadGroupList(forceRefresh: Boolean = false): Job? = loadGroups2(focusPosition = -1, skipDebounce = forceRefresh)

    /** loadGroups2 with the default flags (the callers' short name for it). */
    fun loadGroups(focusPosition: Int = -1): Job? = loadGroups2(focusPosition)

    /** Wartet auf alle aktiven Toggle-Jobs und leert danach die Liste. */
    suspend fun awaitToggleJobs() {
        // Only jobs active at this moment are awaited. Afterwards the whole list is cleared,
        // finished entries included.
        val active = toggleJobs.filter { it.isActive }
        if (active.isEmpty()) {
            toggleJobs.clear()
            return
        }
        if (DebugLog.isActive()) {
            DebugLog.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: Warte auf ${active.size} aktive Toggle-Jobs...")
        }
        active.forEach { it.join() }
        toggleJobs.clear()
    }

    // ── Hilfsoperationen ──

    fun hasActiveToggleJobs(): Boolean = toggleJobs.isNotEmpty() && toggleJobs.any { it.isActive }

    private var groupEditFlag: Boolean = false

    @JvmField var silentRebuild: Boolean = false

    // ════════════════════════════════════════════════════════════
    // 🆕 DEFERRED REBUILD: Gruppenliste erst bei Edit-Verlassen neu bauen
    // ════════════════════════════════════════════════════════════

    /**
     * 📦 Pending-Flag: Setzt auf true, wenn während des Edit-Modus
     * die Gruppenliste NICHT neu gebaut werden darf. Wird in [rebuildGroupsAfterFavEdit]
     * ausgewertet und dort zurückgesetzt.
     */
    @Volatile
    var pendingEditExit: Boolean = false

    /**
     * 🆕 Deferred Rebuild: Baut die Gruppenliste einmal neu, falls sie während
     * eines Edit-Modus übersprungen wurde.
     */
    fun rebuildGroupsAfterFavEdit() {
        // The flag is reset before reloading, so repeated calls rebuild only once. If loadGroups2
        // is skipped again by an edit mode, it sets the flag anew.
        if (!pendingEditExit) return
        pendingEditExit = false

        if (DebugLog.isActive()) {
            DebugLog.log('D', "DASH_DEBUG_FAV", "[GroupRebuild] Favoriten-Auswahl verlassen → Gruppenliste wird EINMAL neu gebaut (silentRebuild)")
        }

        activity.viewModel.refreshFavorites()
        silentRebuild = true
        loadGroups2(focusPosition = -1, silent = true)
        
        // silentRebuild is cleared on a fixed 600 ms timer on the view's queue, not when the load
        // job finishes.
        activity.binding.playerViewStandard.postDelayed({ silentRebuild = false }, 600L)
    }

    companion object {
        /** loadGroups2 in the default-argument form Java callers use: mask bits 1, 2, 4 give focusPosition, silent, skipDebounce their defaults. */
        @JvmStatic
        fun `loadGroups2$default`(manager: GroupListManager, focusPosition: Int, silent: Boolean, skipDebounce: Boolean, mask: Int): Job? =
            manager.loadGroups2(if (mask and 1 != 0) -1 else focusPosition, if (mask and 2 != 0) false else silent, if (mask and 4 != 0) false else skipDebounce)

        /** Same as loadGroups2$default. */
        @JvmStatic
        fun loadGroups2(manager: GroupListManager, focusPosition: Int, silent: Boolean, skipDebounce: Boolean, mask: Int): Job? =
            `loadGroups2$default`(manager, focusPosition, silent, skipDebounce, mask)
    }
}
