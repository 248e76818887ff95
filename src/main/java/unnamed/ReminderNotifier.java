package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.drasatix.player.R;

/**
 * Shows the notification of a programme reminder when its alarm fires: the programme title, the
 * channel name, and a tap that opens the app with the channel id as the extra
 * "reminder_channel_id". Each reminder id gets its own notification.
 */
public final class ReminderNotifier {
    public static final ReminderNotifier INSTANCE = new ReminderNotifier();

    /** Id of the notification channel for reminders. */
    public static final String CHANNEL_ID = "reminders";

    private ReminderNotifier() {
    }

    public final void handleReminder(Context context, String reminderId, long channelId, String channelName, String title) {
        NotificationManager manager = (NotificationManager) context.getSystemService(NotificationManager.class);
        if (manager == null) {
            return;
        }
        // Creating an existing channel again changes nothing, so this is safe on every reminder.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.erinnerung), NotificationManager.IMPORTANCE_HIGH);
        manager.createNotificationChannel(channel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title.isEmpty() ? context.getString(R.string.erinnerung) : title)
                .setContentText(channelName)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.putExtra("reminder_channel_id", channelId);
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent open = PendingIntent.getActivity(context, reminderId.hashCode(), launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(open);
        }
        manager.notify(reminderId.hashCode(), builder.build());
        if (DebugLog.isEnabled()) {
            DebugLog.log('D', "DASH_DEBUG_REMINDER", "Erinnerung angezeigt: " + title + " (" + channelName + ")");
        }
    }
}
