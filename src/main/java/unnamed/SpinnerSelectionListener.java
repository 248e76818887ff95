package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Saves a spinner choice of the settings screen as soon as it is made. kind 1: the timeout
 * spinners (payload: the list of timeout values in seconds, one per position); kind 2: the global
 * text size profile (0 small, 1 medium, 2 large, 3 custom). Selections made while the screen
 * sets its controls itself (suppressListeners) are ignored.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final SettingsScreen screen;
    public final Object payload;
    public final int kind;

    public SpinnerSelectionListener(SettingsScreen screen, Object payload, int kind) {
        this.screen = screen;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (screen.suppressListeners) {
            return;
        }
        AppSettings store = screen.settingsStore;
        if (kind == 1) {
            String key = timeoutKey(parent);
            List values = (List) payload;
            if (key == null || position < 0 || position >= values.size()) {
                return;
            }
            store.prefs.edit().putInt(key, ((Number) values.get(position)).intValue()).apply();
        } else {
            if (store.prefs.getInt(store.keyTextSizeProfile, 1) == position) {
                return;
            }
            store.prefs.edit().putInt(store.keyTextSizeProfile, position).apply();
            screen.applyTextScale();
        }
        screen.onValuesChanged.invoke();
    }

    /** The preference key of a timeout spinner (the same pairs loadSettings reads). */
    private String timeoutKey(AdapterView spinner) {
        SettingsBinding b = screen.binding;
        AppSettings store = screen.settingsStore;
        if (spinner == b.overlayInfoSpinner) return store.keyOverlayTimeoutInfo;
        if (spinner == b.overlayEpgSpinner) return store.keyOverlayTimeoutEpg;
        if (spinner == b.overlayQuickSpinner) return store.keyOverlayTimeoutQuick;
        if (spinner == b.timeoutFullEpgSpinner) return store.keyTimeoutFullEpgView;
        if (spinner == b.timeoutMenuDrawerSpinner) return store.keyTimeoutMenuDrawer;
        if (spinner == b.timeoutTrackSelectionSpinner) return store.keyTimeoutTrackSelection;
        if (spinner == b.timeoutSleepTimerSpinner) return store.keyTimeoutSleepTimerDialog;
        if (spinner == b.timeoutAudioSyncSpinner) return store.keyTimeoutAudioSync;
        if (spinner == b.timeoutMeshSyncSpinner) return store.keyTimeoutMeshSync;
        if (spinner == b.timeoutAutoSwitchSpinner) return store.keyTimeoutAutoSwitch;
        if (spinner == b.timeoutRecordingSpinner) return store.keyTimeoutRecordingPrompt;
        return null;
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
