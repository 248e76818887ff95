package unnamed

/**
 * Reicht die Kanäle mit EPG-Daten an den EPG-Speicher des Repositorys weiter.
 */
class ApplyEpgJob(
    private val repository: ChannelRepository,
    private val withEpg: List<ChannelItem>
) {
    fun run() {
        // Not suspending, so it runs on whichever thread calls run().
        repository.channelState.value = withEpg
    }
}
