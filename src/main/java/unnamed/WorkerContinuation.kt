package unnamed

import androidx.work.CoroutineWorker

/** Führt doWork() aus und meldet Ergebnis oder Fehler an das Future des Workers. */
suspend fun workerContinuation(worker: CoroutineWorker) {
                try {
                    val result = worker.doWork()
                    worker.future.set(result)
                } catch (e: Throwable) {
                    // Catching Throwable means errors and cancellation also complete the future
                    // instead of leaving it pending.
                    worker.future.setException(e)
                }
}
