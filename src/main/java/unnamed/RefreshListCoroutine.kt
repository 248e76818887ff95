package unnamed

fun ChannelViewModel.refreshList(refreshed: List<ChannelItem>) {
        // Submits the whole refreshed list in one call.
        channelItems.submit(refreshed)
    }
