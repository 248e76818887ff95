/*
 * Defines a suspendable job that imports a playlist through PlaylistSyncManager, using the URL,
 * credentials, content toggles, filters and EPG settings given to its constructor. It also carries
 * string helpers for filtering channels. create builds a fresh copy of the job bound to a new
 * completion and stores the scope receiver, and invoke chains create with invokeSuspend so each
 * call runs on its own instance. The companion helpers decide whether a string or Channel passes a
 * user filter, and an empty filter accepts everything.
 */
package unnamed

import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class PlaylistImportJob(
    val type: Int,
    val url: String,
    val syncManager: PlaylistSyncManager,
    val existingId: Long?,
    val name: String,
    val includeLive: Boolean,
    val includeVod: Boolean,
    val categoryFilter: String,
    val preferM3uLogos: Boolean,
    val isBackground: Boolean,
    val epgUrl: String?,
    val username: String?,
    val password: String?,
    val interval: Int,
    val offset: Int,
    val useProviderEpg: Boolean?,
    val playlistInterval: Float,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<kotlinx.coroutines.CoroutineScope, Continuation<Unit>, Any?> {

    private var savedRef0: Any? = null
    var savedRef1: Any? = null
    var savedRef2: Any? = null
    var savedRef3: Any? = null
    var savedRef4: Any? = null
    var savedRef5: Any? = null
    var savedRef6: Any? = null
    var savedRef7: Any? = null
    var savedRef8: Any? = null
    var savedRef9: Any? = null
    var savedRef10: Any? = null
    var savedRef11: Any? = null
    var savedRef12: Any? = null
    var savedRef13: Any? = null
    var savedRef14: Any? = null
    var savedInt0: Int = 0
    var savedInt1: Int = 0
    var savedLong0: Long = 0
    var savedFlag0: Boolean = false
    var savedFlag1: Boolean = false
    var savedLong1: Long = 0
    var savedFlag2: Boolean = false
    var savedFlag3: Boolean = false
    var label: Int = 0

    /**
     * Every constructor value is passed through unchanged, so the new instance repeats the same
     * import and only the completion differs.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val job = PlaylistImportJob(
            type, url, syncManager, existingId, name, includeLive, includeVod, categoryFilter,
            preferM3uLogos, isBackground, epgUrl, username, password, interval, offset, useProviderEpg,
            playlistInterval, completion as Continuation<Any?>
        )
        // The value passed to create is the lambda's CoroutineScope receiver, kept here for the
        // body to read.
        job.savedRef0 = value
        return job
    }

    /**
     * Because each run gets a new instance from create, the label and saved fields of one run stay
     * separate from any other run.
     */
    override fun invoke(p1: kotlinx.coroutines.CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as PlaylistImportJob).invokeSuspend(Unit)
    }

    companion object {
        @JvmStatic
        fun normalizeLowercase(s: String): String {
            // Locale.ROOT keeps the lowercasing independent of the device's default locale, so the
            // same input always gives the same key.
            return s.trim().lowercase(Locale.ROOT)
        }

        @JvmStatic
        fun matchesAnyIgnoreCase(
            s: String,
            list: List<String>
        ): Boolean {
            // An empty list means no filter is set, so every string matches.
            if (list.isEmpty()) return true
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // This is a substring match that ignores case, so "Sports HD" matches an entry
                // "sport".
                if (s.contains(item, true)) {
                    return true
                }
            }

            return false
        }

        @JvmStatic
        fun matchesGroupFilter(
            groupFilter: List<String>,
            channel: Channel
        ): Boolean {
            // When no filter is configured, every channel passes.
            if (groupFilter.isEmpty()) return true

            // Direct group match
            for (filterGroup in groupFilter) {
                // The checks run in order (group, then country, then language), and the first hit
                // returns true.
                if (channel.group.contains(filterGroup, true)) {
                    return true
                }
            }

            // Country match
            val country = channel.tvgCountry
            if (!country.isNullOrEmpty()) {
                // Country may list several codes. For example, "US; UK" splits to "US" and " UK",
                // which become "us" and "uk" below, so the filter "UK" matches.
                val countries = country.split(";", ",")
                val normalizedCountries = countries.map { it.trim().lowercase(Locale.ROOT) }
                for (filterGroup in groupFilter) {
                    // Both sides are lowercased here, so the case-sensitive contains behaves as a
                    // case-insensitive match.
                    if (!normalizedCountries.any { it.contains(filterGroup.lowercase(Locale.ROOT), false) }
                    ) continue
                    return true
                }
            }

            // Language match
            val lang = channel.tvgLanguage
            // Languages get the same split, trim and lowercase as countries, so "eng,fra" matches
            // the filter "FR".
            if (!lang.isNullOrEmpty()) {
                val languages = lang.split(";", ",")
                val normalizedLanguages = languages.map { it.trim().lowercase(Locale.ROOT) }
                for (filterGroup in groupFilter) {
                    if (!normalizedLanguages.any { it.contains(filterGroup.lowercase(Locale.ROOT), false) }
                    ) continue
                    return true
                }
            }

            // This is reached only when no group, country or language value contains any filter
            // entry.
            return false
        }
    }
}
