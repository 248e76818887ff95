/*
 * Converts the v1 file while holding cache.ioMutex, so it cannot overlap other code holding that
 * lock.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.sync.withLock

suspend fun legacyBinaryReader(
    cache: EpgBinaryCache,
    v1BinFile: File,
    v1MagicExpected: Int,
    v1VersionExpected: Int,
) = cache.ioMutex.withLock {
    cache.convertFromV1(v1BinFile, v1MagicExpected, v1VersionExpected)
}
