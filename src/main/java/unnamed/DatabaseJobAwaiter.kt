/*
 * Suspends the caller until the given database job has finished, however it ends.
 */
package unnamed

import kotlinx.coroutines.Job

internal class DatabaseJobAwaiter(
    private val dbJob: Job,
) {
    suspend fun run() {
        dbJob.join()
    }
}
