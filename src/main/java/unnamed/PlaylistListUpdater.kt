/*
 * Binds the playlist list to a RecyclerView. On the first bind it creates a PlaylistAdapter wired
 * to the controller's delete, reorder, expand, edit, switch, parse, toggle and settings actions.
 * Later calls reuse that adapter, swap in the new list and selected id, and keep the scroll
 * position.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal suspend fun PlaylistSettingsController.updatePlaylistList(currentRv: RecyclerView, safePlaylists: ArrayList<PlaylistEntity>) {
    currentRv.setHasFixedSize(true)
    currentRv.isNestedScrollingEnabled = true
    currentRv.itemAnimator = null
    if (currentRv.layoutManager !is LinearLayoutManager) {
        currentRv.layoutManager = LinearLayoutManager(activity)
    }

    val idPicker = viewBinding.settingsBinding.playlistRefreshOnStartSwitch.id
    val existingAdapter = currentRv.adapter
    if (existingAdapter is PlaylistAdapter) {
        val savedSelectedId = selectedPlaylistId
        val recyclerView = currentRv
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // Scroll state is captured before the data swap and restored in a posted call that runs
        // after the full rebind from notifyDataSetChanged, so the list stays where it was.
        val parcelable = layoutManager?.onSaveInstanceState()
        existingAdapter.items = safePlaylists
        existingAdapter.selectedId = savedSelectedId
        existingAdapter.notifyDataSetChanged()
        if (layoutManager != null && parcelable != null) {
            recyclerView.post { layoutManager.onRestoreInstanceState(parcelable) }
        }
    } else {
        // The switch callback ignores taps on the playlist that is already selected.
        currentRv.adapter = PlaylistAdapter(
            safePlaylists, selectedPlaylistId, idPicker,
            { id -> deletePlaylist(id) },
            { toIndex, fromIndex -> reorderPlaylist(toIndex, fromIndex) },
            { v, pos -> expandSettingsPanel(v, pos) },
            { playlist -> showInputDialogForEdit(playlist) },
            { playlist -> if (selectedPlaylistId != playlist.id) switchPlaylist(playlist) },
            { playlist -> launchDirectParsing(playlist) },
            { playlist, bool -> toggleGlobalState(playlist, bool) },
            { id -> showPlaylistSettingsDialog(id) },
            { playlist -> PlaylistActionHandler(this, 6).invoke(playlist) }
        )
        // This check runs only when a new adapter is created. With no playlists and the edit form
        // still open, the form is hidden after 250 ms.
        if (safePlaylists.isEmpty() && viewBinding.settingsBinding.playlistEditForm.visibility == android.view.View.VISIBLE) {
            handler.postDelayed({ hidePlaylistEditForm() }, 250)
        }
    }
}
