package unnamed;

import com.drasatix.player.MainActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Starts or stops the recording of a channel (record key, guarded by guardLocalTarget). The toggle
 * itself runs in the activity's scope, so it ends with the activity.
 */
public final class RecordToggleAction implements Runnable {
    public final MainActivity activity;
    public final Channel channel;
    public final String title;
    public final int kind;

    public RecordToggleAction(MainActivity activity, Channel channel, String title, int kind) {
        this.activity = activity;
        this.channel = channel;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RecordingManager manager = activity.sessionGuard;
        if (manager == null || channel == null) {
            return;
        }
        String name = title != null ? title : channel.name;
        BuildersKt.launch(activity.getLifecycleScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, cont) -> manager.toggleRecording(channel, name, cont));
    }
}
