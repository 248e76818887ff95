/*
 * Routes a three-argument callback to one of three MainActivity actions, chosen by the kind fixed
 * at construction, and always returns the Kotlin Unit value. Kinds 0 and 1 unpack either an
 * update-check result or a message, then post a task to the UI thread. Any other kind starts
 * playback of a channel at once, on the calling thread, through the activity's stream manager.
 */
package unnamed;

import com.drasatix.player.MainActivity;

public final class ActivityCallback implements kotlin.jvm.functions.Function3 {
    public final int kind;
    public final MainActivity activity;

    public ActivityCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Arguments are cast by position, so passing the wrong types for a kind throws
        // ClassCastException before any action runs.
        switch (this.kind) {
            case 0:
                boolean updateAvailable = ((Boolean) p1).booleanValue();
                String updateInfo = (String) p2;
                kotlin.jvm.functions.Function2 callback = (kotlin.jvm.functions.Function2) p3;
                this.activity.runOnUiThread(new UpdateCheckTask(updateAvailable, updateInfo, callback, this.activity));
                return UnitValue.INSTANCE;
            case 1:
                String message = (String) p1;
                String title = (String) p2;
                long durationMs = ((Long) p3).longValue();
                this.activity.runOnUiThread(new UiMessageTask(this.activity, title, message, durationMs));
                return UnitValue.INSTANCE;
            default:
                Channel channel = (Channel) p1;
                boolean restorePos = ((Boolean) p2).booleanValue();
                boolean focusPlayer = ((Boolean) p3).booleanValue();
                PlaybackManager2.playWithDefaults(this.activity.streamManager, channel, restorePos, focusPlayer, 8);
                return UnitValue.INSTANCE;
        }
    }
}
