package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener of the EPG retention spinner (kind 0, the only kind SettingsScreenBinder attaches).
 * The spinner lists 0..7 days, so the position is the number of days kept. Selections made while
 * the screen sets its controls itself (suppressListeners) are ignored.
 */
public final class SettingsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final SettingsScreen screen;

    public SettingsItemSelectedListener(int kind, SettingsScreen screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        SettingsScreen screen = this.screen;
        if (screen.suppressListeners) {
            return;
        }
        AppSettings store = screen.settingsStore;
        if (position != store.getEpgRetentionDays()) {
            store.prefs.edit().putInt(store.keyEpgRetentionDays, position).apply();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
