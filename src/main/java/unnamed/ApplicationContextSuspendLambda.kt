package unnamed

import android.app.Application

// Loads the program cache for the given application context.
suspend fun applicationContextSuspendLambda(context: Application) = EpgCacheStore.loadProgramCache(context)
