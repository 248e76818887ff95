/*
 * Refreshes the EPG source list in a RecyclerView from playlists deduplicated by name, keeping the
 * first playlist of each name. If there is no EpgAdapter yet, a new one is installed. Otherwise
 * the new list is diffed against the adapter, the items are swapped, the changes are dispatched
 * and the previous focus is restored. Afterwards the EPG edit form is hidden after 250 ms if the
 * list is empty and the form is visible, and EPG counts are collected on the IO dispatcher.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChannelListUpdateJob(
    private val controller: PlaylistSettingsController,
    private val currentRv: RecyclerView,
    private val allWithEpg: List<PlaylistEntity>,
) {
    fun run() {
        controller.viewBinding.settingsBinding.epgSourcesList.id
        val currentAdapter = currentRv.adapter as? EpgAdapter

        if (currentAdapter == null) {
            val newAdapter = EpgAdapter(
                ArrayList(allWithEpg.distinctBy { it.name }),
                PlaylistActionHandler(controller, 2),
                PlaylistActionHandler(controller, 0),
                PlaylistActionHandler(controller, 1),
            )
            currentRv.adapter = newAdapter
        } else {
            // distinctBy keeps the first entry of each name, so [A(id 1), B, A(id 2)] becomes
            // [A(id 1), B].
            val deduped = allWithEpg.distinctBy { it.name }
            val rv: RecyclerView = currentRv
            val focusPosHolder = Ref.IntRef().apply { element = RecyclerView.NO_POSITION }
            val focusedViewIdHolder = Ref.IntRef().apply { element = View.NO_ID }

            // The focused view's id and the adapter position of its row are saved before the
            // update so that focus can be put back afterwards.
            val focusedView: View? = rv.findFocus()
            if (focusedView != null) {
                focusedViewIdHolder.element = focusedView.id
                // Climb up to the direct child of the RecyclerView
                var child: View = focusedView
                var parent = child.parent
                while (parent != null && parent != rv) {
                    child = parent as View
                    parent = child.parent
                }
                focusPosHolder.element = rv.getChildAdapterPosition(child)
            }

            val diff = DiffUtil.calculateDiff(
                DiffCallback(currentAdapter, deduped, 0)
            )
            // Items are replaced only after calculateDiff has finished, so the adapter still holds
            // the previous list while the diff runs, and it already reports the new list when
            // notified.
            currentAdapter.items = ArrayList(deduped)
            diff.dispatchUpdatesTo(currentAdapter)

            if (focusPosHolder.element != RecyclerView.NO_POSITION) {
                // Posting defers the lookup until after the update's layout pass; focus returns to
                // the same adapter position, not necessarily the same item.
                rv.post {
                    val holder = rv.findViewHolderForAdapterPosition(focusPosHolder.element)
                    if (holder != null) {
                        val fv = holder.itemView.findViewById<View?>(focusedViewIdHolder.element)
                            ?: rv.layoutManager?.findViewByPosition(focusPosHolder.element)
                        fv?.requestFocus()
                    }
                }
            }
        }

        if (allWithEpg.isEmpty() && controller.viewBinding.settingsBinding.epgEditForm.visibility == View.VISIBLE) {
            controller.handler.postDelayed({
                controller.hideEpgEditForm()
            }, 250L)
        }

        val countItems = allWithEpg.distinctBy { it.name }
        controller.coroutineScope.launch(Dispatchers.IO) {
            controller.collectEpgCounts(
                countItems
            )
        }
    }
}
