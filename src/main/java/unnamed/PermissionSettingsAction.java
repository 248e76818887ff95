/*
 * Opens a system settings screen for this app, chosen by action. Action 0 opens overlay
 * permission, action 1 opens the battery-optimization exemption, and any other value opens the
 * full-screen-intent screen on API 34 or later. Failures are caught and logged as warnings when
 * SupportLogger is active. In that case a toast asks the user to open settings manually. invoke
 * returns UnitValue.INSTANCE as its result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.drasatix.player.R;

public final class PermissionSettingsAction implements ThunkSupplier {
    public final int action;

    public PermissionSettingsAction(Context context, int action) {
        // The context supplies the package name, package manager, activity starts and toast
        // display for every action.
        this.action = action;
        this.context = context;
    }

    public final Context context;

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        Context context = this.context;
        switch (action) {
            case 0:
                try {
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    // A "package:" URI with this app's name makes the screen target this app.
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(268435456);
                    // resolveActivity checks whether any activity handles the intent; if none
                    // does, the app info settings open instead.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else {
                        AppUtils.openAppInfoSettings(context);
                    }
                } catch (Throwable th) {
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_SETTINGS", "openOverlaySettings fehlgeschlagen: " + th.getMessage());
                    }
                    // The toast is tried in its own try, so a toast failure does not escape the
                    // handler.
                    String string = context.getString(R.string.autostart_toast_open_settings_manually);
                    try {
                        ToastUtils.showToast(context, string);
                    } catch (Throwable unused) {
                    }
                }
                return unitValue;
            case 1:
                // Tries three screens in order: the direct exemption request, the general
                // battery-optimization list, and the app details page. Each returns after a
                // successful start; a failure or an unresolved intent falls through to the next.
                PackageManager packageManager = context.getPackageManager();
                Intent intent2 = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                intent2.setData(Uri.parse("package:" + context.getPackageName()));
                intent2.addFlags(268435456);
                // An unresolved direct request skips straight to the general list without logging.
                if (intent2.resolveActivity(packageManager) != null) {
                    try {
                        context.startActivity(intent2);
                        return unitValue;
                    } catch (Throwable th2) {
                        SupportLogger supportLogger3 = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger supportLogger4 = SupportLogger.INSTANCE;
                            SupportLogger.log('W', "DASH_DEBUG_SETTINGS", "Direct-Battery-Whitelist-Intent fehlgeschlagen: " + th2.getMessage());
                        }
                    }
                }
                Intent intent3 = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                intent3.addFlags(268435456);
                if (intent3.resolveActivity(packageManager) != null) {
                    try {
                        context.startActivity(intent3);
                        // This screen carries no package URI, so the toast is shown after it
                        // opens.
                        String string2 = context.getString(R.string.autostart_toast_find_app_in_list);
                        try {
                            ToastUtils.showToast(context, string2);
                            return unitValue;
                        } catch (Throwable unused2) {
                            return unitValue;
                        }
                    } catch (Throwable th3) {
                        SupportLogger supportLogger5 = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('W', "DASH_DEBUG_SETTINGS", "Generische Battery-Settings fehlgeschlagen: " + th3.getMessage());
                        }
                    }
                }
                // Last resort: the app's own details page
                Intent intent4 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // This last intent is not checked with resolveActivity; a failed start is handled
                // only through the exception.
                intent4.setData(Uri.parse("package:" + context.getPackageName()));
                intent4.addFlags(268435456);
                try {
                    context.startActivity(intent4);
                    String string3 = context.getString(R.string.autostart_toast_navigate_to_battery);
                    try {
                        ToastUtils.showToast(context, string3);
                        return unitValue;
                    } catch (Throwable unused3) {
                        return unitValue;
                    }
                } catch (Throwable th4) {
                    SupportLogger supportLogger7 = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        String message = "Auch App-Info fehlgeschlagen: " + th4.getMessage();
                        // Unlike the warnings above, this failure is logged at error level and
                        // includes the stack trace.
                        String detail = "\n" + Log.getStackTraceString(th4);
                        SupportLogger.log('E', "DASH_DEBUG_SETTINGS", message + (detail == null ? "" : detail));
                    }
                    String string4 = context.getString(R.string.autostart_toast_open_settings_manually);
                    try {
                        ToastUtils.showToast(context, string4);
                        return unitValue;
                    } catch (Throwable unused4) {
                        return unitValue;
                    }
                }
            default:
                // Below API 34 nothing is opened and the method just returns.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        Intent intent5 = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT");
                        intent5.setData(Uri.parse("package:" + context.getPackageName()));
                        intent5.addFlags(268435456);
                        context.startActivity(intent5);
                    } catch (Throwable th5) {
                        SupportLogger supportLogger9 = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('W', "DASH_DEBUG_SETTINGS", "openFullScreenIntentSettings fehlgeschlagen: " + th5.getMessage());
                        }
                        // Same manual-settings toast fallback as in action 0, with its own guard
                        // against toast failures.
                        String string5 = context.getString(R.string.autostart_toast_open_settings_manually);
                        try {
                            ToastUtils.showToast(context, string5);
                        } catch (Throwable unused5) {
                        }
                    }
                }
                return unitValue;
        }
    }
}
