package unnamed;

import com.drasatix.player.MainActivity;

import java.util.List;

/**
 * Posted by EpgCollectorCallback after a new upcoming list was applied: brings the row chosen there
 * (the programme airing now, else the next one, else the first entry) into view. While input is
 * suspended the list is left where it is.
 */
public final class EpgFocusRunnable implements Runnable {
    public final MainActivity activity;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MainActivity player;
    public final List list;
    public final long baseTime;
    public final MutableInt target;

    public EpgFocusRunnable(MainActivity activity, kotlinx.coroutines.CoroutineScope scope, MainActivity player, List list, long baseTime, MutableInt target) {
        this.activity = activity;
        this.scope = scope;
        this.player = player;
        this.list = list;
        this.baseTime = baseTime;
        this.target = target;
    }

    @Override
    public final void run() {
        int position = target.element;
        if (activity.inputSuspended || activity.binding == null || position < 0 || position >= list.size()) {
            return;
        }
        activity.binding.upcomingEpgList.scrollToPosition(position);
    }
}
