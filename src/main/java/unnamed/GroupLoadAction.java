package unnamed;

import com.drasatix.player.MainActivity;

/**
 * Deferred action: branch 0 plays the channel with a title, any other value only shows the title.
 * Each starts a coroutine on the activity's scope.
 */
public final class GroupLoadAction implements InjectionProvider {
    public GroupLoadAction(MainActivity mainActivity, Channel channel, String str, int i) {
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
                CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(mainActivity), null, new PlayChannelWithTitle(mainActivity, channel, str, null), 3);
                return UnitValue.INSTANCE;
            default:
                int i2 = MainActivity.instanceCount;
                CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(mainActivity), null, new ChannelTitleShower(mainActivity, channel, str, null), 3);
                return UnitValue.INSTANCE;
        }
    }

    public final int branch;
    public final MainActivity activity;
    public final Channel item;
    public final String group;
}
