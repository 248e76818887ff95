/*
 * While holding the cache's lock, runs processJournal on an initialized, open cache and rebuilds
 * the journal once redundant operations reach 2000, recording each failure in cache flags.
 */
package unnamed

import java.io.IOException
import okio.buffer

class JournalCleanupTask(private val cache: DiskLruCache) {
    suspend fun run() {
        synchronized(cache) {
            if (!cache.initialized || cache.closed) return
            try {
                cache.processJournal()
            } catch (e: IOException) {
                cache.hasJournalErrors = true
            }
            try {
                if (cache.redundantOpCount >= 2000) {
                    cache.rebuildJournal()
                }
            } catch (e: IOException) {
                cache.rebuildFailed = true
                // Later journal writes go to a discarding sink.
                cache.journalWriter = NoOpSink().buffer()
            }
        }
    }
}
