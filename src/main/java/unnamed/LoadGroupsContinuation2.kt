package unnamed

import android.os.SystemClock
import kotlin.jvm.internal.Ref

class LoadGroupsContinuation2(
    private val manager: GroupListManager,
    private val finalDisplayGroups: Ref.ObjectRef<List<GroupIndexEntry>>,
    private val initialGroupsList: List<String>,
    private val groupPlaylistMap: Map<String, String>,
    private val showPlaylistSetting: Boolean,
    private val activeIdsKey: String,
    private val silentRebuild: Boolean,
    private val focusPosition: Int,
    private val vodPrefix: String,
    private val seriesPrefix: String,
    private val recAllGroupName: String,
    private val recHistoryGroupName: String,
    private val activeSortedIds: List<Long>,
    private val favName: String,
) {
    suspend fun invoke() {
        val mainStart = SystemClock.elapsedRealtime()
        manager.clearPendingState()

        // groupItems and the adapter each get their own copy of the index entries. groupNames is
        // the list that the focus lookup below searches.
        manager.groupItems = finalDisplayGroups.element.toList()
        manager.groupNames = initialGroupsList

        // Adapter neu erstellen oder den vorhandenen aktualisieren
        var adapter = manager.activity.binding.groupsList.adapter as? GroupListAdapter
        // A new adapter is built only on the first bind. Later calls reuse it, so the key listener
        // is attached once.
        if (adapter == null) {
            adapter = GroupListAdapter(
                finalDisplayGroups.element.toList(),
                manager.activity.recordingPrefs,
                manager.activity,
                GroupSelectHandler(manager, vodPrefix, seriesPrefix, recAllGroupName, recHistoryGroupName, activeSortedIds, favName),
                ActionCallback(2, manager)
            )
            adapter?.groupPlaylistNames = groupPlaylistMap
            adapter?.showPlaylistNames = showPlaylistSetting
            adapter?.activeIdsKey = activeIdsKey
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: Adapter NEU ERSTELLT: showPlaylistNames=$showPlaylistSetting, mapSize=${groupPlaylistMap.size}")
            manager.activity.binding.groupsList.adapter = adapter
            manager.activity.binding.groupsList.setOnKeyListener(FocusKeyListener(2, manager))
        } else {
            // Old values are captured before they are overwritten, so the change check below can
            // compare them.
            val oldShowLogos = adapter.showPlaylistNames
            val oldLogoMap = adapter.groupPlaylistNames
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: Adapter UPDATE: old showPlaylistNames=$oldShowLogos, new=$showPlaylistSetting, mapSize=${groupPlaylistMap.size}")
            adapter.groupPlaylistNames = groupPlaylistMap
            adapter.showPlaylistNames = showPlaylistSetting
            adapter.setItems(finalDisplayGroups.element.toList())
            // notifyItemRangeChanged nur, wenn sich Einstellung oder Map geändert haben
            if (oldShowLogos != showPlaylistSetting || oldLogoMap != groupPlaylistMap) {
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }
        // The result is -1 when the current category is no longer listed. Focus is then left
        // untouched.
        val focusToRestore = manager.groupNames.indexOf(manager.currentCategory)
        if (focusToRestore != -1) {
            adapter.setFocusedPosition(focusToRestore)
            manager.activity.binding.groupsList.setSelectedPosition(focusToRestore)
        }

        // Determine if we need to navigate BEFORE loading channels
        var targetPos: Int? = null
        if (manager.currentHeaderKey != null) {
            val targetKey = manager.currentHeaderKey
            manager.currentHeaderKey = null // One-off
            // Suche die Zielgruppe im Index
            val foundIdx = manager.groupItems.indexOfFirst { it.name == targetKey }
            // Falls back to focusPosition clamped into range. For example, 12 with 5 groups gives
            // 4, and an empty list or -1 gives 0.
            targetPos = if (foundIdx != -1) foundIdx else MathUtils2.clamp(focusPosition, 0, maxOf(manager.groupItems.size - 1, 0))
        }

        // A silent rebuild leaves focus as it is and posts no restore.
        if (!silentRebuild) {
            // Fokus im nächsten Frame wiederherstellen
            // The header target wins, then an explicit focus position, then the current category.
            val restorePos = targetPos ?: if (focusPosition >= 0) focusPosition else focusToRestore
            if (restorePos in 0 until manager.groupItems.size) {
                manager.activity.binding.groupsList.post {
                    adapter.setFocusedPosition(restorePos)
                    manager.activity.binding.groupsList.setSelectedPosition(restorePos)
                }
            }
        }

        // --- Initial Channel Load ---
        // loadChannels() nur beim Erstaufruf (Startup / Reset):
        //   - silentRebuild==true → NIE laden (Rebuild-Pfad)
        //   - Kanäle bereits geladen (ein Ladejob wurde schon gestartet) → überspringen
        if (!silentRebuild && manager.activity.channelListJob == null && focusPosition == -1) {
            // Reaching this line also requires focusPosition -1, which marks a startup or reset
            // call.
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: Initialer loadChannels() Aufruf (Startup/Reset)")
            manager.activity.loadChannels(0, false, false)
        }
        // Measures the main-thread adapter binding only, starting from mainStart.
        PerfLog.logElapsed("loadGroups[Main-Phase Adapter-Bind]", mainStart)
    }
}
