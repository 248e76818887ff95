/*
 * Writes the repository's disk cache, but only logs and skips the write while the repository's
 * preload job is still active.
 */
package unnamed

class DiskCacheSaver(private val repository: ChannelRepository) {
    fun save() {
        if (repository.preloadJob?.isActive == true) {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] DiskCache-Save übersprungen — Phase 1c läuft noch, speichert selbst")
        } else {
            repository.saveDiskCache(true)
        }
    }
}
