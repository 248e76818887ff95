/*
 * A ThunkSupplier whose invoke either confirms and schedules an EPG reminder or schedules a
 * recording, then returns the Unit value. kind records which constructor built the task. Kind 0
 * has an EpgDetailController source, and kind 1 has an EpgGridController source. timeMillis is a
 * delay for kind 0, but kind 1 compares it with the current time as an absolute moment.
 */
package unnamed;

import android.content.Context;

import com.drasatix.player.R;

import java.util.Arrays;

public final class ReminderTask implements ThunkSupplier {
    public final int kind;
    public final long timeMillis;
    public final Object source;
    public final Channel track;
    public final EpgEntry reminder;

    public ReminderTask(long timeMillis, EpgGridController epgGridController, Channel channel, EpgEntry entry) {
        this.kind = 1;
        this.timeMillis = timeMillis;
        this.source = epgGridController;
        this.track = channel;
        this.reminder = entry;
    }

    public ReminderTask(EpgDetailController controller, EpgEntry entry, long timeMillis, Channel channel) {
        this.kind = 0;
        this.source = controller;
        this.reminder = entry;
        this.timeMillis = timeMillis;
        this.track = channel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                EpgDetailController epgDetailController = (EpgDetailController) this.source;
                Context context = epgDetailController.activity;
                EpgEntry epgEntry2 = this.reminder;
                // The confirmation message includes the entry's title.
                AppUtils3.showMessage(context, context.getString(R.string.erinnerung_f_r_gespeichert, new Object[]{epgEntry2.title}));
                // HandlerTask kind 9 runs on the main handler after timeMillis. The alarm below
                // converts the same delay to wall-clock time, so a delay of 600000 ms sets it ten
                // minutes from now.
                epgDetailController.mainHandler.postDelayed(new HandlerTask(epgDetailController, this.track, epgEntry2, 9), this.timeMillis);
                // Without a channel, only the in-app reminder is posted.
                if (this.track != null) ReminderNotifier.INSTANCE.scheduleAlarm(context, this.track, epgEntry2, System.currentTimeMillis() + this.timeMillis);
                break;
            }
            default: {
                // The recording is scheduled 10 s before timeMillis. For example, a start 60 s
                // away gives a delay of 50000 ms, while a start within 10 s or already past takes
                // the else branch.
                long delayMillis = this.timeMillis - System.currentTimeMillis() - 10000L;
                EpgEntry epgEntry2 = this.reminder;
                EpgGridController epgGridController = (EpgGridController) this.source;
                Channel channel = this.track;
                if (delayMillis > 0L) {
                    RecordingManager recordingManager = epgGridController.activity.sessionGuard;
                    recordingManager.scheduleRecording(channel, epgEntry2.title, epgEntry2.start, delayMillis, null);
                    // getStringOrDefault is given a built-in format, and its %s receives the
                    // entry's title.
                    String text = epgGridController.getStringOrDefault("record_scheduled", "Geplant: %s");
                    String format = String.format(text, Arrays.copyOf(new Object[]{epgEntry2.title}, 1));
                    AppUtils3.showMessage(epgGridController.activity, format);
                } else {
                    // When no positive delay remains, a ProgramUpdateCoroutine for this channel
                    // and entry is started through CommonUtils for the activity instead of
                    // scheduling a recording.
                    CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(epgGridController.activity), null, new ProgramUpdateCoroutine(epgGridController, channel, epgEntry2, null), 3);
                }
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
