package unnamed;

import com.drasatix.player.MainActivity;

/**
 * Deferred action: toggles the recording of the channel under the given title (branch 0 through
 * playChannelWithTitle, any other value through toggleRecordingFor). Each starts a coroutine on
 * the activity's scope.
 */
public final class RecordToggleAction implements ThunkSupplier {
    public RecordToggleAction(MainActivity mainActivity, Channel channel, String str, int i) {
        this.branch = i;
        this.activity = mainActivity;
        this.item = channel;
        this.group = str;
    }

    /**
     * Returns as soon as the coroutine is started, without waiting for it to finish.
     */
    @Override
    public final Object invoke() {
        String str = this.group;
        Channel channel = this.item;
        MainActivity mainActivity = this.activity;
        switch (this.branch) {
            case 0:
                int i = MainActivity.instanceCount;
                CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(mainActivity), null, (scope, c) -> PlayChannelWithTitleKt.playChannelWithTitle(mainActivity, channel, str, c), 3);
                return UnitValue.INSTANCE;
            default:
                int i2 = MainActivity.instanceCount;
                CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(mainActivity), null, (scope, c) -> ChannelTitleShowerKt.toggleRecordingFor(mainActivity, channel, str, c), 3);
                return UnitValue.INSTANCE;
        }
    }

    public final int branch;
    public final MainActivity activity;
    public final Channel item;
    public final String group;
}
