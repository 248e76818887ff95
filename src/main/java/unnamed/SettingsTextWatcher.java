package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores a settings text field as it is typed. kind 0: the global logo path field
 * (AppSettings.setGlobalLogoPath trims it); any other kind: the Smart Radar keywords field
 * (live_radar_keywords; the radar reloads on the editor's Done action, see EditorActionHandler
 * kind 1). Text set while the screen fills its controls itself (suppressListeners) is not stored.
 */
public final class SettingsTextWatcher implements TextWatcher {
    public final SettingsScreen screen;
    public final int kind;

    public SettingsTextWatcher(SettingsScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        SettingsScreen screen = this.screen;
        if (screen.suppressListeners || editable == null) {
            return;
        }
        AppSettings store = screen.settingsStore;
        switch (this.kind) {
            case 0:
                store.setGlobalLogoPath(editable.toString());
                return;
            default:
                store.prefs.edit().putString(store.keyLiveRadarKeywords, editable.toString()).apply();
        }
    }
}
