/*
 * Keeps the app process alive as a foreground service with a minimal notification, a partial wake
 * lock and an alarm heartbeat. onCreate posts the notification and registers a ScreenOnReceiver at
 * runtime. Each onStartCommand checks AppUtil.shouldKeepAlive and either tears everything down and
 * stops, or takes the wake lock and schedules the next heartbeat 15 minutes ahead for
 * KeepAliveAlarmReceiver. ScreenOnReceiver uses this service's handler and lastScreenOnMillis to
 * throttle and delay its wake checks. onDestroy undoes the receiver, the pending handler work and
 * the wake lock.
 */
package com.drasatix.player.settings;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.drasatix.player.R;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.AppUtil;
import unnamed.DebugLog;
import unnamed.LogWriter;
import unnamed.LogFormatter;

public final class KeepAliveService extends Service {
    public static final int defaultValue;
    /**
     * Main-looper handler on which ScreenOnReceiver posts its delayed wake checks; onDestroy
     * clears them all.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds a SystemClock.elapsedRealtime value; it starts at 0 and is only written by
     * ScreenOnReceiver.
     */
    public volatile long lastScreenOnMillis;
    /**
     * Set only after registration succeeded, so onDestroy never unregisters a receiver that was
     * not registered.
     */
    public ScreenOnReceiver screenOnReceiver;
    public PowerManager.WakeLock wakeLock;

    static {
        defaultValue = 0;
    }

