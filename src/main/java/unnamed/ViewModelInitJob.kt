package unnamed

internal class ViewModelInitJob(
        private val repository: ChannelRepository
) {
    suspend fun run() {
        // Initialization finishes before loadAll starts, both sequentially in this coroutine.
        repository.initialize()
        repository.loadAll()
    }
}
