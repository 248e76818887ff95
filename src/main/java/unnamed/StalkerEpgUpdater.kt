/*
 * Applies the sorted and filtered channel lists from a Stalker EPG load to the activity, then
 * pushes the filtered list to the channel adapter.
 */
package unnamed

import com.drasatix.player.MainActivity

/** Übernimmt die Listen nur, wenn die Gruppe noch die aktuell angezeigte ist. */
fun MainActivity.updateStalkerEpg(group: String, fSorted: List<ChannelItem>, fFiltered: List<ChannelItem>) {
                if (this.currentGroup == group) {
                    // allChannels keeps the full sorted list, while visibleChannels and the
                    // adapter get the filtered one.
                    this.allChannels = fSorted
                    this.visibleChannels = fFiltered
                    (binding.channelsList.adapter as? ChannelAdapter)?.updateData(fFiltered, false, true)
                    if (DebugLog.isActive()) {
                        DebugLog.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] ✅ Adapter FINAL aktualisiert mit Stalker-EPG für '$group'")
                    }
                }
            }
