package unnamed;

import android.widget.CompoundButton;

/**
 * Listener of the Smart Radar switch (kind 1, the only kind SettingsScreenBinder attaches): stores
 * live_radar_enabled and notifies onValuesChanged so the radar starts or stops. Changes made while
 * the screen sets its controls itself (suppressListeners) are ignored.
 */
public final class SharedCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingsScreen screen;

    public SharedCheckedListener(int kind, SettingsScreen screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SettingsScreen screen = this.screen;
        if (screen.suppressListeners) {
            return;
        }
        AppSettings store = screen.settingsStore;
        store.prefs.edit().putBoolean(store.keyLiveRadarEnabled, isChecked).apply();
        screen.onValuesChanged.invoke();
    }
}
