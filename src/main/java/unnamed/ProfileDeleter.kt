package unnamed

import android.content.Context
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun deleteProfileAsync(context: Context, onChanged: () -> Unit, profile: UserProfile) {
    withContext(Dispatchers.IO) {
        val db = AppDatabase.getDatabase(context)
        // Favorites are deleted before the profile row, so none are left referring to a removed
        // profile.
        db.profileFavoriteDao().deleteAllForProfile(profile.profileId)
        db.userProfileDao().deleteProfile(profile)
    }
    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PROFILES", "[Management] Profil gelöscht (lifecycleScope): id=${profile.profileId} '${profile.name}'")
    // Runs after the IO block has finished, so the callback sees the deletion.
    onChanged.invoke()
}
