/*
 * Handles clicks on the settings screen by action code: 0 and 1 each open a sub-menu, and any
 * other code opens a system settings page for file access. A menu click records the item to focus,
 * refreshes the text backgrounds, shows the list, and posts a DelayedTask to that list. On the
 * settings path, a failure to start the activity is caught and only logged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsScreen host;

    public SettingsClickListener(SettingsScreen settingsScreen, int i) {
        this.action = i;
        this.host = settingsScreen;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        SettingsScreen settingsScreen = this.host;
        switch (this.action) {
            case 0:
                settingsScreen.pendingFocusView = settingsScreen.binding.videoAudioMenuItem;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                SettingsScreen.showSettingsList(settingsScreen, settingsScreen.binding.videoAudioMenu);
                // The task runs 50 ms later on the menu's view rather than at once. Cases 0 and 1
                // differ only in item, menu and task code.
                settingsScreen.binding.videoAudioMenu.postDelayed(new DelayedTask(settingsScreen, 10), 50L);
                return;
            case 1:
                settingsScreen.pendingFocusView = settingsScreen.binding.controlsNavMenuItem;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                SettingsScreen.showSettingsList(settingsScreen, settingsScreen.binding.controlsNavMenu);
                settingsScreen.binding.controlsNavMenu.postDelayed(new DelayedTask(settingsScreen, 9), 50L);
                return;
            default:
                try {
                    // From API 30 on, the all-files-access page for this package is opened. Older
                    // versions open the app-details page instead, and both are addressed by the
                    // package name.
                    if (Build.VERSION.SDK_INT >= 30) {
                        intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.setData(Uri.parse("package:" + settingsScreen.context.getApplicationContext().getPackageName()));
                    } else {
                        intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", settingsScreen.context.getPackageName(), null));
                    }
                    // A context that is not an Activity gets an extra launch flag before
                    // startActivity.
                    if (!(settingsScreen.context instanceof Activity)) {
                        intent.addFlags(268435456);
                    }
                    settingsScreen.context.startActivity(intent);
                } catch (Exception e) {
                    SupportLogger instance = SupportLogger.INSTANCE;
                    // The warning is logged only while SupportLogger is active, and a null
                    // stack-trace suffix becomes an empty string. Either way the exception is
                    // swallowed and the click simply ends.
                    if (SupportLogger.isActive()) {
                        String curryString = CryptoProviderUtil.curryString("\n", Log.getStackTraceString(e));
                        if (curryString == null) {
                            curryString = "";
                        }
                        SupportLogger.log('W', "SettingsSpinnersUI", "Konnte All-Files-Access-Settings nicht \u00f6ffnen".concat(curryString));
                        return;
                    }
                    return;
                }
        }
    }
}
