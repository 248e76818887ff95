package unnamed;

import android.view.View;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

/**
 * UI steps of the playback error handling, run on the main thread. kind 1: a retry of the stream
 * is under way, so the loading indicator shows. kind 2 and 3 (no alternative stream was found, see
 * SurfaceCallback): the loading indicator goes and the user is told that the stream could not be
 * opened.
 */
public final class SurfaceTask implements Runnable {
    public final PlaybackManager manager;
    public final int kind;

    public SurfaceTask(PlaybackManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = manager.activity;
        if (kind == 1) {
            if (activity.binding != null) {
                activity.binding.loadingProgress.setVisibility(View.VISIBLE);
            }
            return;
        }
        activity.hideLoadingIndicator();
        activity.showNotification(activity.getString(R.string.error_opening_stream));
    }
}
