/*
 * Passes the existing profile's id and the context to ProfileDeleter2.load and returns its
 * nullable Triple unchanged.
 */
package unnamed

import android.content.Context

// --- DATA LOADER ---
private suspend fun ProfileManagerViewModel.profileDataLoader(context: Context, existingProfile: UserProfile): Triple<String, String, Boolean>? {
    val profileId = existingProfile.profileId
    return ProfileDeleter2.load(context, profileId)
}