    // Prüft, ob der eigene Prozess gerade im Vordergrund läuft.
    public static final boolean isAppInForeground(KeepAliveService service) {
        boolean inForeground = false;
        try {
            Object systemService = service.getSystemService("activity");
            ActivityManager activityManager;
            if (systemService instanceof ActivityManager) {
                activityManager = (ActivityManager) systemService;
            } else {
                activityManager = null;
            }
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                if (processes != null && !processes.isEmpty()) {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
                    ActivityManager.RunningAppProcessInfo info;
                    do {
                        if (!iterator.hasNext()) {
                            return inForeground;
                        }
                        info = iterator.next();
                    } while (info.pid != android.os.Process.myPid() || info.importance > 100);
                    inForeground = true;
                }
            }
        } catch (Throwable unused) {
        }
        return inForeground;
    }

    public final void releaseWakeLock() {
        try {
            PowerManager.WakeLock heldLock = this.wakeLock;
            // Only a held lock is released, but the field is cleared in every case, so a later
            // onStartCommand creates a fresh lock.
            if (heldLock != null && heldLock.isHeld()) {
                PowerManager.WakeLock currentLock = this.wakeLock;
                if (currentLock != null) {
                    currentLock.release();
                }
            }
        } catch (Throwable unused) {
        }
        this.wakeLock = null;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        String channelId = "keepalive";
        if (notificationManager.getNotificationChannel(channelId) == null) {
            // Importance 1 is IMPORTANCE_MIN. With no sound, vibration or badge and secret
            // lockscreen visibility, the notification stays as quiet as possible. The channel is
            // created only once, because later calls find it by id.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "System", 1);
            notificationChannel.setDescription("");
            notificationChannel.setShowBadge(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setLockscreenVisibility(-1);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        try {
            CharSequence appLabel = getApplicationInfo().loadLabel(getPackageManager());
            Notification.Builder builder = new Notification.Builder(this, channelId).setContentTitle(appLabel)
                    .setSmallIcon(R.mipmap.ic_launcher).setOngoing(true).setShowWhen(false).setVisibility(-1);
            // If startForeground throws, the service stops itself, yet onCreate still goes on to
            // register the screen receiver.
            startForeground(7143, builder.build());
        } catch (Throwable th) {
            if (DebugLog.isEnabled()) {
                String message = LogFormatter.concat("KeepAliveService.startForeground fehlgeschlagen: ", th.getMessage());
                String details = LogFormatter.concat("\n", Log.getStackTraceString(th));
                LogWriter.logDetails(message, details != null ? details : "", 'E', "DASH_DEBUG_SETTINGS");
            }
            stopSelf();
        }
        if (this.screenOnReceiver == null) {
            ScreenOnReceiver receiver = new ScreenOnReceiver(this);
            try {
                // SCREEN_ON reaches only receivers registered at runtime, so registration happens
                // here for as long as the service lives.
                registerReceiver(receiver, new IntentFilter("android.intent.action.SCREEN_ON"));
                this.screenOnReceiver = receiver;
                if (DebugLog.isEnabled()) {
                    DebugLog.log('D', "DASH_DEBUG_SETTINGS",
                            "KeepAliveService: SCREEN_ON-Receiver registriert (Wake-Autostart)");
                }
            } catch (Throwable th2) {
                if (DebugLog.isEnabled()) {
                    LogWriter.logMessage("KeepAliveService: SCREEN_ON-Registrierung fehlgeschlagen: ", th2.getMessage(), 'W',
                            "DASH_DEBUG_SETTINGS");
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        ScreenOnReceiver registeredReceiver = this.screenOnReceiver;
        if (registeredReceiver != null) {
            try {
                unregisterReceiver(registeredReceiver);
            } catch (Throwable unused) {
            }
        }
        this.screenOnReceiver = null;
        // Drops any wake check still pending from ScreenOnReceiver, so it cannot run after the
        // service is gone.
        this.handler.removeCallbacksAndMessages(null);
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // When the conditions fail, the wake lock, the heartbeat alarm and the notification are
        // all undone before stopping (stopForeground flag 1 removes the notification). Returning 2
        // (START_NOT_STICKY) keeps the system from restarting the service.
        if (!AppUtil.shouldKeepAlive(this)) {
            if (DebugLog.isEnabled()) {
                DebugLog.log('D', "DASH_DEBUG_SETTINGS",
                        "KeepAliveService: Bedingungen nicht erfüllt (Schalter aus oder Akku-Betrieb) → stoppe");
            }
            releaseWakeLock();
            AppUtil.cancelHeartbeat(this);
            try {
                stopForeground(1);
            } catch (Throwable unused) {
            }
            stopSelf();
            return 2;
        }
        PowerManager.WakeLock currentLock = this.wakeLock;
        // A lock is created only when none is held, so repeated start commands do not stack locks.
        if (currentLock == null || !currentLock.isHeld()) {
            try {
                Object systemService = getSystemService("power");
                PowerManager powerManager = null;
                if (systemService instanceof PowerManager) {
                    powerManager = (PowerManager) systemService;
                }
                if (powerManager != null) {
                    // Level 1 is PARTIAL_WAKE_LOCK, which keeps the CPU on while the screen may
                    // turn off. The lock is not reference counted, so one release frees it however
                    // often it was acquired. It has no timeout and is held until releaseWakeLock.
                    PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(1, "DashPlayer:KeepAlive");
                    newWakeLock.setReferenceCounted(false);
                    newWakeLock.acquire();
                    this.wakeLock = newWakeLock;
                    if (DebugLog.isEnabled()) {
                        DebugLog.log('D', "DASH_DEBUG_SETTINGS", "KeepAliveService: WakeLock gehalten");
                    }
                }
            } catch (Throwable th) {
                if (DebugLog.isEnabled()) {
                    LogWriter.logMessage("KeepAliveService: WakeLock fehlgeschlagen: ", th.getMessage(), 'W',
                            "DASH_DEBUG_SETTINGS");
                }
            }
        }
        try {
            Object alarmService = getSystemService("alarm");
            AlarmManager alarmManager = null;
            if (alarmService instanceof AlarmManager) {
                alarmManager = (AlarmManager) alarmService;
            }
            if (alarmManager != null) {
                // Heartbeat in 15 Minuten
                long triggerAtMillis = System.currentTimeMillis() + 900000L;
                Intent action = new Intent(this, KeepAliveAlarmReceiver.class).setAction("com.drasatix.player.KEEPALIVE_HEARTBEAT");
                // The flags are FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE. The fixed request code 7144
                // and the same intent yield the same PendingIntent each time, so every start
                // command replaces the pending heartbeat instead of adding another.
                PendingIntent broadcast = PendingIntent.getBroadcast(getApplicationContext(), 7144, action, 201326592);
                // Type 0 is RTC_WAKEUP, and setAndAllowWhileIdle lets the alarm fire even in Doze.
                alarmManager.setAndAllowWhileIdle(0, triggerAtMillis, broadcast);
            }
        } catch (Throwable th2) {
            if (DebugLog.isEnabled()) {
                LogWriter.logMessage("KeepAliveService.scheduleHeartbeat fehlgeschlagen: ", th2.getMessage(), 'W',
                        "DASH_DEBUG_SETTINGS");
            }
        }
        if (DebugLog.isEnabled()) {
            DebugLog.log('D', "DASH_DEBUG_SETTINGS",
                    "KeepAliveService: aktiv (Foreground + WakeLock + Heartbeat) — hält Prozess über Standby");
        }
        // 1 is START_STICKY, so the system may recreate the service after killing the process.
        return 1;
    }
}
