/*
 * Works out which live groups of one playlist need updating, updates them, adds the playlist id to
 * two repository collections and calls the sidebar reload listener. The groups are the diff's
 * affected groups plus ghost groups. A ghost group is a key in vm.channelsByGroup that is missing
 * from the diff's database live groups yet holds a channel of this playlist whose tvgType is not
 * "series_m3u_ep". liveSidebarAffected is set for the caller when that combined set is non-empty.
 */
package unnamed

import kotlin.jvm.internal.Ref

/**
 * Gleicht Geist-Gruppen (im Cache, aber nicht in den DB-Live-Gruppen) ab, aktualisiert die betroffenen Gruppen,
 * markiert die Playlist als aktualisiert und fordert über den registrierten Listener ein Neuladen der Sidebar an.
 */
internal class LiveSidebarRefresher(
    private val vm: ChannelRepository,
    private val playlistId: Long,
    private val liveDiffResult: LiveDiffResult,
    private val liveSidebarAffected: Ref.BooleanRef,
) {
    fun execute() {
        val groupsToUpdate: Set<String> = run {
            @Suppress("UNCHECKED_CAST")
            val dbGroups: List<String> = liveDiffResult.dbLiveGroups as List<String>
            val ghostGroups: Set<String> = run {
                // An empty database list yields no ghosts, so a playlist with no stored live
                // groups never has its whole cache treated as ghosts.
                if (dbGroups.isEmpty()) emptySet<String>()
                else {
                    // The hash set makes each membership check constant time, and the
                    // LinkedHashSet keeps ghosts in cache iteration order for the log preview.
                    val dbGroupsSet: Set<String> = java.util.HashSet<String>(dbGroups)
                    val ghosts: MutableSet<String> = java.util.LinkedHashSet()
                    for ((groupKey, groupChannels) in vm.channelsByGroup.entries) {
                        if (!dbGroupsSet.contains(groupKey) && groupChannels.any { it.channel.playlistId == playlistId && !StringUtils.isEqual(it.channel.tvgType, "series_m3u_ep") }) {
                            ghosts.add(groupKey)
                        }
                    }
                    if (ghosts.isNotEmpty() && SupportLogger.isActive()) {
                        // The log shows at most ten ghost names, followed by an ellipsis when
                        // there are more.
                        val preview: String = if (ghosts.size <= 10) ghosts.toString()
                        else ghosts.take(10).toString() + "..."
                        SupportLogger.log('W', "DASH_DEBUG_AUTORELOAD", LogFormatter.buildPrefix(ghosts.size, playlistId, "[reconcileGhostGroups] playlistId=", " — ").append(" Geist-Gruppen erkannt (im Cache, NICHT in DB-Live-Gruppen): ").append(preview).toString())
                    }
                    ghosts
                }
            }
            val union: MutableSet<String> = java.util.LinkedHashSet(liveDiffResult.affectedGroups)
            union.addAll(ghostGroups)
            union
        }
        // When nothing is affected, setLastSyncTime(true) is called instead of flagging the
        // sidebar, and updateGroups still runs with the empty set.
        if (groupsToUpdate.isNotEmpty()) {
            liveSidebarAffected.element = true
        } else {
            vm.setLastSyncTime(true)
        }
        vm.updateGroups(playlistId, groupsToUpdate)
        vm.getChannelLinks().add(playlistId)
        vm.getCurrentEpgLock().add(playlistId)
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_VM", "[LiveSidebar] markRefreshed playlistId=" + playlistId)
        }
        val listener: Function1<Long, Unit>? = vm.getSidebarReloadListener()
        if (listener != null) {
            // A throwing listener is only logged as a warning and not rethrown, so the method
            // completes either way.
            try {
                listener.invoke(playlistId)
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_VM", "[LiveSidebar] requestSidebarReload playlistId=" + playlistId + " -> listener invoked")
            } catch (t: Throwable) {
                if (SupportLogger.isActive()) CryptoProviderUtil.registerAlias("[LiveSidebar] requestSidebarReload listener warf: ", t.message, 'W', "DASH_DEBUG_VM")
            }
        } else if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_VM", TextAndLayoutHelper.concatWithLong(playlistId, "[LiveSidebar] requestSidebarReload playlistId=", " -> KEIN listener registriert"))
        }
    }
}
