package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener of the history size spinner. Its positions are the sizes 5, 10, 20, 30, 50, 75 and 100
 * that the playlist names panel lists (ActionClickListener2 action 0); the size is stored per
 * profile, under the key getHistoryMaxEntries reads. Selections made while the screen sets its
 * controls itself (suppressListeners) are ignored.
 */
public final class SecondaryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private static final int[] SIZES = {5, 10, 20, 30, 50, 75, 100};

    public final SettingsScreen screen;

    public SecondaryItemSelectedListener(SettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        SettingsScreen screen = this.screen;
        if (screen.suppressListeners || position < 0 || position >= SIZES.length) {
            return;
        }
        AppSettings store = screen.settingsStore;
        store.prefs.edit().putInt(store.profileKey(store.keyHistoryMaxEntries), SIZES[position]).apply();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
