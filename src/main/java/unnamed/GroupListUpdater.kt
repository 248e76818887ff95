/*
 * Rebuilds the group list after a scan, keeps the viewed group visible, pushes the list to the
 * adapter and picks a first category if none is set.
 */
package unnamed

import com.drasatix.player.MainActivity

fun GroupListManager.updateGroupsAfterScan(sortedGroups: List<GroupIndexEntry>, activeIdsKey: String) {
    // Copy, so inserting the current group leaves the caller's list unchanged.
    val list = ArrayList(sortedGroups)
    // first() throws when sortedGroups is empty.
    val firstGroup = sortedGroups.first()
    
    // Put the current group on top if it is missing from the list
    if (activity.viewModel!!.currentGroupName.length > 0 && !activity.viewModel!!.suppressCurrentGroup) {
        val currentEntry = GroupIndexEntry(
            activity.viewModel!!.currentGroupName, 
            0
        )
        var found = false
        for (entry in list) {
            val key = entry.key
            if (key == activity.viewModel!!.currentGroupName) {
                found = true
                break
            }
        }
        if (!found) {
            list.add(0, currentEntry)
        }
    }
    
    this@updateGroupsAfterScan.groupEntries = list.toList()
    this@updateGroupsAfterScan.groupNames = list.map { it.key }
    
    val adapter = activity.binding!!.groupsList.adapter as? GroupListAdapter
    if (adapter != null) {
        adapter.activeIdsKey = activeIdsKey
        adapter.updateItems(this@updateGroupsAfterScan.groupEntries)
    }
    
    // The first name, which may be the inserted current group, becomes the category only when none
    // is chosen yet, before channels load.
    if (this@updateGroupsAfterScan.currentCategory == null && this@updateGroupsAfterScan.groupNames.isNotEmpty()) {
        this@updateGroupsAfterScan.currentCategory = this@updateGroupsAfterScan.groupNames[0]
        this@updateGroupsAfterScan.updateGroupHeader()
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: Fallback loadChannels() nach Radar-Scan")
        }
        activity.loadChannels()
    }
}
