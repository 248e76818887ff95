/*
 * Handles TextView editor actions in one of three ways chosen by kind. Kinds 0 and 1 treat Done or
 * an Enter press as a request to refresh SettingsScreen values, each gated by its own setting, and
 * never consume the event. Any other kind passes the field's text to a TextCallback.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (this.kind) {
            case 0:
                // Here 6 is EditorInfo.IME_ACTION_DONE, 66 is KeyEvent.KEYCODE_ENTER and 0 is
                // KeyEvent.ACTION_DOWN; returning false lets the TextView's default handling still
                // run.
                if (actionId == 6 || (event != null && event.getKeyCode() == 66 && event.getAction() == 0)) {
                    SettingsScreen settingsScreen = (SettingsScreen) this.target;
                    if (settingsScreen.settingsStore.isCleanNamesEnabled()) {
                        settingsScreen.onValuesChanged.invoke();
                    }
                }
                return false;
            case 1:
                if (actionId == 6 || (event != null && event.getKeyCode() == 66 && event.getAction() == 0)) {
                    SettingsScreen settingsScreen2 = (SettingsScreen) this.target;
                    AppSettings appSettings = settingsScreen2.settingsStore;
                    if (appSettings.prefs.getBoolean(appSettings.keyLiveRadarEnabled, false)) {
                        settingsScreen2.onValuesChanged.invoke();
                    }
                }
                return false;
            default:
                // Any key event other than a press, such as the Enter release, is consumed without
                // firing, so one key press sends the text once.
                if (event != null && event.getAction() != 0) {
                    return true;
                }
                // 0 is IME_NULL, which Android passes for Enter key events; 3, 5 and 6 are the
                // search, next and done actions.
                if (actionId == 0 || actionId == 3 || actionId == 5 || actionId == 6) {
                    ((TextCallback) this.target).invoke(v.getText().toString());
                    return true;
                }
                return false;
        }
    }
}
