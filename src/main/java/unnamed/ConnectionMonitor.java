/*
 * Holds the activity, channel repository, database, settings and coroutine scope that a delayed
 * retry task works with, and schedules that task on the main thread. The constructor fixes the
 * limits (a 25 s timeout and three attempts) and builds the task around this instance, and start
 * posts it once.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import android.os.Handler;
import android.os.Looper;

import com.drasatix.player.MainActivity;
import com.drasatix.player.database.AppDatabase;

public final class ConnectionMonitor {
    public final MainActivity activity;
    public final PlayerOverlayBinding prefs;
    public final ChannelRepository repository;
    public final AppDatabase database;
    public final AppSettings api;
    public final PlaylistSettingsController network;
    public final LifecycleCoroutineScope callback;
    public final Handler handler;
    public final long timeoutMillis;
    public long lastAttemptTime;
    public int attemptCount;
    public int previousState;
    public final int maxAttempts;
    public String lastUrl;
    public int state;
    public final TaskRunnable3 retryTask;

    public ConnectionMonitor(final MainActivity activity, final PlayerOverlayBinding prefs, final ChannelRepository repository, final AppDatabase database, final AppSettings api, final PlaylistSettingsController network, final LifecycleCoroutineScope callback) {
        this.activity = activity;
        this.prefs = prefs;
        this.repository = repository;
        this.database = database;
        this.api = api;
        this.network = network;
        this.callback = callback;
        // Bound to the main looper, so the posted task runs on the UI thread whichever thread
        // calls start.
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutMillis = 25000L;
        this.previousState = -1;
        this.maxAttempts = 3;
        // Built last, so the monitor it receives already has every final field above assigned.
        this.retryTask = new TaskRunnable3(16, this);
    }

    /** Starts the periodic live-EPG check: retryTask runs in 10 s and then re-posts itself. */
    public final void start() {
        this.handler.postDelayed(this.retryTask, 10000L);
    }
}
