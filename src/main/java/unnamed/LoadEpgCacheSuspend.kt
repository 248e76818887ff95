/*
 * Refreshes the controller's upcoming EPG list for a channel and picks the selected entry. It does
 * nothing if the user has already switched to another channel.
 */
package unnamed

private suspend fun loadEpgCacheSuspend(
    controller: EpgDetailController,
    channel: Channel,
    currentEntry: EpgEntry?,
    offsetMillis: Long
) {
    // Prüfe ob der Kanal noch aktuell ist (Nutzer könnte schon weitergeschaltet haben)
    if (controller.currentChannel?.id != channel.id) return
    // Any Throwable counts as no data. An empty result leaves the previous list and index in
    // place.
    val freshEntries = try { EpgRepository.getUpcomingForChannelSorted(channel) } catch (e: Throwable) { emptyList() }
    if (freshEntries.isEmpty()) return
    controller.upcomingEntries = freshEntries
    val selectedIdx = if (currentEntry != null) {
        // Prefers the entry matching currentEntry by start and title. If there is no match (-1),
        // it falls back to the offset-based index.
        freshEntries.indexOfFirst { it.start == currentEntry.start && it.title == currentEntry.title }
            .takeIf { it >= 0 } ?: controller.findCurrentIndex(offsetMillis, freshEntries)
    } else {
        controller.findCurrentIndex(offsetMillis, freshEntries)
    }
    controller.selectedIndex = selectedIdx
    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[NAV-Overlay] ✅ async Cache gefüllt für '${channel.name}': ${freshEntries.size} Programme, Index=$selectedIdx")
}
