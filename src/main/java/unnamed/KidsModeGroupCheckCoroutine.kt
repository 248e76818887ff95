package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R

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
