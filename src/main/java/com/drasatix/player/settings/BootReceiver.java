package com.drasatix.player.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppUtil;
import unnamed.DebugLog;

/**
 * Declared in the manifest for BOOT_COMPLETED: after the device has booted, the app is started
 * through its launcher entry (terms gate and activation check included) when the setting
 * "auto_start_boot" (the autostart switch, on by default) allows it.
 */
public final class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        if (!context.getSharedPreferences("iptv_player_prefs", Context.MODE_PRIVATE).getBoolean("auto_start_boot", true)) {
            return;
        }
        // The keep-alive service holds the process over standby (while on external power).
        AppUtil.ensureRunning(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(launch);
        } catch (Throwable t) {
            if (DebugLog.isEnabled()) {
                DebugLog.log('W', "DASH_DEBUG_SETTINGS", "BootReceiver: Autostart fehlgeschlagen: " + t.getMessage());
            }
        }
    }
}
