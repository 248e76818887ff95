/*
 * Shows and hides the timeshift overlay over the player and returns playback to the default
 * position. show and hide set timeshiftActive and toggle the pause overlay and the timeshift
 * container. They log a cache limit whenever timeshiftLimitSet changes. restartPlayback seeks,
 * plays, hides the overlay and hands focus back to the player view.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.media3.common.Player;

public final class TimeshiftController {
    public final PlayerOverlayBinding binding;
    public final MainActionCallback playerHolder;
    public final HandoffCallback sourceHolder;

    public boolean timeshiftActive;
    public int mode;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final TaskRunnable3 deferredAction = new TaskRunnable3(26, this);

    /**
     * Starts null, so the first show or hide always logs; after that, each logs only when
     * switching from the other state.
     */
    public Boolean timeshiftLimitSet = null;

    public TimeshiftController(PlayerOverlayBinding binding, MainActionCallback playerHolder, HandoffCallback sourceHolder) {
        this.binding = binding;
        this.playerHolder = playerHolder;
        this.sourceHolder = sourceHolder;
        // Starts the once-a-second check (TaskRunnable3 kind 26): a paused player turns timeshift on.
        this.mainHandler.post(this.deferredAction);
    }

    public final void show() {
        this.timeshiftActive = true;

        if (!StringUtils.areEqual(this.timeshiftLimitSet, true)) {
            SupportLogger logger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                // 1073741824 bytes / 1024 / 1024 gives 1024 MB, logged when timeshift is shown.
                SupportLogger.log('D', "DASH_DEBUG_TIMESHIFT",
                        LogFormatter.concatWithLong(1073741824L / 1024 / 1024, "TimeshiftCache: Limit dynamisch angepasst auf ", " MB"));
            }

            this.timeshiftLimitSet = true;
        }
        PlayerOverlayBinding tsBinding = this.binding;
        tsBinding.pauseOverlay.setVisibility(View.VISIBLE);
        tsBinding.timeshiftContainer.setVisibility(View.VISIBLE);
        tsBinding.timeshiftContainer.setAlpha(1.0f);
    }

    public final void hide() {
        this.timeshiftActive = false;
        if (!StringUtils.areEqual(this.timeshiftLimitSet, false)) {
            SupportLogger logger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                // 262144000 / 1024 / 1024 gives 250 MB, logged when timeshift is hidden.
                SupportLogger.log('D', "DASH_DEBUG_TIMESHIFT",
                        LogFormatter.concatWithLong(262144000L / 1024 / 1024, "TimeshiftCache: Limit dynamisch angepasst auf ", " MB"));
            }

            this.timeshiftLimitSet = false;
        }

        PlayerOverlayBinding binding = this.binding;

        binding.pauseOverlay.setVisibility(View.GONE);
        binding.timeshiftContainer.setVisibility(View.GONE);
        // Hiding also clears the back-to-live text, which show does not touch.
        binding.backToLiveText.setVisibility(View.GONE);
    }

    public final void restartPlayback() {
        Player player = this.playerHolder.activity.getPlayer();
        // Both calls are skipped when no player exists; hide and the focus change still run.
        if (player != null) player.seekToDefaultPosition();
        if (player != null) player.play();
        this.hide();
        // Focus goes to the secure player view when it is visible, otherwise to the standard one.
        PlayerOverlayBinding activityMainBinding = this.binding;
        (activityMainBinding.playerViewSecure.getVisibility() == View.VISIBLE
                ? activityMainBinding.playerViewSecure
                : activityMainBinding.playerViewStandard).requestFocus();
    }
}
