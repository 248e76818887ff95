/*
 * Reads the JSON cache text through the repository, which may suspend, and converts it into the
 * bin cache file with migrateJson. It then logs group and channel counts with elapsed time and
 * deletes the json and json.tmp files. A null result from migrateJson ends the run without logging
 * or deleting. Any Exception during reading or migrating is logged as a warning, and the JSON
 * files stay in place.
 */
package unnamed

import java.io.File

/**
 * Migriert den JSON-Cache ins Binaerformat und loescht danach die JSON-Dateien.
 */
class JsonToBinMigrationCoroutine(
    internal val channelRepository: ChannelRepository,
    completion: g10?
) : a13(2, completion), uq0 {
    /**
     * These fields carry the locals across the one suspension point and are read back only when
     * label is 1.
     */
    internal var savedStartMs: Long = 0
    internal var savedRepository: Any? = null
    internal var savedFile: Any? = null
    internal var label = 0

    override fun create(value: Any?, completion: g10): g10 {
        return JsonToBinMigrationCoroutine(channelRepository, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as g10) as JsonToBinMigrationCoroutine).invokeSuspend(e73.a0)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = e20.COROUTINE_SUSPENDED
        var startMs = 0L
        lateinit var binFile: File
        lateinit var repository: ChannelRepository
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            startMs = savedStartMs
            binFile = savedFile as File
            repository = savedRepository as ChannelRepository
        } else {
            bx1.f1(result)
        }
        // Every success path returns from inside the try, so the expression yields a value only
        // when an Exception was caught.
        val failure: Exception = try {
            // On resume, result already holds the text that readJsonText delivered; on the first
            // pass it is replaced by the direct return value.
            var jsonText = result
            if (label != 0) {
                bx1.f1(result)
            } else {
                // Taken before the read, so the logged duration covers reading plus migration.
                startMs = System.currentTimeMillis()
                binFile = channelRepository.cacheFile("bin")
                repository = channelRepository
                savedRepository = repository
                savedFile = binFile
                savedStartMs = startMs
                label = 1
                val text = repository.readJsonText(this)
                if (text === suspended) {
                    return suspended
                }
                jsonText = text
            }
            // A null result returns quietly, before the log and the deletions.
            val counts: oy1 = repository.migrateJson(binFile, jsonText as String?) ?: return e73.a0
            val groupCount = (counts.a0() as Number).toInt()
            val channelCount = (counts.aO() as Number).toInt()
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VM", "[DiskCache] 🔄 Migration JSON→Bin: $groupCount Gruppen, $channelCount Kanäle in ${System.currentTimeMillis() - startMs}ms")
            }
            // delete old JSON cache files
            try {
                val json = channelRepository.cacheFile("json")
                if (json.exists()) json.delete()
                val jsonTmp = channelRepository.cacheFile("json.tmp")
                if (jsonTmp.exists()) jsonTmp.delete()
            } catch (ignored: Throwable) {
            }
            return e73.a0
        } catch (e: Exception) {
            e
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_VM", "[DiskCache] Migration JSON→Bin fehlgeschlagen: " + failure.message + " — JSON bleibt als Fallback")
        }
        return e73.a0
    }
}
