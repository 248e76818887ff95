package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Saves the settings screen whenever the user picks another value in one of its value spinners
 * (buffer, live edge, zapping mode, sizes, colors, recording target). Selections made in code
 * while suppressListeners is set are ignored. kind 1 is the only one the screen uses.
 */
public final class SettingsChangeListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final SettingsScreen screen;

    public SettingsChangeListener(int kind, SettingsScreen screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (screen.suppressListeners) {
            return;
        }
        // saveSettings notifies onValuesChanged itself.
        screen.saveSettings();
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
