/*
 * Loads all user profiles through the AppDatabase instance for the given activity and returns the
 * DAO result.
 */
package unnamed

import com.drasatix.player.database.AppDatabase
import com.drasatix.player.profiles.ProfilePickerActivity

/**
 * Laedt alle Benutzerprofile aus der Datenbank.
 */
internal class ProfilePickerLoader2(private val activity: ProfilePickerActivity) {
    suspend operator fun invoke() =
        AppDatabase.getInstance(activity).userProfileDao().getAllUserProfiles()
}
