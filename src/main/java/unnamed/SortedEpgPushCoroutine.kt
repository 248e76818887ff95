package unnamed

// Ergebnis mit EPG in die Queue/UI
private suspend fun ChannelRepository.pushSortedEpg(sortedWithEpg: Holder<List<ChannelItem>>) {
    // Only the list inside the holder is handed to the pusher.
    channelState.value = sortedWithEpg.element
}
