package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.drasatix.player.MainActivity;

/**
 * Steuert den globalen Inaktivitäts-Timeout.
 */
public final class InactivityController {

    public final MainActivity activity;
    public final PlayerOverlayBinding playback;
    public final PaneManager state;
    public final ChannelRepository config;
    public final PlaylistSettingsController playlist;
    public final SettingsScreen remote;
    public final EpgDetailController navigator;
    public final GridNavigator analytics;

    public final AppSettings settings;
    public final Handler handler;
    public final InactivityTimeoutTask timeoutTask;

    public InactivityController(MainActivity activity, PlayerOverlayBinding playback, PaneManager state,
                                ChannelRepository config, PlaylistSettingsController playlist, SettingsScreen remote,
                                EpgDetailController navigator, GridNavigator analytics) {
        this.activity = activity;
        this.playback = playback;
        this.state = state;
        this.config = config;
        this.playlist = playlist;
        this.remote = remote;
        this.navigator = navigator;
        this.analytics = analytics;

        this.settings = new AppSettings(activity);
        // Bound to the main looper, so the timeout task always runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutTask = new InactivityTimeoutTask(this, 0);
    }

    /**
     * Drawer listener kind 1: focus inside the drawer is blocked while it is closed and released
     * when it opens, and the countdown runs only while it is open.
     */
    public void setupDrawerIsolation() {
        playback.drawerLayout.addDrawerListener(new NavDrawerListener(1, this));
    }

    /**
     * Steuert den Inaktivitäts-Timer für Drawer-Sichtbarkeit.
     */
    public void scheduleInactivity() {
        // Any pending timeout is cancelled first, so every call restarts the countdown and an
        // early return leaves no timer running.
        handler.removeCallbacks(timeoutTask);
        // The countdown only runs while the drawer is open and no on-screen keyboard is shown.
        if (!playback.drawerLayout.isOpen() || remote.isKeyboardVisible()) return;

        // TV OS SCHUTZ: Verhindere den Timeout wenn die Playlist noch gar nicht ausgewählt wurde (z.B. beim allerersten Start)
        if (playlist.selectedIndex == 0) {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_DRAWER", "[InactivityTimer] Skip: noch keine Playlist (Erst-Setup-Schutz)");
            return;
        }

        // A resolved value of 0 or less disables the timeout. Example: 10 gives 10 s, or 20 s
        // while an EditText holds focus.
        int timeout = settings.applyMasterTimeout(settings.prefs.getInt(settings.keyTimeoutMenuDrawer, 10));
        if (timeout > 0) {
            long delay = (activity.getCurrentFocus() instanceof EditText) ? timeout * 2000L : timeout * 1000L;
            handler.postDelayed(timeoutTask, delay);
        }
    }
}
