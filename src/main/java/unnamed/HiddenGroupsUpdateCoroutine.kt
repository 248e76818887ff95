/*
 * Applies a change to a playlist's hidden groups. It stores the updated playlist in the controller
 * and passes the new set to onResult. It then copies newly hidden and unhidden groups into the
 * view model's hiddenGroups and refreshes the view model and the group selection.
 */
package unnamed

fun updateHiddenGroups(controller: PlaylistSettingsController, updatedPlaylist: PlaylistEntity, onResult: (Set<String>) -> Unit, newHiddenGroups: Set<String>, newlyHidden: Set<String>, unhidden: Set<String>, pl: PlaylistEntity) {
    controller.editedPlaylist = updatedPlaylist
    onResult.invoke(newHiddenGroups)
    for (str in newlyHidden) {
        val mainViewModel: ChannelRepository = controller.activity.viewModel
        mainViewModel.hiddenGroups.add(str)
    }
    val it = unhidden.iterator()
    while (it.hasNext()) {
        val mainViewModel2 = controller.activity.viewModel
        mainViewModel2.hiddenGroups.remove(it.next())
    }
    // Unhiding at least one group also puts the playlist into enabledPlaylistIds.
    if (!unhidden.isEmpty()) {
        val mainViewModel3 = controller.activity.viewModel
        mainViewModel3.enabledPlaylistIds.add(pl.id)
    }
    controller.activity.viewModel.setTranslationX()
    controller.activity.viewModel.notifyChanged()
    controller.activity.viewModel.updateSlideButton()
    controller.activity.selectGroup(-1)
}
