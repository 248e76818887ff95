/*
 * Deletes the profile by the held UserProfile's profileId through ProfileDeleter2 and returns that
 * call's result unchanged.
 */
package unnamed

import android.content.Context

/** Löscht ein UserProfile. */
internal class LoadProfile(
    private val context: Context,
    private val profile: UserProfile
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return ProfileDeleter2.deleteProfile(context, profile.profileId)
    }
}
