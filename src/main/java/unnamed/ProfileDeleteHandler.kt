package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProfileDeleteHandler(
    appContext: Context, profile: UserProfile,
    onChanged: BoundedLinkedMap
) {
    try {
        // Data loading runs on IO.
        withContext(Dispatchers.IO) { ProfileDataLoader(appContext, profile).run() }
        // UI refresh on Main
        withContext(Dispatchers.Main) { NotifyChangedCoroutine(onChanged).run() }
    } catch (e: Throwable) {
        if (DebugLog.isActive()) {
            DebugLog.log('E', "DASH_DEBUG_PROFILES",
                "[ProfileEdit] deleteProfile FEHLER: ${e.javaClass.simpleName}: ${e.message}\n${Log.getStackTraceString(e)}")
        }
        withContext(Dispatchers.Main) { ProfileDeleteErrorToastCoroutine(appContext, e).run() }
    }
}
