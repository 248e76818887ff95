package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.drasatix.player.settings.KeepAliveAlarmReceiver;
import com.drasatix.player.settings.KeepAliveService;

/**
 * Keep-alive rules of the autostart feature: the KeepAliveService runs while the autostart switch
 * ("auto_start_boot", on by default) is on and the device is not running on battery; its
 * heartbeat alarm (request code 7144) is cancelled otherwise.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /** Autostart switch on and the device on external power (or without a battery). */
    public static boolean shouldKeepAlive(Context context) {
        if (!context.getSharedPreferences("iptv_player_prefs", Context.MODE_PRIVATE).getBoolean("auto_start_boot", true)) {
            return false;
        }
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null || !battery.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true)) {
            return true;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /** Starts the keep-alive service when it should run; otherwise stops it and its heartbeat. */
    public static void ensureRunning(Context context) {
        Intent service = new Intent(context, KeepAliveService.class);
        if (!shouldKeepAlive(context)) {
            cancelHeartbeat(context);
            context.stopService(service);
            return;
        }
        try {
            context.startForegroundService(service);
        } catch (Throwable t) {
            if (DebugLog.isEnabled()) {
                DebugLog.log('W', "DASH_DEBUG_SETTINGS", "KeepAliveService-Start fehlgeschlagen: " + t.getMessage());
            }
        }
    }

    /** Cancels the pending heartbeat alarm that KeepAliveService.onStartCommand sets. */
    public static void cancelHeartbeat(Context context) {
        Intent action = new Intent(context, KeepAliveAlarmReceiver.class).setAction("com.drasatix.player.KEEPALIVE_HEARTBEAT");
        PendingIntent pending = PendingIntent.getBroadcast(context.getApplicationContext(), 7144, action,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pending == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pending);
        }
        pending.cancel();
    }

    /**
     * The check 2.5 s after the screen came on: while keep-alive applies and the app is not in the
     * foreground, the app is brought up through its launcher entry (terms and activation gates
     * included).
     */
    public static void wakeCheck(KeepAliveService service) {
        if (!shouldKeepAlive(service) || KeepAliveService.isAppInForeground(service)) {
            return;
        }
        Intent launch = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        if (launch == null) {
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            service.startActivity(launch);
        } catch (Throwable t) {
            if (DebugLog.isEnabled()) {
                DebugLog.log('W', "DASH_DEBUG_SETTINGS", "Wake-Autostart fehlgeschlagen: " + t.getMessage());
            }
        }
    }
}
