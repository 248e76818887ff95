package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.Map;

public final class KeyBindingSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final Object keyMap;
    public final SettingsScreen settingsScreen;
    public final KeyBindings keyBindings;

    public KeyBindingSpinnerListener(SettingsScreen settingsScreen, Map map, KeyBindings keyBindings) {
        this.settingsScreen = settingsScreen;
        this.keyMap = map;
        this.keyBindings = keyBindings;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // Nothing happens during updates made in code, for views that are not Spinners, or for
        // spinners that have no key in keyMap.
        if (this.settingsScreen.suppressListeners) {
            return;
        }
        Spinner spinner = adapterView instanceof Spinner ? (Spinner) adapterView : null;
        if (spinner == null) {
            return;
        }
        String key = (String) ((Map) this.keyMap).get(spinner);
        if (key == null) {
            return;
        }
        // The selected position indexes KeyBindings.values, so the spinner's items must follow
        // that list's order.
        String binding = (String) KeyBindings.values.get(i);
        KeyBindings keyBindings = this.keyBindings;
        keyBindings.prefs.edit().putString(key, binding).apply();
        // The preference and the in-memory cache are written together so they stay in step.
        keyBindings.cache.put(key, binding);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
