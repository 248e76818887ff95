package unnamed;

import android.widget.CompoundButton;
import android.widget.Spinner;

import java.util.List;

/**
 * Listener of the timeouts master switch (kind 1): stores the switch state and enables or dims the
 * timeout spinners to match.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final SettingsScreen screen;
    public final List<Spinner> spinners;
    public final int kind;

    public CheckedChangeHandler(SettingsScreen screen, List spinners, int kind) {
        this.screen = screen;
        this.spinners = spinners;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppSettings store = screen.settingsStore;
        store.prefs.edit().putBoolean(store.keyTimeoutsMasterEnabled, isChecked).apply();
        AppUtils3.setPanelsEnabled(spinners, screen, isChecked);
        screen.onValuesChanged.invoke();
    }
}
