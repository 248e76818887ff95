package unnamed;

import com.drasatix.player.MainActivity;

/**
 * Kinds 0 and 1 run their work on the UI thread through runOnUiThread. Any other kind starts
 * playback at once, on the calling thread.
 */
public final class ActivityCallback implements kotlin.jvm.functions.Function3 {
    public final int kind;
    public final MainActivity activity;

    public ActivityCallback(int i, MainActivity mainActivity) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // unnamed.kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                boolean z = ((Boolean) obj).booleanValue();
                String string = (String) obj2;
                kotlin.jvm.functions.Function2 suspendFunction2 = (kotlin.jvm.functions.Function2) obj3;
                this.activity.runOnUiThread(new UpdateCheckTask(z, string, suspendFunction2, this.activity));
                return UnitValue.INSTANCE;
            case 1:
                String p1 = (String) obj;
                String p0 = (String) obj2;
                long p2 = ((Long) obj3).longValue();
                // The first two arguments reach the task in swapped order: the second argument
                // comes first.
                this.activity.runOnUiThread(new UiMessageTask(this.activity, p0, p1, p2));
                return UnitValue.INSTANCE;
            default:
                Channel channel = (Channel) obj;
                boolean z2 = ((Boolean) obj2).booleanValue();
                boolean z3 = ((Boolean) obj3).booleanValue();
                PlaybackManager2 playbackManager2 = this.activity.streamManager;
                if (playbackManager2 == null) {
                    playbackManager2 = null;
                }
                // A null streamManager is passed through unchanged.
                PlaybackManager2.playWithDefaults(playbackManager2, channel, z2, z3, 8);
                return UnitValue.INSTANCE;
        }
    }
}
