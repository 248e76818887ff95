/*
 * Turns a reminder-fire broadcast into a call to ReminderNotifier.INSTANCE.handleReminder, passing
 * the reminder id, channel id, channel name and title read from the intent extras. Broadcasts with
 * another action, or without a reminder id, are ignored.
 */
package com.drasatix.player.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import unnamed.DebugLog;
import unnamed.LogWriter;
import unnamed.ReminderNotifier;

public final class ReminderReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!Objects.equals(intent.getAction(), "com.drasatix.player.action.REMINDER_FIRE")) {
            return;
        }
        try {
            String reminderId = intent.getStringExtra("reminder_id");
            if (reminderId == null) {
                return;
            }
            // -1 stands for a missing channel id.
            long longExtra = intent.getLongExtra("reminder_channel_id", -1L);
            String channelName = intent.getStringExtra("reminder_channel_name");
            // Name and title fall back to empty strings, so handleReminder never receives null for
            // them.
            String title = "";
            if (channelName == null) {
                channelName = "";
            }
            String titleExtra = intent.getStringExtra("reminder_title");
            if (titleExtra != null) {
                title = titleExtra;
            }
            ReminderNotifier.INSTANCE.handleReminder(context, reminderId, longExtra, channelName, title);
        } catch (Throwable e) {
            if (DebugLog.isEnabled()) {
                LogWriter.logMessage("ReminderReceiver fehlgeschlagen: ", e.getMessage(), 'W', "DASH_DEBUG_REMINDER");
            }
        }
    }
}
