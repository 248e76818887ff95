package unnamed

import android.os.SystemClock
import kotlinx.coroutines.delay

/**
 * Reloads the channels right away while the selected group is still current, waits a delay
 * that depends on the device's hardware class and then refreshes the EPG for non-VOD groups.
 */
suspend fun GroupSelectEpgRefresh(
    listManager: GroupListManager,
    groupState: GroupIndexEntry,
    vodPrefix: String,
    seriesPrefix: String
) {
    // The channels are reloaded only while this group is still the current category, so a group
    // that has already been scrolled past triggers no reload.
    if (listManager.currentCategory == groupState.name) {
        var t0 = SystemClock.elapsedRealtime()
        listManager.activity.loadChannels(fromScroll = true)
        listManager.updateGroupHeader2()
        if (DebugLog.isActive()) {
            val dt = SystemClock.elapsedRealtime() - t0
            DebugLog.log('D', "DASH_DEBUG_BLOCK", "[BLOCK-PROBE] onSelect(scroll) loadChannels(fromScroll) RETURN nach ${dt}ms grp='${groupState.name}'")
        }
    }

    // Delay depends on the device's hardware class
    val delayMs = when (listManager.activity.getHardwareClass()) {
        // Hardware class 0 waits 200 ms, class 1 waits 150 ms, and any other class waits 80 ms.
        0 -> 200L
        1 -> 150L
        else -> 80L
    }
    delay(delayMs)
    // Still on the same group: clear skipEpg and refresh the EPG unless it is a VOD/series group.
    if (listManager.currentCategory == groupState.name) {
        listManager.activity.viewModel.skipEpg = false
        // The two hard-coded prefixes are checked alongside the configured ones.
        val isVodOrSeries = groupState.name.startsWith(vodPrefix) ||
            groupState.name.startsWith(seriesPrefix) ||
            groupState.name.startsWith("Movies: ") ||
            groupState.name.startsWith("Series: ")
        if (!isVodOrSeries) {
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_GROUPS",
                "GroupListManager: ✅ v9 EPG-Refresh für '${groupState.name}'")
            listManager.activity.loadChannels()
        } else {
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_GROUPS",
                "GroupListManager: ⏭️ v9 EPG-Refresh übersprungen für VOD-Gruppe '${groupState.name}' (kein EPG)")
        }
    }
}
