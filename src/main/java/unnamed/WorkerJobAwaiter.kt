package unnamed

import androidx.work.CoroutineWorker

/**
 * Holds a job future and a worker for run().
 */
class WorkerJobAwaiter(
    private val jobFuture: JobFuture,
    private val worker: CoroutineWorker
) {
    // Always fails; the job future is never completed.
    suspend fun run() {
        throw IllegalStateException("Not implemented")
    }
}
