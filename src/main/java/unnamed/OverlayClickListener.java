package unnamed;

import android.view.View;

/**
 * Click listener of two quick-action buttons, chosen by kind.
 * 6 (AppSettings, PlayerOverlayBinding, BackgroundListener): the live-sport button switches
 * live-sport mode and lets the callback bring the button and the overlay up to date.
 * 7 (PlayerOverlayBinding, EpgLoader, SettingsActionHandler): the sleep button opens the sleep timer
 * dialog; the chosen minutes go to the handler.
 */
public final class OverlayClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object callback;
    public final int kind;

    public OverlayClickListener(Object first, Object second, Object callback, int kind) {
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 6) {
            AppSettings settings = (AppSettings) this.first;
            boolean enabled = !settings.isLiveSportMode();
            settings.prefs.edit().putBoolean(settings.keyLiveSportMode, enabled).apply();
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PLAYER", "[LiveSport] mode=" + enabled);
            }
            ((ThunkSupplier) this.callback).invoke();
        } else {
            // No timer is running when the dialog is opened from here, so nothing remains.
            ((EpgLoader) this.second).showSleepTimerDialog((ValueFunction) this.callback, 0L);
        }
    }
}
