/*
 * Attaches one PlayerAnalyticsListener to the activity's current ExoPlayer and detaches it again.
 * attachAnalytics moves the listener from a previously bound player to the current one, and
 * returns early when there is no player or the same one is already bound. detach removes the
 * listener, cancels retryRunnable on the main-thread handler and hides the stream-health pane. The
 * counters below are plain public fields with no logic here.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.concurrent.atomic.AtomicLong;

public final class PlayerAnalyticsBinder {
    public boolean attached;
    public final PlayerOverlayBinding binding;
    public final MainActivityCallback controller;
    public final Handler handler;
    public ExoPlayer player;
    public final TaskRunnable3 retryRunnable;
    public final ThunkSupplier settings;
    public final PlayerAnalyticsListener analyticsListener;
    public static final AtomicLong idCounter = new AtomicLong(0L);
    public static final HandlerHolder handlerHolder = new HandlerHolder();

    public long lastEventMs = -1;
    public long statsStartMs;
    public double averageBitrate;
    public int droppedFrames;
    public long bytesLoaded;
    public long loadTimeMs;
    public long bandwidthEstimate;
    public float frameRate;
    // Stream-health sampling state (the stats overlay, TaskRunnable3 kind 24; reset when the
    // pane is opened).
    public long startTimeMs;
    public long lastPositionMs;
    public long bufferedMs;
    public long pendingEventMs;
    public double playbackRate;
    public int retryCount;
    public float volume;
    public long lastFrameCount = -1;

    public PlayerAnalyticsBinder(PlayerOverlayBinding binding, MainActivityCallback controller, ThunkSupplier settings) {
        this.binding = binding;
        this.controller = controller;
        this.settings = settings;
        // Bound to the main looper, so whatever is posted on it, such as retryRunnable, runs on
        // the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.analyticsListener = new PlayerAnalyticsListener(this);
        // Created once, so detach can remove the same instance that was posted.
        this.retryRunnable = new TaskRunnable3(24, this);
    }

    public final void attachAnalytics() {
        ExoPlayer player = controller.activity.getPlayer();
        if (player == null) return;
        ExoPlayer existing = this.player;
        if (player == existing) return;
        if (existing != null) {
            // Removing the listener from the old player is best effort; a failure there does not
            // stop attaching to the new player.
            try { existing.removeAnalyticsListener(analyticsListener); } catch (Exception ignore) {}
        }
        // Cleared before the add, so a failed add leaves no player recorded, and the next call
        // tries again instead of taking the early return.
        this.player = null;
        try {
            player.addAnalyticsListener(analyticsListener);
            this.player = player;
        } catch (Exception e) {
            this.player = null;
        }
    }

    public final void detach() {
        // Runs whether or not anything is attached; a null player only skips the removal.
        attached = false;
        handler.removeCallbacks(retryRunnable);
        try {
            ExoPlayer p = player;
            if (p != null) p.removeAnalyticsListener(analyticsListener);
        } catch (Exception ignore) {}
        player = null;
        // 8 is View.GONE.
        binding.paneStreamHealth.setVisibility(8);
    }
}
