/*
 * Deletes a user profile on the IO dispatcher. Back on the caller's context, it then logs the
 * removal and invokes onChanged, only after the deletion has finished.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteProfileAsync(context: Context, onChanged: ThunkSupplier, profile: UserProfile) {
    withContext(Dispatchers.IO) {
        // Removes the profile row and its per-profile data (see ProfileDeleter2).
        ProfileDeleter2.deleteProfile(context, profile.profileId)
    }
    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PROFILES", "[Management] Profil gelöscht (lifecycleScope): id=${profile.profileId} '${profile.name}'")
    onChanged.invoke()
}
