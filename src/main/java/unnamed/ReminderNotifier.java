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

    /**
     * Sets the alarm that fires REMINDER_FIRE for a programme reminder at atMillis (wall clock),
     * so the notification comes even when the app is no longer running. The reminder id is
     * "rem_<channel id>_<programme start>"; a second reminder for the same programme replaces it.
     */
    public final void scheduleAlarm(Context context, Channel channel, EpgEntry entry, long atMillis) {
        String reminderId = "rem_" + channel.id + "_" + entry.start;
        Intent fire = new Intent("com.drasatix.player.action.REMINDER_FIRE")
                .setClass(context, com.drasatix.player.reminder.ReminderReceiver.class)
                .putExtra("reminder_id", reminderId)
                .putExtra("reminder_channel_id", channel.id)
                .putExtra("reminder_channel_name", channel.name)
                .putExtra("reminder_title", entry.title);
        PendingIntent pending = PendingIntent.getBroadcast(context, reminderId.hashCode(), fire,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        android.app.AlarmManager alarms = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms != null) {
            alarms.setAndAllowWhileIdle(android.app.AlarmManager.RTC_WAKEUP, atMillis, pending);
        }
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
