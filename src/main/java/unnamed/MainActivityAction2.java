/*
 * Carries out one MainActivity action, picked by the code passed to the constructor, when run.
 * Many codes call a single MainActivity method or a controller it holds, and several launch
 * coroutines on the IO dispatcher. Some codes post new instances with other codes to chain steps:
 * code 1 posts code 3 after 1500 ms, code 5 posts code 22 after 300 ms, and code 2 runs code 4
 * when its mic animation ends. Codes with no case of their own, such as 27, pause the player and
 * call show on playbackWatchdog.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.Iterator;

public final class MainActivityAction2 implements Runnable {
    /**
     * Selects the branch in run; there is no range check, so any code without a case falls through
     * to the steps at the end of run.
     */
    public final int action;
    public final MainActivity activity;

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                int n = MainActivity.tick;
                MainActivity activity = this.activity;
                UpdateSignatureVerifier verifier = new UpdateSignatureVerifier(activity);
                HandoffCallback callback = new HandoffCallback(0, activity);
                // The silent start-up check runs on the verifier's scope and reports only an
                // available update, through callback.
                kotlinx.coroutines.BuildersKt.launch(verifier.scope, kotlinx.coroutines.Dispatchers.getIO(),
                        kotlinx.coroutines.CoroutineStart.DEFAULT,
                        (scope, cont) -> CheckForUpdateSuspendKt.checkForUpdateSuspend(verifier, callback, cont));
                return;
            }
            case 1: {
                MainActivity activity = this.activity;
                // The delay goes through the activity's mainHandler, so action 3 runs later on
                // that handler's thread.
                activity.mainHandler.postDelayed(new MainActivityAction2(3, activity), 1500L);
                return;
            }
            case 2: {
                int n = MainActivity.tick;
                MainActivity activity = this.activity;
                // Shows the voice overlay and styles its panel from two recording-pref
                // percentages, transparency and rounding.
                String statusText = activity.getString(R.string.voice_listening);
                ((FrameLayout) activity.binding.voiceOverlayBinding.rootView).setVisibility(0);
                ThemeManager tm = ThemeManager.Companion.getInstance(activity);
                int n2 = activity.recordingPrefs.getOverlayTransparency();
                int n3 = activity.recordingPrefs.getOverlayRounding();
                float f = activity.getResources().getDimension(R.dimen.radius_overlays);
                // The radius is the overlay dimension scaled by the rounding percent; a result of
                // zero or below leaves setCornerRadius uncalled.
                float scaledRadius = AppSettings.scaleByPercent(f, n3);
                int n4 = AppSettings.alphaFromPercent(n2);
                GradientDrawable background = new GradientDrawable();
                background.setShape(0);
                // The fill is black, with its alpha derived from the transparency percent by
                // alphaFromPercent.
                background.setColor(Color.argb((int)n4, (int)0, (int)0, (int)0));
                if (scaledRadius > 0.0f) {
                    background.setCornerRadius(scaledRadius);
                }
                if (n2 < 100) {
                    // The more transparent the overlay, the more visible the white border
                    background.setStroke(1, Color.argb((int) ((100 - n2) * 51.0 / 100), 255, 255, 255));
                }
                ((LinearLayout) activity.binding.voiceOverlayBinding.voiceOverlayPanel).setBackground(background);
                ((ImageView) activity.binding.voiceOverlayBinding.voiceMicIcon).setColorFilter(tm.getCurrentTheme().accentColor);
                // A null status string leaves the text view showing its previous text.
                if (statusText != null) {
                    ((TextView) activity.binding.voiceOverlayBinding.voiceStatusText).setText((CharSequence)statusText);
                }
                ((ImageView) activity.binding.voiceOverlayBinding.voiceMicIcon).animate().scaleX(1.2f).scaleY(1.2f).setDuration(300L).withEndAction(new MainActivityAction2(4, activity)).start();
                return;
            }
            case 3: {
                int n = MainActivity.tick;
                this.activity.hideLoadingIndicator();
                return;
            }
            case 4: {
                MainActivity activity = this.activity;
                ((ImageView) activity.binding.voiceOverlayBinding.voiceMicIcon).animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L).start();
                return;
            }
            case 5: {
                MainActivity activity = this.activity;
                activity.mainHandler.postDelayed(new MainActivityAction2(22, activity), 300L);
                return;
            }
            case 6: {
                MainActivity activity = this.activity;
                EpgLoader conditionalRunner = activity.overlayDeps;
                conditionalRunner.showTrackSelectionDialog(3, activity.getPlayer());
                return;
            }
            case 7: {
                MainActivity activity = this.activity;
                EpgLoader conditionalRunner = activity.overlayDeps;
                conditionalRunner.showTrackSelectionDialog(1, activity.getPlayer());
                return;
            }
            case 8: {
                int n = MainActivity.tick;
                MainActivity activity = this.activity;
                Player player = activity.getPlayer();
                if (player != null) {
                    // Toggles mute: any volume above zero becomes 0, and zero becomes 1. The toast
                    // text comes from reading the volume back after setting it.
                    float newVolume = player.getVolume() > 0.0f ? 0.0f : 1.0f;
                    player.setVolume(newVolume);
                    String string = player.getVolume() == 0.0f ? "\uD83D\uDD07 Stumm" : "\uD83D\uDD0A Ton an";
                    ToastUtils.showToast(activity, string);
                    return;
                }
                // Without a player nothing happens.
                return;
            }
            case 9: {
                int n = MainActivity.tick;
                this.activity.playRecordingOrStream();
                return;
            }
            case 10: {
                int n = MainActivity.tick;
                AudioManager audioManager = (AudioManager)this.activity.getSystemService("audio");
                // Case 18 makes the same call with direction 1 instead of -1.
                audioManager.adjustStreamVolume(3, -1, 1);
                return;
            }
            case 11: {
                MainActivity activity = this.activity;
                // The time left is lastKeyTime minus now, clamped at zero. A lastKeyTime 90000 ms
                // ahead gives 90000, and a past value gives 0.
                long remainingMillis = Math.max(activity.lastKeyTime - System.currentTimeMillis(), 0L);
                EpgLoader conditionalRunner = activity.overlayDeps;
                conditionalRunner.showSleepTimerDialog(new SeparatorCallback(6, activity), remainingMillis);
                return;
            }
            case 12: {
                int n = MainActivity.tick;
                this.activity.openChannelMenu();
                return;
            }
            case 13: {
                // Voice "last channel": the channel played before the current one.
                KeyBindings.dispatch("zap_last", this.activity, null);
                return;
            }
            case 14: {
                // Voice "next channel": the next row of the channel list.
                this.activity.channelSwitcher.switchChannel(true);
                return;
            }
            case 15: {
                MainActivity activity = this.activity;
                TimeshiftController timeshiftController = activity.playbackWatchdog;
                // Only an active timeshift is restarted; otherwise only a toast is shown.
                if (timeshiftController.timeshiftActive) {
                    timeshiftController.restartPlayback();
                    ToastUtils.showToast(activity, "\u25B6 Live");
                } else {
                    ToastUtils.showToast(activity, "Bereits Live");
                }
                return;
            }
            case 16: {
                Object object;
                MainActivity activity = this.activity;
                PlaybackManager2 extractorExtras = activity.streamManager;
                Channel channel = extractorExtras.currentItem;
                if (channel == null) {
                    return;
                }
                // Finds the current channel's row among visibleChannels by id to get its EPG
                // entry. The title falls back to the channel name when there is no row, no entry,
                // or no title.
                Iterator iterator = activity.visibleChannels.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        object = null;
                        break;
                    }
                    Object element = iterator.next();
                    ChannelItem it = (ChannelItem)element;
                    if (it.channel.id != channel.id) continue;
                    object = element;
                    break;
                }
                EpgEntry epgEntry = object != null ? ((ChannelItem)object).epgEntry : null;
                String programName = epgEntry != null ? epgEntry.title : null;
                if (programName == null) {
                    programName = channel.name;
                }
                // The toast reads isChannelRecording right after guardLocalTarget returns, so it
                // reflects the recording state at that moment.
                activity.guardLocalTarget(new RecordToggleAction(activity, channel, programName, 1)::invoke);
                RecordingManager recordingManager = activity.sessionGuard;
                if (recordingManager.isChannelRecording(channel.id)) {
                    ToastUtils.showToast(activity, "\u23F9 Aufnahme gestoppt");
                } else {
                    ToastUtils.showToast(activity, "\u23FA Aufnahme gestartet");
                }
                return;
            }
            case 17: {
                // Voice "previous channel": the previous row of the channel list.
                this.activity.channelSwitcher.switchChannel(false);
                return;
            }
            case 18: {
                int n = MainActivity.tick;
                AudioManager audioManager = (AudioManager)this.activity.getSystemService("audio");
                audioManager.adjustStreamVolume(3, 1, 1);
                return;
            }
            case 19: {
                int n = MainActivity.tick;
                MainActivity activity = this.activity;
                Channel channel2 = activity.getCurrentChannel();
                // Without a current channel nothing happens; the favorite toggle runs on the IO
                // dispatcher.
                if (channel2 != null) {
                    kotlinx.coroutines.BuildersKt.launch(activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getIO(),
                            kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new FavoriteToggleCoroutine(channel2, activity).run(cont));
                }
                return;
            }
            case 20: {
                int n = MainActivity.tick;
                GridNavigator channelCounter = this.activity.linkMenu;
                if (channelCounter != null) {
                    // Runs only when linkMenu exists; the coroutine uses the lifecycle scope of
                    // the menu's own activity.
                    kotlinx.coroutines.BuildersKt.launch(channelCounter.activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new ChannelCountCoroutine(channelCounter).run(cont));
                }
                return;
            }
            case 21: {
                int n = MainActivity.tick;
                this.activity.playSelectedStream();
                return;
            }
            case 22: {
                MainActivity activity = this.activity;
                PlaylistSettingsController playlistRepository = activity.currentProfile;
                // Calls refreshPlaylistsList, then restoreFocus, then launchPrewarm, the last only
                // when a PrewarmManager exists.
                playlistRepository.refreshPlaylistsList();
                SettingsScreen settingsScreen = activity.dialogPresenter;
                settingsScreen.restoreFocus();
                PrewarmManager prewarmManager = activity.prewarmManager;
                if (prewarmManager != null) {
                    prewarmManager.launchPrewarm();
                }
                return;
            }
            // Cases 23, 26 and 28 make the same call.
            case 23: {
                int n = MainActivity.tick;
                this.activity.clearLinkMenu();
                return;
            }
            case 24: {
                int n = MainActivity.tick;
                this.activity.detectUsbStorage();
                return;
            }
            case 25: {
                int n = MainActivity.tick;
                this.activity.togglePlayPause();
                return;
            }
            case 26: {
                int n = MainActivity.tick;
                this.activity.clearLinkMenu();
                return;
            }
            case 28: {
                int n = MainActivity.tick;
                this.activity.clearLinkMenu();
                return;
            }
        }
        // Reached by every code without its own case. The player is paused only when one exists,
        // but show on playbackWatchdog is always called.
        int n = MainActivity.tick;
        MainActivity activity = this.activity;
        Player player = activity.getPlayer();
        if (player != null) {
            player.pause();
        }
        TimeshiftController timeshiftController = activity.playbackWatchdog;
        timeshiftController.show();
    }

    public MainActivityAction2(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }
}
