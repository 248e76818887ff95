/*
 * Wraps one EPG action on a channel and programme entry as a ThunkSupplier so it can be handed
 * over and run later. The int passed in picks the action, and invoke returns UnitValue.INSTANCE
 * either way.
 */
package unnamed;

import com.drasatix.player.MainActivity;

public final class ActivityActionTask implements ThunkSupplier {
    public final int $r8$classId;
    public final Channel request;
    public final MainActivity activity;
    public final EpgEntry target;

    public ActivityActionTask(MainActivity mainActivity, Channel channel, EpgEntry entry, int i) {
        this.$r8$classId = i;
        this.activity = mainActivity;
        this.request = channel;
        this.target = entry;
    }

    @Override
    public final Object invoke() {
        int i = this.$r8$classId;
        MainActivity mainActivity = this.activity;
        Channel channel = this.request;
        // Id 0 shows the reminder dialog with the activity's last sync time; any other id goes to
        // AppUtils3.startCatchup.
        switch (i) {
            case 0:
                // The repository and playlistTimeshiftMs are read from the activity when invoke
                // runs, not when the task is built, so later changes to them are seen.
                EpgDetailController epgDetailController = mainActivity.epgRepository;
                if (epgDetailController == null) epgDetailController = null;
                epgDetailController.showReminderDialog(channel, this.target, mainActivity.playlistTimeshiftMs);
                return UnitValue.INSTANCE;
            default:
                AppUtils3.startCatchup(mainActivity, channel, this.target);
                return UnitValue.INSTANCE;
        }
    }
}
