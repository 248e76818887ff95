package unnamed

/** Übergibt die Anzeigeliste an den Anzeige-Store. */
internal suspend fun ChannelRepository.updateDisplayList(displayList: List<Any>) {
    // The list is forwarded unchanged; filtering or ordering must happen before this call.
    displayStore.update(displayList)
}
