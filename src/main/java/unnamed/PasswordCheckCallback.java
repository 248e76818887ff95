/*
 * Checks a PIN entered in a kids-mode dialog. Mode 0 turns kids mode off on a match: it clears the
 * active flag, removes the stored PIN, refreshes the settings UI and closes with FALSE. Any other
 * mode turns kids mode on on a match, shows a confirmation toast and closes with TRUE. A mismatch
 * in either mode only shows the wrong-PIN toast and leaves settings unchanged.
 */
package unnamed;

import android.content.Context;

import com.drasatix.player.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class PasswordCheckCallback implements ValueFunction {
    public final int mode;
    public final String expectedPin;
    public final SettingsScreen callback;

    public PasswordCheckCallback(String str, SettingsScreen settingsScreen, int i) {
        this.mode = i;
        this.expectedPin = str;
        this.callback = settingsScreen;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        String pin = (String) obj;
        switch (i) {
            case 0:
                String expected = this.expectedPin;
                boolean pinMatches;
                // When both strings exist, their UTF-8 bytes are compared with
                // MessageDigest.isEqual. If either is null, == makes them match only when both are
                // null.
                if (pin != null && expected != null) {
                    Charset charset = kotlin.text.Charsets.UTF_8;
                    // constant-time comparison of the entered PIN
                    pinMatches = MessageDigest.isEqual(pin.getBytes(charset), expected.getBytes(charset));
                } else {
                    pinMatches = pin == expected;
                }
                SettingsScreen settingsScreen = this.callback;
                if (pinMatches) {
                    settingsScreen.settingsStore.setKidsModeActive(false);
                    // The stored PIN is removed after the flag is cleared, so no old PIN remains
                    // in the preferences once kids mode is off.
                    settingsScreen.settingsStore.prefs.edit().remove(settingsScreen.settingsStore.keyKidsModePin).apply();
                    settingsScreen.updateKidsModeUi();
                    // The UI is refreshed before onClose runs, so the screen already shows kids
                    // mode off when the dialog closes.
                    settingsScreen.onClose.invoke(Boolean.FALSE);
                } else {
                    AppUtils3.showToast(settingsScreen.context, settingsScreen.context.getString(R.string.kids_mode_wrong_pin));
                }
                return UnitValue.INSTANCE;
            default:
                String expected2 = this.expectedPin;
                boolean pinMatches2;
                // A null entry matches only a null expected PIN; otherwise the bytes are compared
                // as in mode 0.
                if (pin != null) {
                    Charset charset2 = kotlin.text.Charsets.UTF_8;
                    pinMatches2 = MessageDigest.isEqual(pin.getBytes(charset2), expected2.getBytes(charset2));
                } else {
                    pinMatches2 = pin == expected2;
                }
                SettingsScreen settingsScreen2 = this.callback;
                if (pinMatches2) {
                    settingsScreen2.settingsStore.setKidsModeActive(true);
                    settingsScreen2.updateKidsModeUi();
                    AppUtils3.showToast(settingsScreen2.context, settingsScreen2.context.getString(R.string.kids_mode_is_active_toast));
                    // The close callback receives TRUE here and FALSE in the disabling branch,
                    // telling the two outcomes apart.
                    settingsScreen2.onClose.invoke(Boolean.TRUE);
                } else {
                    AppUtils3.showToast(settingsScreen2.context, settingsScreen2.context.getString(R.string.kids_mode_wrong_pin));
                }
                return UnitValue.INSTANCE;
        }
    }
}
