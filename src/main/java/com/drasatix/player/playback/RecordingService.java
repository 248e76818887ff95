/*
 * Foreground service that keeps an active recording visible to the user. start() sends a title in
 * the intent, onCreate registers a low-importance notification channel, and onStartCommand builds
 * an ongoing notification and promotes the service to the foreground. stop() ends the service.
 * Binding is not supported, and the system is not asked to restart the service after it is killed.
 */
package com.drasatix.player.playback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.drasatix.player.R;

import unnamed.CryptoProviderUtil;
import unnamed.PlatformCompat2;
import unnamed.SupportLogger;
import unnamed.TextAndLayoutHelper;

public final class RecordingService extends Service {
    public static final int DEFAULT_STATE;
    private static final int NOTIFICATION_ID = 1001;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Starts the service in the foreground with title shown in its notification.
     */
    public static void start(Context context, String title) {
        // The title travels as the "TITLE" extra that onStartCommand reads back.
        Intent intent = new Intent(context, RecordingService.class);
        intent.putExtra("TITLE", title);
        // startForegroundService obliges the service to enter the foreground soon after starting,
        // which onStartCommand does on every start.
        ContextCompat.startForegroundService(context, intent);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, RecordingService.class));
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started and stopped.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // This channel id must match the one given to the NotificationCompat.Builder in
        // onStartCommand, or the notification has no valid channel. Creating a channel that
        // already exists is allowed by NotificationManager.
        NotificationChannel channel = new NotificationChannel(
                "RecordingServiceChannel",
                getString(R.string.erinnerung),
                NotificationManager.IMPORTANCE_LOW
        );
        channel.setDescription(getString(R.string.app_name));
        NotificationManager manager = (NotificationManager) getSystemService(NotificationManager.class);
        manager.createNotificationChannel(channel);
        SupportLogger helper = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            helper.log('D', "DASH_DEBUG_PVR", "[Service] onCreate — Notification-Channel erstellt");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SupportLogger helper = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            helper.log('D', "DASH_DEBUG_PVR", "[Service] onDestroy — Foreground-Service beendet");
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or a missing extra falls back to the app name, so the notification
        // always has a title.
        String title = (intent != null) ? intent.getStringExtra("TITLE") : null;
        if (title == null) {
            title = getString(R.string.app_name);
        }
        SupportLogger helper = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            TextAndLayoutHelper.logConcat("[Service] onStartCommand — Foreground-Service für '", title, "' wird gestartet", 'D', "DASH_DEBUG_PVR");
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "RecordingServiceChannel");
        builder.setContentText(getString(R.string.rec_status_active));
        // The title is formatted into the R.string.kanal pattern, and setOngoing keeps the user
        // from swiping the notification away.
        builder.setContentTitle(getString(R.string.kanal, title));
        builder.setSmallIcon(R.mipmap.ic_launcher_round);
        builder.setOngoing(true);
        Notification notification = builder.build();

        try {
            int sdk = Build.VERSION.SDK_INT;
            // On SDK 34 and above, promotion goes through PlatformCompat2.promoteToForeground;
            // older releases call startForeground with NOTIFICATION_ID 1001.
            if (sdk >= 34) {
                PlatformCompat2.promoteToForeground(this, notification);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
            if (SupportLogger.isActive()) {
                helper.log('D', "DASH_DEBUG_PVR", "[Service] ✅ startForeground erfolgreich (SDK " + sdk + ")");
            }
            // START_NOT_STICKY means that once the process is killed, the service stays stopped
            // until start() is called again.
            return START_NOT_STICKY;
        } catch (Exception e) {
            SupportLogger helper2 = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                String message = CryptoProviderUtil.concat("[Service] ❌ startForeground fehlgeschlagen: ", e.getMessage());
                String trace = CryptoProviderUtil.concat("\n", Log.getStackTraceString(e));
                CryptoProviderUtil.logWithSuffix(message, trace == null ? "" : trace, 'E', "DASH_DEBUG_PVR");
            }
            // The exception is logged and then rethrown, so a failed foreground promotion still
            // propagates to the system.
            throw e;
        }
    }
}
