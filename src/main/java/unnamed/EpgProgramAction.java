package unnamed;

/**
 * Actions offered for a program of the EPG grid. Kind 1 shows the reminder dialog, kind 2 (the
 * constructor without a kind) opens the series-timer dialog for the program's title on its
 * channel, kind 3 starts catch-up playback of the program.
 */
public final class EpgProgramAction implements ThunkSupplier {
    public final int kind;
    public final EpgGridController controller;
    public final Channel channel;
    public final EpgEntry entry;

    public EpgProgramAction(EpgGridController controller, Channel channel, EpgEntry entry, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.channel = channel;
        this.entry = entry;
    }

    public EpgProgramAction(EpgGridController controller, EpgEntry entry, Channel channel) {
        this(controller, channel, entry, 2);
    }

    @Override
    public final Object invoke() {
        EpgGridController controller = this.controller;
        switch (kind) {
            case 1:
                controller.callbacks.showReminderDialog(channel, entry, controller.activity.playlistTimeshiftMs);
                break;
            case 2:
                // Kind 4 of the holder saves the rule through the grid's lifecycle scope.
                DialogFactory factory = new DialogFactory(controller.activity, false);
                factory.showSeriesTimerDialog(null, entry.title, channel,
                        new DocumentHolder(controller, new SeriesTimerScheduler(controller.activity), 4));
                break;
            default:
                AppUtils3.startCatchup(controller.activity, channel, entry);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
