package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.drasatix.player.MainActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The player-level state of the main activity: the current ExoPlayer and its track selector, audio
 * effects, the stall watchdog, HTTP error retries and the failover to an alternative channel.
 * (PlaybackManager2 holds the channel-level state.)
 */
public final class PlaybackManager {
    /**
     * Inline ClearKey data given as two 32-digit hex values (kid, key) with any separator, the
     * form that ClearKeyUtils' hex fallback reads.
     */
    public static final RegexPattern HASH_PAIR_PATTERN = new RegexPattern("[a-fA-F0-9]{32}[^a-fA-F0-9]*[a-fA-F0-9]{32}");

    public final MainActivity activity;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile ExoPlayer player;
    public volatile DefaultTrackSelector trackSelector;
    /** Set while no player is installed (after release, before the next setup). */
    public volatile boolean released = true;
    public volatile boolean isWidevine;
    public final AudioEffectManager audioEffects;
    public final PlayerHost playbackTracker = new PlayerHost();
    /** HTTP errors in a row on the current stream. */
    public volatile int retryCount;
    /** Time of the last Stalker token refresh (0: none since the last rendered frame). */
    public volatile long retryDelayMs;
    public volatile int rebufferCount;
    /** Set once failover was started for the current stream; cleared by a rendered frame. */
    public volatile boolean failoverAttempted;
    /** Re-prepares the current player; posted by the error handling with a delay. */
    public final Runnable reconnectHelper;
    public volatile Channel pendingItem;
    /**
     * Player settings kept between plays; the settings switches that change the player setup
     * (passthrough, hardware decoding, fast zapping) clear it. PlayerFactory reads those settings
     * afresh for every player it builds, so nothing is kept here yet and it stays null.
     */
    public volatile Object settingsCache;

    public PlaybackManager(MainActivity activity) {
        this.activity = activity;
        this.audioEffects = new AudioEffectManager(activity.settings);
        this.reconnectHelper = () -> {
            ExoPlayer p = player;
            if (p == null || released) {
                return;
            }
            try {
                p.prepare();
                p.setPlayWhenReady(true);
            } catch (IllegalStateException ignored) {
                // Released meanwhile.
            }
        };
    }

    /**
     * Looks for an alternative to the failed channel and switches to it; when there is none (or a
     * failover was already tried for this stream, or it is switched off) onNoFailover runs on the
     * main thread.
     */
    public static void handleStreamFailure(PlaybackManager manager, Channel channel, ThunkSupplier onNoFailover) {
        AppSettings settings = manager.activity.settings;
        // Failover runs only while the user has it switched on (settings, auto_failover_enabled).
        if (manager.failoverAttempted || channel == null || !settings.prefs.getBoolean(settings.keyAutoFailover, false)) {
            manager.mainHandler.post(onNoFailover::invoke);
            return;
        }
        manager.failoverAttempted = true;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(manager.activity), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new FailoverSearchCoroutine(manager.activity, channel, onNoFailover, manager).run((Continuation) continuation));
    }
}
