/*
 * A thunk built for one channel and one EPG entry together with a reference time. Kind 0 either
 * schedules a recording ahead of the entry's start or starts a ChannelEpgLoader coroutine, and
 * kind 1 opens the reminder dialog. The two constructors take the same values in different orders,
 * and the constructor used decides the kind.
 */
package unnamed;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

public final class RecordingScheduler implements ThunkSupplier {

    public final int          kind;
    public final MainActivity activity;
    public final Channel      item;
    public final EpgEntry    schedule;
    public final long         nowMillis;

    public RecordingScheduler(EpgEntry epgEntry2, long j, MainActivity mainActivity, Channel channel) {
        this.kind = 0;
        this.schedule = epgEntry2;
        this.nowMillis = j;
        this.activity  = mainActivity;
        this.item = channel;
    }

    public RecordingScheduler(MainActivity mainActivity, Channel channel, EpgEntry epgEntry2, long j) {
        this.kind = 1;
        this.activity  = mainActivity;
        this.item = channel;
        this.schedule = epgEntry2;
        this.nowMillis = j;
    }

    @Override // ThunkSupplier
    public final Object invoke() {
        int i = this.kind;
        Object obj = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                // The delay ends 10000 before the entry's start. Example: a start of 100000 and a
                // now of 50000 give 40000, which is positive, so a recording is scheduled. A start
                // within 10000 of now, or one already past, goes to the else branch.
                long delayMillis = this.schedule.start - this.nowMillis - 10000;
                if (delayMillis > 0) {
                    RecordingManager recordingManager = this.activity.sessionGuard;
                    recordingManager.scheduleRecording(this.item, this.schedule.title, this.schedule.start, delayMillis, null);
                    AppUtils3.showToast(this.activity, this.activity.getString(R.string.record_scheduled, this.schedule.title));
                } else {
                    MainActivity mainActivity = this.activity;
                    ChannelEpgLoader channelEpgLoader = new ChannelEpgLoader(this.activity, this.item, this.schedule);
                    CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(mainActivity), null, (scope, continuation) -> channelEpgLoader.run((kotlin.coroutines.Continuation) continuation), 3);
                }
                return obj;
            default:
                EpgDetailController epgDetailController2 = this.activity.epgRepository;
                // Passes the stored reference time on to the dialog unchanged.
                epgDetailController2.showReminderDialog(this.item, this.schedule, this.nowMillis);
                return obj;
        }
    }
}
