/*
 * Rebuilds the EPG index from the binary cache. Any failure is swallowed and logged as a warning
 * only when support logging is active.
 */
package unnamed

import android.content.Context

suspend fun EpgBackgroundBuild(context: Context)
{
    runCatching {
        EpgCacheStore.rebuildIndexFromBin(context)
    }.onFailure { t ->
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'W',
                "DASH_DEBUG_EPG",
                LogUtils.concat("[EPG] Idx-Background-Build fehlgeschlagen: ", t.message)
            )
        }
    }
}
