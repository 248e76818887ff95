package unnamed

import java.util.concurrent.CancellationException

/**
 * Runs [block] on the calling thread; an interrupt caused by cancellation of the
 * calling job is turned into a [CancellationException].
 */
class BlockingCallCoroutine(private val block: ThunkSupplier) {

    suspend fun run(): Any? {
        val currentJob = currentCoroutineContext().job

        try {
            val event = BlockingState()
            // onCancelling = true runs the handler as soon as the job starts cancelling, not when
            // it completes.
            event.job = currentJob.invokeOnCompletion(
                /* onCancelling = */ true,
                /* handler = */ event
            )

            // Enter the working state; a pending interrupt (2 or 3) is left as it is
            while (true) {
                val updater = BlockingState.stateUpdater
                val state = updater.get(event)
                // States other than 0, 2 and 3 are invalid. A failed compare-and-set means the
                // state changed, so it is read again.
                if (state != 0) {
                    if (state != 2 && state != 3) {
                        BlockingState.invalidState(state)
                    }
                } else if (!updater.compareAndSet(event, state, 0)) {
                    continue
                }
                try {
                    return block.invoke()
                } finally {
                    // Runs whether the block returns or throws.
                    event.release()
                }
            }
        } catch (e: InterruptedException) {
            throw CancellationException("Blocking call was interrupted due to parent cancellation").apply {
                initCause(e)
            }
        }
    }
}
