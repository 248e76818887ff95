package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun checkKidsModeGroups(activity: MainActivity, hasKidsGroups: Boolean) {
    if (hasKidsGroups) {
        // PIN laden und Dialog zeigen
        val pinPresenter = activity.dialogPresenter
        val settings = pinPresenter.settingsStore
        val storedPin = settings.prefs.getString(settings.keyKidsModePin, null)
        // With no stored PIN the dialog opens with true and action 2; otherwise the stored PIN is
        // checked by the password callback.
        if (storedPin == null) {
            pinPresenter.callbacks.showPinDialog(true, SettingsActionHandler2(pinPresenter, 2))
        } else {
            pinPresenter.callbacks.showPinDialog(false, PasswordCheckCallback(storedPin, pinPresenter, 1))
        }
    } else {
        AppUtils3.showToast(activity, activity.getString(R.string.kids_mode_no_groups_warning))
    }
}

/**
 * Kids-mode item of the settings while the mode is off (MainActionCallback 22): whether any
 * playlist allows groups for kids is read from the database, then [checkKidsModeGroups] runs on Main.
 */
fun startKidsModeActivation(activity: MainActivity) {
    activity.lifecycleScope.launch {
        val hasKidsGroups = withContext(Dispatchers.IO) {
            activity.database.playlistDao().getAllPlaylists().any { !it.allowedKidsGroups.isNullOrBlank() }
        }
        checkKidsModeGroups(activity, hasKidsGroups)
    }
}
