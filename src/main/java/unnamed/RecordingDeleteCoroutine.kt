/*
 * Shows a success or failure toast for a recording deletion, then removes the item, matched by
 * channel id, from the activity's channel list even when ok is false. The adapter gets a
 * single-item removal notice instead of a full reload. An empty list clears the group selection
 * and reloads the groups.
 */
package unnamed

import com.drasatix.player.R

// Recording Management
fun ChannelActionDialog.recordingDeleteCoroutine(ok: Boolean, item: ChannelItem) {
                val msgRes = if (ok) R.string.rec_delete_success else R.string.rec_delete_failed
                ToastUtils.showToast(activity, activity.getString(msgRes))

                // Lokale Liste sofort aktualisieren
                val cl = activity.channelList
                val newList = cl.toMutableList()
                val idx = newList.indexOfFirst { it.channel.id == item.channel.id }
                if (idx != -1) {
                    newList.removeAt(idx)
                    activity.channelList = newList
                    
                    val adapter = binding.channelsList.adapter as? ChannelAdapter
                    adapter?.let {
                        it.channels = activity.channelList
                        it.notifyItemRemoved(idx)
                    }
                }

                if (activity.channelList.isEmpty()) {
                    activity.setSelectedGroup(null)
                    activity.groupListManager.loadGroups2(-1)
                }
            }
