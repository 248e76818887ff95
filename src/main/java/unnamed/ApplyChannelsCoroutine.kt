package unnamed

//==========================================================
// EpgPanel
//==========================================================

    /** Überträgt den Kanalwechsel nach oben oder unten an das Panel. */
    private suspend fun applyChannelsCoroutine(pnl: EpgPanel, up: Boolean, playingChannel: Channel?, loadedChannels: List<ChannelItem>) {
            // This only delegates. A null playingChannel is passed on unchanged.
            pnl.applyChannels(up, playingChannel, loadedChannels)
        }
