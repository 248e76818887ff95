package unnamed

import com.drasatix.player.MainActivity

/**
 * Runs in order: stop playback, clear the category, detach the overview, clear the detail view,
 * then reload groups with defaults.
 */
fun stopPlaybackAndReset(activity: MainActivity) {
    // Wiedergabe komplett stoppen
    activity.player?.stop()
    activity.streamManager.currentItem = null
    
    activity.searchActive = true
    activity.groupState.currentCategory = null

    // Alten Übersichts-Adapter entkoppeln
    activity.viewModel.isRadarMode = false
    activity.binding.channelsList.adapter = null

    // Detailansicht leeren und auf Pane 1 umschalten
    activity.epgRepository.clearDetail()
    activity.paneController.showPane2(1, false)

    // Gruppenliste mit Standardwerten neu laden
    activity.groupState.loadGroups2()
}
