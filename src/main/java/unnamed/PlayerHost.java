package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Tracks one player for the PlaybackWatchdog: the stall and freeze counters it keeps per second,
 * and the reload backoff. startTracking attaches a player and starts the once-a-second watchdog.
 */
public final class PlayerHost {
    /** First reload backoff; it doubles with each consecutive reload up to MAX_BACKOFF_MS. */
    private static final long BASE_BACKOFF_MS = 5000L;
    private static final long MAX_BACKOFF_MS = 60000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PlaybackWatchdog watchdog = new PlaybackWatchdog(this);
    public volatile ExoPlayer player;
    /** Consecutive seconds in the buffering state. */
    public int loadingTicks;
    /** Consecutive seconds with an unchanged position while playing. */
    public int stutterCount;
    /** Consecutive forced reloads; cleared after 30 s of stable playback. */
    public int reloadCount;
    /** No forced reload before this time (ms since the epoch). */
    public long backoffUntil;
    public long lastPosition;
    /** When playback last started to progress (0: not yet). */
    public long stableSince;

    /** Watches player from now on, with fresh counters. */
    public void startTracking(ExoPlayer player) {
        handler.removeCallbacks(watchdog);
        this.player = player;
        reset();
        handler.postDelayed(watchdog, 1000L);
    }

    /** Stops watching; the watchdog ends on its next tick. */
    public void stopTracking() {
        handler.removeCallbacks(watchdog);
        this.player = null;
    }

    /** Clears all counters and the backoff. */
    public void reset() {
        loadingTicks = 0;
        stutterCount = 0;
        reloadCount = 0;
        backoffUntil = 0L;
        lastPosition = 0L;
        stableSince = 0L;
    }

    /**
     * For streams without stall handling: the stall counters do not apply, so they are kept at
     * zero, and a later switch to a watched stream starts from fresh counts.
     */
    public void checkState() {
        loadingTicks = 0;
        stutterCount = 0;
    }

    /** Re-prepares player at its live edge / default position and arms the next backoff. */
    public void reload(ExoPlayer p) {
        reloadCount++;
        long backoff = Math.min(MAX_BACKOFF_MS, BASE_BACKOFF_MS << Math.min(reloadCount - 1, 4));
        backoffUntil = System.currentTimeMillis() + backoff;
        loadingTicks = 0;
        stutterCount = 0;
        stableSince = 0L;
        try {
            p.seekToDefaultPosition();
            p.prepare();
            p.setPlayWhenReady(true);
        } catch (IllegalStateException released) {
            // A player released meanwhile is not reloaded.
        }
    }
}
