/*
 * Supplier that runs one of three actions for a PlaybackManager, chosen by i. Case 0 returns the
 * Surface behind the active PlayerView. The other ids post a SurfaceTask to the main thread and
 * return UnitValue.INSTANCE.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.media3.ui.PlayerView;

public final class SurfaceCallback implements ThunkSupplier {
    public final PlaybackManager playbackManager;
    /**
     * Fixed at construction; selects the action taken by invoke.
     */
    public final int i;

    public SurfaceCallback(PlaybackManager playbackManager, int actionId) {
        this.i = actionId;
        this.playbackManager = playbackManager;
    }

    @Override
    public final Object invoke() {
        switch (i) {
            // Returns null when there is no active player view, when its video surface view is
            // missing or not a SurfaceView, when the holder is null, or when any Throwable is
            // raised.
            case 0:
                PlaybackManager manager = playbackManager;
                Surface surface = null;
                try {
                    PlayerView playerView = manager.activity.getActivePlayerView();
                    if (playerView != null) {
                        View v = playerView.getVideoSurfaceView();
                        if (v == null) {
                            return null;
                        }
                        SurfaceView sv = (v instanceof SurfaceView) ? (SurfaceView) v : null;
                        if (sv == null) {
                            return null;
                        }
                        SurfaceHolder holder = sv.getHolder();
                        if (holder == null) {
                            return null;
                        }
                        surface = holder.getSurface();
                    }
                } catch (Throwable ignored) {
                }
                return surface;
            // Returns before the posted task runs. Id 1 posts code 3, and any id other than 0 and
            // 1 posts code 2.
            case 1:
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new SurfaceTask(playbackManager, 3));
                return UnitValue.INSTANCE;
            default:
                Handler handler2 = new Handler(Looper.getMainLooper());
                handler2.post(new SurfaceTask(playbackManager, 2));
                return UnitValue.INSTANCE;

        }
    }
}
