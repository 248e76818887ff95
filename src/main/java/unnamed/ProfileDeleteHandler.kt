/*
 * Invokes LoadProfile for the profile on the IO dispatcher, then calls onChanged on the main
 * thread. Any Throwable from either step is logged with its stack trace when debug logging is
 * active and is shown as an error toast on the main thread.
 */
package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProfileDeleteHandler(
    appContext: Context, profile: UserProfile,
    onChanged: ThunkSupplier
) {
    try {
        withContext(Dispatchers.IO) { LoadProfile(appContext, profile).invoke() }
        // UI refresh on Main
        withContext(Dispatchers.Main) { onChanged.invoke() }
    } catch (e: Throwable) {
        if (DebugLog.isActive()) {
            DebugLog.log('E', "DASH_DEBUG_PROFILES",
                "[ProfileEdit] deleteProfile FEHLER: ${e.javaClass.simpleName}: ${e.message}\n${Log.getStackTraceString(e)}")
        }
        withContext(Dispatchers.Main) { ProfileDeleteErrorToastCoroutine(appContext, e).run() }
    }
}
