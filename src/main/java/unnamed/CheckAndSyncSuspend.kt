/*
 * Suspends while the repository's checkAndSync runs with false.
 */
package unnamed

suspend fun checkAndSyncSuspend(repository: EpgRepository) = repository.checkAndSync(false)
