/*
 * Routes each key event of the player screen through an ordered chain of checks and returns
 * whether the event was consumed, handing unclaimed events to the caller's default callback.
 * handleKeyEvent looks at drawer and pane state first, then digit and media keys, BACK, horizontal
 * moves inside the open menu, and last the keys of the player overlay; handleMenuLeft and
 * handleMenuRight carry out the pane changes for left and right in the menu. Long presses of BACK,
 * center and up are timed by posting a DeferredAction3 on the shared Handler at key down and
 * removing it at key up, with boolean fields carrying the outcome from DOWN to UP. All paths cast
 * the host to MainActivity and change its pane controller, view model, adapters and focus
 * directly, while seekRelative moves playback in 15 second steps.
 */
package unnamed;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Keeps flags and pending tasks between calls, so one instance must see both the DOWN and the UP
 * event of a key, in that order, for long-press and left-key handling to pair up.
 */
public final class KeyEventHandler {

    public final PlayerOverlayBinding binding;
    public final Handler handler;
    /**
     * Answers the visibility checks (overlay, channel info, quick actions) that pick most overlay
     * branches, and is told to hide the overlay or restart its timer.
     */
    public final EpgOverlayController sidebarController;
    /**
     * Maps a key code to an action name such as "show_info" or "open_menu", which
     * KeyBindings.dispatch then runs against the host.
     */
    public final KeyBindings keyActionMapper;
    public final ActivityHost host;

    /**
     * Each task object is built once and reused, because Handler.removeCallbacks only cancels a
     * post made with the same Runnable instance; a new object per key press would leave the
     * earlier post pending.
     */
    public final DeferredAction3 backLongPressTask;
    public final DeferredAction3 centerLongPressTask;
    public final DeferredAction3 upLongPressTask;
    public final DeferredAction3 hideChannelNumberTask;

    /**
     * Wall-clock time in milliseconds of the last BACK release that was acted on; a release within
     * 300 ms of it is consumed without navigating.
     */
    public long lastBackPressTime;
    /**
     * Cleared when DPAD_UP goes down; if it is still false when the key comes up, the short-press
     * action for up is dispatched.
     */
    public boolean upLongPressHandled;
    /**
     * Volatile so a write from another thread is seen here; this class only writes false to it, on
     * the release of DPAD_UP or DPAD_DOWN.
     */
    public volatile boolean longPressConsumed;
    /**
     * Set when the early left intercept in pane 6 consumes a DPAD_LEFT press, so that the matching
     * release is consumed too instead of reaching later handlers.
     */
    public boolean leftKeyHandled;
    /**
     * Cleared when center or enter goes down; when still false at release, the key's mapped action
     * runs as a short press.
     */
    public boolean centerLongPressFired;
    /**
     * Cleared when BACK goes down; when still false at release, the short-press BACK navigation
     * runs.
     */
    public boolean backLongPressed;
    /**
     * Typed channel digits in order; this class only appends to it, so pressing 1 then 2 leaves
     * "12".
     */
    public String channelNumberInput = "";

    /**
     * Wires the handler to its views and creates the long-press and hide tasks before any key
     * arrives, so each removeCallbacks below has a non-null task to cancel.
     */
    public KeyEventHandler(PlayerOverlayBinding binding, Handler handler, EpgOverlayController sidebarController, ActivityHost host) {
        this.binding = binding;
        this.handler = handler;
        this.sidebarController = sidebarController;
        this.host = host;

        // Tasks 0, 3, 4 and 5 are kept in fields so they can be cancelled; the DeferredAction3
        // instances with 1 and 2 are built on demand further down and never cancelled.
        this.hideChannelNumberTask = new DeferredAction3(this, 0);
        binding.epgDetailScroll.setVerticalScrollBarEnabled(false);
        binding.epgDetailContainer.setVerticalScrollBarEnabled(false);
        this.backLongPressTask = new DeferredAction3(this, 3);
        // The key mapping comes from the shared KeyBindings instance for the root view's context,
        // so every lookup below goes through that one mapper.
        this.keyActionMapper = KeyBindings.Companion.getInstance(binding.rootLayout.getContext());
        this.centerLongPressTask = new DeferredAction3(this, 4);
        this.upLongPressTask = new DeferredAction3(this, 5);
    }

    /**
     * Returns true when the event is consumed here and otherwise the Boolean from defaultHandler.
     * The checks run in a fixed order and the first one that claims the event returns, so moving a
     * block changes which handler wins; for example moving the remote-idle check down would let
     * digits and BACK act while the remote is idle.
     */
    public final boolean handleKeyEvent(KeyEvent event, ActionCallback defaultHandler) {
        // The host is cast without a check, so a host that is not a MainActivity fails here with a
        // ClassCastException before any key is handled.
        MainActivity activity = (MainActivity) this.host;
        // menuActive is true only when the drawer is open and shows a pane other than 1; with the
        // drawer closed the overlay rules apply instead.
        boolean drawerOpen = this.binding.drawerLayout.isOpen();
        boolean menuActive;
        if (drawerOpen) {
            menuActive = activity.paneController.currentPane != 1;
        } else {
            menuActive = false;
        }

        // Done before any early return so a release of up or down clears the flag even when a
        // later check consumes the event.
        if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
            this.longPressConsumed = false;
        }

        // While the drawer shows pane 1, only BACK gets through
        if (drawerOpen && activity.paneController.currentPane == 1 && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return true;
        }

        // The current channel and player are read once per event and feed the seekable test used
        // by the media keys and the overlay arrow keys.
        Channel channel = activity.streamManager.currentItem;
        Player player = activity.getPlayer();
        // The stream counts as finite only when it is not dynamic, has a known positive duration,
        // and its tvgType is not one of the on-demand or local types listed here.
        boolean isFiniteLive = player != null && !player.isCurrentMediaItemDynamic() && player.getDuration() > 0L && player.getDuration() != C.TIME_UNSET && !ListUtils.asList(new String[]{"vod", "vod_stalker", "series", "series_stalker", "smb", "webdav", "local", "recording"}).contains(channel != null ? channel.tvgType : null);

        // Items whose tvgType is in this list stay seekable unconditionally; only other types are
        // checked against their URL and the finite-stream test below.
        boolean seekable = true;
        if (!ListUtils.asList(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker"}).contains(channel != null ? channel.tvgType : null)) {
            // Operator precedence groups this as three alternatives: a URL containing "/series/",
            // a URL containing "stalker_series_ep", or isFiniteLive. A "recording" item is absent
            // from the list above and excluded from isFiniteLive, so it is seekable only through
            // its URL.
            seekable = channel != null && channel.url != null && StringUtils2.containsText(channel.url, "/series/", false) || channel != null && channel.url != null && StringUtils2.containsText(channel.url, "stalker_series_ep", false) || isFiniteLive;
        }

        // When the menu is not active and the activity reports the remote as idle, every key goes
        // to handleRemoteKey and none of the handling below runs, digits and BACK included.
        if (!menuActive && activity.isRemoteIdle()) {
            activity.handleRemoteKey(event);
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int inputKeyCode = event.getKeyCode();
            // KEYCODE_0 to KEYCODE_9 are codes 7 to 16 and KEYCODE_NUMPAD_0 to KEYCODE_NUMPAD_9
            // are 144 to 153, so the upper bounds 17 and 154 admit exactly the ten digits of each
            // row.
            if (KeyEvent.KEYCODE_0 <= inputKeyCode && inputKeyCode < 17 || KeyEvent.KEYCODE_NUMPAD_0 <= inputKeyCode && inputKeyCode < 154) {
                AppSettings settings = activity.recordingPrefs;
                String prefKey = settings.keyShowChannelNumbers;
                // Digits are collected only when channel numbers are shown. When they are off,
                // digit keys fall through to the handling below.
                if (settings.prefs.getBoolean(prefKey, false)) {
                    // The digit is the offset from the row's zero key: KEYCODE_5 (12) minus 7
                    // gives 5, and KEYCODE_NUMPAD_3 (147) minus 144 gives 3.
                    int digit = KeyEvent.KEYCODE_0 <= inputKeyCode && inputKeyCode < 17 ? inputKeyCode - KeyEvent.KEYCODE_0 : inputKeyCode - KeyEvent.KEYCODE_NUMPAD_0;
                    channelNumberInput = channelNumberInput + digit;
                    // getIdentifier returns 0 when no such string resource exists, and then the
                    // fixed label below is used instead of a formatted resource.
                    int identifier = activity.getResources().getIdentifier("channel_number_input", "string", activity.getPackageName());
                    String label;
                    if (identifier != 0) {
                        label = activity.getString(identifier, channelNumberInput);
                    }

                    else {
                        label = "Kanal: " + channelNumberInput;
                    }

                    // The label is shown on the UI thread for 1500 ms, the same delay as the hide
                    // task posted next.
                    activity.runOnUiThread(new OverlayOrEventTask(activity, label, 1500L, 0));

                    // Removing before posting restarts the 1500 ms countdown on each digit, so the
                    // hide task runs 1500 ms after the last digit rather than the first.
                    handler.removeCallbacks(hideChannelNumberTask);
                    handler.postDelayed(hideChannelNumberTask, 1500L);
                    return true;
                }
            }

            // Media keys are acted on at key down only; their releases go on to the later checks.
            if (inputKeyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                activity.togglePlayPause();
                return true;
            }

            // INFO runs the show_info action: the channel overlay.
            if (inputKeyCode == KeyEvent.KEYCODE_INFO) {
                KeyBindings.dispatch("show_info", this.host, null);
                return true;
            }

            // When the item is neither seekable nor in an active timeshift, rewind is consumed
            // without moving playback; otherwise it steps back through seekRelative.
            if (inputKeyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                if (!seekable) {
                    if (!activity.playbackWatchdog.timeshiftActive) {
                        return true;
                    }
                }

                seekRelative(false);
                return true;
            }

            // Same gate as rewind, stepping forward instead.
            if (inputKeyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                if (!seekable) {
                    if (!activity.playbackWatchdog.timeshiftActive) {
                        return true;
                    }
                }

                seekRelative(true);
                return true;
            }

            // Play and pause act on the player directly and are consumed even when no player
            // exists.
            if (inputKeyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                Player player1 = activity.getPlayer();
                if (player1 != null) {
                    player1.play();
                }

                return true;
            }

            if (inputKeyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                Player player2 = activity.getPlayer();
                if (player2 != null) {
                    player2.pause();
                }

                return true;
            }
        }

        // BACK starts a timed long press at key down and decides the short-press action at
        // release; any other BACK action falls through to the checks below.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Read before the release branch so the reorder and edit flags reflect their state
            // before the reset below clears them.
            boolean inEditMode = activity.getViewModel().editMode || activity.getViewModel().reorderMode;

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only the first down event arms the 800 ms long-press task; auto-repeats are
                // consumed without posting again, so holding the key does not queue more tasks.
                if (event.getRepeatCount() == 0) {
                    backLongPressed = false;
                    handler.postDelayed(backLongPressTask, 800L);
                }

                return true;
            }

            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Cancels the long-press task so it cannot run after the key is up; when
                // backLongPressed was set before release, the short press below is skipped.
                handler.removeCallbacks(backLongPressTask);
                if (!backLongPressed) {
                    // The channel, favourites and group edit modes are left through the back chain
                    // of GridNavigator, which commits and saves their edits.
                    ChannelRepository vm = activity.getViewModel();
                    if ((vm.channelEditMode || vm.favoritesEditMode || vm.groupEditMode) && activity.linkMenu != null) {
                        activity.linkMenu.handleBack();
                        return true;
                    }
                    if (inEditMode) {
                        // Only reorderMode is captured here, before both flags are cleared, to
                        // choose between the favourites reload and a plain channel reload below.
                        boolean wasInReorderOrFavMode = activity.getViewModel().reorderMode;
                        activity.getViewModel().editMode = false;
                        activity.getViewModel().reorderMode = false;
                        // The adapter is switched out of its edit and favourite modes so the rows
                        // redraw in normal mode before the lists are reloaded.
                        RecyclerView.Adapter adapter = activity.getBinding().channelsList.getAdapter();
                        ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                        if (channelAdapter != null) {
                            channelAdapter.setEditMode(false);
                        }

                        if (channelAdapter != null) {
                            channelAdapter.setFavoriteMode(false);
                        }

                        // Filter, edit state and selection are cleared before the channels are
                        // loaded again, so the reload starts from an unfiltered list.
                        activity.getViewModel().clearFilter();
                        activity.getViewModel().clearEditState();
                        activity.getViewModel().resetSelection();
                        String favGroup = activity.getString(R.string.group_favorites);
                        // Leaving reorder mode while the favourites group is shown launches
                        // MainActivityStartupCoroutine; any other exit selects group -1 and
                        // reloads the channel list through loadChannels.
                        if (wasInReorderOrFavMode && StringUtils.equalsSafe(activity.getCurrentGroup(), favGroup)) {
                            CommonUtils.launchCoroutine(CommonUtils.lifecycleScope(activity), null, (scope, c) -> new MainActivityStartupCoroutine(activity).execute(c), 3);
                        } else {
                            activity.selectGroup(-1);
                            MainActivity.loadChannels(activity, 0, false, false, 7);
                        }

                        // After either reload pane 3 is shown, and the release is consumed without
                        // the pane navigation below.
                        PaneManager.showPaneOn(activity.getPaneController(), 3);
                        return true;
                    }

                    // Debounces BACK: with lastBackPressTime 1000, a release at 1250 is ignored,
                    // while one at 1400 is acted on and stores 1400. The time is updated only for
                    // accepted releases.
                    long now = System.currentTimeMillis();
                    if (now - lastBackPressTime > 300L) {
                        lastBackPressTime = now;
                        ActivityHost currentHost = host;
                        MainActivity hostActivity = currentHost instanceof MainActivity ? (MainActivity) currentHost : null;
                        if (hostActivity != null) {
                            PlayerScreenBinder navigator = hostActivity.remoteNavigator;
                            if (navigator != null) {
                                PlayerAnalyticsBinder analytics = navigator.analyticsBinder;
                                // A visible channel info overlay is detached first, and no pane
                                // navigation happens on that press.
                                if (analytics != null && analytics.binding.channelInfoOverlay.getVisibility() == View.VISIBLE) {
                                    activity.remoteNavigator.analyticsBinder.detach();
                                    return true;
                                }
                            }
                        }

                        // The pane navigation below runs only when no overlay is showing;
                        // otherwise the release hides the overlay and moves focus back into the
                        // player info area.
                        if (!this.sidebarController.isVisible() && !this.sidebarController.isChannelInfoVisible() && !this.sidebarController.isQuickActionsVisible()) {
                            // From pane 6, a VOD row returns to pane 3 unless the previous pane
                            // was 4 with TV navigation active; every other case returns to the
                            // last pane.
                            if (activity.getPaneController().getCurrentPane() == 6) {
                                RecyclerView.Adapter adapter = this.binding.channelsList.getAdapter();
                                ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                                int selectedIdx = -1;
                                if (channelAdapter != null) {
                                    selectedIdx = channelAdapter.getFocusedPosition();
                                }

                                Channel channel2 = null;
                                // The focused row index is checked against the visible list, so -1
                                // or a stale index past the end leaves the channel null and takes
                                // the non-VOD path.
                                if (selectedIdx != -1 && selectedIdx < activity.getVisibleChannels().size()) {
                                    channel2 = ((ChannelItem) activity.getVisibleChannels().get(selectedIdx)).getChannel();
                                }

                                boolean selectedIsVod = channel2 != null && ChannelFilter.isVod(channel2);
                                // True when the previous pane was 4 and the view model reports TV
                                // navigation, in which case even a VOD row goes back to the last
                                // pane.
                                boolean returnToTvNav = activity.getPaneController().getLastPane() == 4 && activity.getViewModel().isTvNavigationActive();
                                if (selectedIsVod && !returnToTvNav) {
                                    PaneManager.showPaneOn(activity.getPaneController(), 3);
                                    if (channelAdapter != null) {
                                        channelAdapter.setEpgFocusMode(false);
                                    }

                                    if (selectedIdx != -1) {
                                        // Focus is restored by posting GridNavigator2 with the row
                                        // index so it runs after the pane change has been laid
                                        // out; with no focused row the list itself takes focus.
                                        this.binding.channelsList.post(new GridNavigator2(this, selectedIdx, 4));
                                    }

                                    else {
                                        this.binding.channelsList.requestFocus();
                                    }
                                }

                                else {
                                    PaneManager.showPaneOn(activity.getPaneController(), activity.getPaneController().getLastPane());
                                    if (activity.getPaneController().getLastPane() == 4) {
                                        this.binding.upcomingEpgList.requestFocus();
                                        if (returnToTvNav) {
                                            // When coming back to pane 4 from TV navigation, an
                                            // extra DeferredAction3 is posted after focus moves to
                                            // the upcoming list.
                                            this.binding.upcomingEpgList.post(new DeferredAction3(this, 1));
                                        }

                                    }

                                    else {
                                        EpgGridController gridCtrl = activity.ctrlFocusHelper;
                                        // Returning to any last pane other than 4 refreshes the
                                        // grid's sticky header at the grid's current focus time.
                                        gridCtrl.updateStickyHeader(gridCtrl.focusTimeMillis, null);
                                    }
                                }
                            }

                            else if (activity.getPaneController().getCurrentPane() == 5) {
                                // Pane 5 steps back to pane 4 with focus on the upcoming list.
                                PaneManager.showPaneOn(activity.getPaneController(), 4);
                                this.binding.upcomingEpgList.requestFocus();
                            }

                            else if (activity.getPaneController().getCurrentPane() == 4) {
                                // Pane 4 goes back to pane 3, turning off the adapter's EPG focus
                                // mode and restoring focus to the focused row after layout.
                                activity.getPaneController().showPane2(3, true);
                                RecyclerView.Adapter adapter = this.binding.channelsList.getAdapter();
                                ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                                if (channelAdapter != null) {
                                    channelAdapter.setEpgFocusMode(false);
                                }

                                int selectedIdx = -1;
                                if (channelAdapter != null) {
                                    selectedIdx = channelAdapter.getFocusedPosition();
                                }

                                if (selectedIdx != -1) {
                                    this.binding.channelsList.post(new GridNavigator2(this, selectedIdx, 0));
                                }

                                else {
                                    this.binding.channelsList.requestFocus();
                                }

                            }

                            else if (activity.getPaneController().getCurrentPane() == 3) {
                                // In pane 3 the row selection is cleared and the link menu, if one
                                // exists, is dismissed.
                                RecyclerView.Adapter adapter = this.binding.channelsList.getAdapter();
                                ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                                if (channelAdapter != null) {
                                    channelAdapter.clearSelection();
                                }

                                GridNavigator linkMenu = activity.linkMenu;
                                if (linkMenu != null) {
                                    linkMenu.dismiss();
                                }

                            }

                            else {
                                // Any pane other than 3, 4, 5 or 6 clears the activity's link
                                // menu.
                                activity.clearLinkMenu();
                            }
                        }

                        else {
                            // Focus goes to the progress layout when it is visible, otherwise to
                            // the detail scroll view, so it does not stay on the hidden overlay.
                            this.sidebarController.hideOverlay();
                            if (this.binding.overlayProgressLayout.getVisibility() == View.VISIBLE) {
                                this.binding.overlayProgressLayout.requestFocus();
                            }

                            else {
                                this.binding.epgDetailScroll.requestFocus();
                            }
                        }
                    }
                }

                // Every BACK release is consumed, including ones dropped by the debounce or
                // following a long press.
                return true;
            }
        }

        // Checked before the menu block so a first left press in pane 6 with fullEpgFromShortEpg
        // set returns to pane 4 whichever view has focus.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getRepeatCount() == 0 && activity.getPaneController().getCurrentPane() == 6 && activity.getPaneController().fullEpgFromShortEpg) {
            if (SupportLogger.isActive()) {
                View focusedView = this.binding.getRoot().findFocus();
                SupportLogger.log('W', "DASH_DEBUG_STICKY", "[STICKY-LEFT-PRIO] \u2705 Frueh-Abfang: FULL_EPG + fullEpgFromShortEpg=true \u2192 showPane(SHORT_EPG) | focus=" + (focusedView != null ? focusedView.getClass().getSimpleName() : null) + " vodBrowse=" + activity.getPaneController().passiveMode + " drawer=" + menuActive);
            }

            RecyclerView.Adapter adapter = this.binding.channelsList.getAdapter();
            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
            // Restore state is cleared and input re-enabled before pane 4 is shown and marked
            // passive; then the adapter enters EPG focus mode and the upcoming list takes focus.
            activity.getPaneController().clearRestorePending();
            activity.setInputSuspended(false);
            PaneManager.showPaneOn(activity.getPaneController(), 4);
            activity.getPaneController().markPassiveMode();
            if (channelAdapter != null) {
                channelAdapter.setEpgFocusMode(true);
            }

            this.binding.upcomingEpgList.requestFocus();
            this.binding.upcomingEpgList.post(new MainActivityRunnable(20, activity));
            // Marks this press so the matching release is consumed by the next check.
            this.leftKeyHandled = true;
            return true;
        }

        // Consumes only the release that follows the intercepted press and resets the flag, so
        // later left releases are handled normally.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && this.leftKeyHandled) {
            this.leftKeyHandled = false;
            return true;
        }

        // Pane 7 skips both the menu block and the overlay block and goes straight to the default
        // handler.
        if (menuActive && activity.getPaneController().getCurrentPane() != 7) {
            // In pane 6 with focus inside the detail text, up and down scroll the detail by 150
            // pixels and left and right change panes.
            if (activity.getPaneController().getCurrentPane() == 6 && (this.binding.epgDetailContainer.hasFocus() || this.binding.detailDescText.hasFocus())) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            this.binding.epgDetailScroll.smoothScrollBy(0, -150);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            this.binding.epgDetailScroll.smoothScrollBy(0, 150);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT: {
                            // Auto-repeat of left is consumed so holding the key moves only one
                            // pane.
                            if (event.getRepeatCount() > 0) {
                                return true;
                            }

                            RecyclerView.Adapter adapter = this.binding.channelsList.getAdapter();
                            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                            int selectedIdx = -1;
                            if (channelAdapter != null) {
                                selectedIdx = channelAdapter.getFocusedPosition();
                            }

                            Channel channel2 = null;
                            if (selectedIdx != -1 && selectedIdx < activity.getVisibleChannels().size()) {
                                channel2 = ((ChannelItem) activity.getVisibleChannels().get(selectedIdx)).getChannel();
                            }

                            if (SupportLogger.isActive()) {
                                SupportLogger.log('W', "DASH_DEBUG_STICKY", "[STICKY-LEFT-SCROLL] DPad-Left in epgDetailScroll | fullEpgFromShortEpg=" + activity.getPaneController().fullEpgFromShortEpg + " stickyShortEpg=" + activity.getPaneController().stickyShortEpg + " pane=" + Strings.viewModeName(activity.getPaneController().getCurrentPane()));
                            }

                            // With fullEpgFromShortEpg set, left returns to pane 4 in passive mode
                            // with focus on the upcoming list, the same steps as the early
                            // intercept above.
                            if (activity.getPaneController().fullEpgFromShortEpg) {
                                if (SupportLogger.isActive()) {
                                    SupportLogger.log('W', "DASH_DEBUG_STICKY", "[STICKY-LEFT-SCROLL] \u2705 Flag aktiv \u2192 showPane(SHORT_EPG)");
                                }

                                activity.getPaneController().clearRestorePending();
                                activity.setInputSuspended(false);
                                PaneManager.showPaneOn(activity.getPaneController(), 4);
                                activity.getPaneController().markPassiveMode();
                                if (channelAdapter != null) {
                                    channelAdapter.setEpgFocusMode(true);
                                }

                                this.binding.upcomingEpgList.requestFocus();
                                this.binding.upcomingEpgList.post(new MainActivityRunnable(21, activity));
                                return true;
                            }

                            // Otherwise a VOD row enters passive mode and refocuses the channel
                            // list, unless the previous pane was 4 with TV navigation active.
                            boolean selectedIsVod = channel2 != null && ChannelFilter.isVod(channel2);
                            boolean previousPassiveWasTv;
                            if (activity.getPaneController().getLastPane() == 4 && activity.getViewModel().isTvNavigationActive()) {
                                previousPassiveWasTv = true;
                            } else {
                                previousPassiveWasTv = false;
                            }

                            if (selectedIsVod && !previousPassiveWasTv) {
                                activity.getPaneController().enterPassiveMode();
                                if (channelAdapter != null) {
                                    channelAdapter.setEpgFocusMode(false);
                                }

                                if (selectedIdx != -1) {
                                    this.binding.channelsList.post(new GridNavigator2(this, selectedIdx, 1));
                                }

                                else {
                                    this.binding.channelsList.requestFocus();
                                }

                            }

                            else {
                                // Non-VOD rows return to the last pane; for pane 5 only the grid's
                                // sticky header is refreshed, for others the upcoming list takes
                                // focus.
                                PaneManager.showPaneOn(activity.getPaneController(), activity.getPaneController().getLastPane());
                                if (activity.getPaneController().getLastPane() == 5) {
                                    EpgGridController gridCtrl = activity.ctrlFocusHelper;
                                    gridCtrl.updateStickyHeader(gridCtrl.focusTimeMillis, null);
                                }

                                else {
                                    this.binding.upcomingEpgList.requestFocus();
                                    if (previousPassiveWasTv) {
                                        this.binding.upcomingEpgList.post(new DeferredAction3(this, 2));
                                    }

                                }
                            }

                            return true;
                        }
                        // Right is ignored for VOD, series and recording rows, detected both by
                        // manifestType text and by ChannelFilter.isVod; only other rows move to
                        // pane 4.
                        case KeyEvent.KEYCODE_DPAD_RIGHT: {
                            if (event.getRepeatCount() > 0) {
                                return true;
                            }

                            RecyclerView.Adapter adapter = this.binding.channelsList.getAdapter();
                            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                            int selectedIdx = -1;
                            if (channelAdapter != null) {
                                selectedIdx = channelAdapter.getFocusedPosition();
                            }

                            Channel channel2 = null;
                            if (selectedIdx != -1 && selectedIdx < activity.getVisibleChannels().size()) {
                                channel2 = ((ChannelItem) activity.getVisibleChannels().get(selectedIdx)).getChannel();
                            }

                            if (channel2 != null) {
                                String type = channel2.manifestType;
                                if (type != null && StringUtils2.containsText(type, "vod", true)) {
                                    return true;
                                }

                                String type1 = channel2.manifestType;
                                // Covers series and recording manifest types plus anything
                                // ChannelFilter.isVod accepts, even when manifestType is null.
                                if (type1 != null && StringUtils2.containsText(type1, "series", true) || StringUtils.equalsSafe(channel2.manifestType, "recording") || ChannelFilter.isVod(channel2)) {
                                    return true;
                                }
                            }

                            // With no valid focused row nothing changes, but the press is still
                            // consumed.
                            if (channel2 != null) {
                                activity.getPaneController().clearRestorePending();
                                activity.setInputSuspended(false);
                                PaneManager.showPaneOn(activity.getPaneController(), 4);
                                activity.getPaneController().markPassiveMode();
                                if (channelAdapter != null) {
                                    channelAdapter.setEpgFocusMode(true);
                                }

                                this.binding.upcomingEpgList.requestFocus();
                                this.binding.upcomingEpgList.post(new MainActivityRunnable(22, activity));
                            }

                            return true;
                        }
                        default:
                            break;
                    }
                }

                // Every other event while the detail area of pane 6 has focus is consumed,
                // including releases and center or enter, so none reach the default handler.
                return true;
            }

            // In pane 5 with the grid container focused, left and right are not taken here; they
            // fall through and, with the menu active, end in the default handler.
            if (activity.getPaneController().getCurrentPane() != 5 || !this.binding.flGridEpgContainer.hasFocus()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Repeats are consumed so that a held key triggers at most one
                        // handleMenuLeft or handleMenuRight call.
                        if (event.getRepeatCount() > 0) {
                            return true;
                        }

                        this.handleMenuLeft(activity);
                        return true;
                    }

                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (event.getRepeatCount() > 0) {
                            return true;
                        }

                        this.handleMenuRight(activity);
                        return true;
                    }
                }

                else if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    return true;
                }
            }
        }

        // The focused view is looked up once and compared below with the timeshift controls to
        // route center and enter.
        View focus = this.binding.getRoot().findFocus();
        // The overlay rules apply only when the drawer menu is not active and the pane is not 7.
        if (!menuActive && activity.getPaneController().getCurrentPane() != 7) {
            // While the overlay is visible, channel up and down and left and right are consumed,
            // up and down scroll its detail, center and enter hide it on release, and any other
            // key goes to the default handler.
            if (this.sidebarController.isVisible()) {
                int action = event.getKeyCode();
                // ENTER skips the switch and reaches the hide step directly, the same as
                // DPAD_CENTER through its break.
                if (action != KeyEvent.KEYCODE_ENTER) {
                    if (action == KeyEvent.KEYCODE_CHANNEL_UP || action == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                        return true;
                    }

                    switch (action) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                this.binding.epgDetailScroll.smoothScrollBy(0, -150);
                            }

                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                this.binding.epgDetailScroll.smoothScrollBy(0, 150);
                            }

                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            break;
                        default:
                            return (Boolean) defaultHandler.invoke(event);
                    }
                }

                // Hiding on release rather than press leaves the overlay visible while the key is
                // held; both press and release are consumed.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    this.sidebarController.hideOverlay();
                }

                return true;
            }

            // With quick actions visible, every key press first extends their timer.
            if (this.sidebarController.isQuickActionsVisible()) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    this.sidebarController.extendQuickActionsTimer();
                }

                int action = event.getKeyCode();
                if (action != KeyEvent.KEYCODE_ENTER) {
                    switch (action) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                // Up and down close the quick actions on press and move focus to
                                // the progress layout or the detail scroll.
                                this.sidebarController.hideOverlay();
                                if (this.binding.overlayProgressLayout.getVisibility() == View.VISIBLE) {
                                    this.binding.overlayProgressLayout.requestFocus();
                                }

                                else {
                                    this.binding.epgDetailScroll.requestFocus();
                                }
                            }

                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Left, right, center and enter go to the default handler, ENTER by
                        // skipping the switch; every other key is consumed.
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            break;
                        default:
                            return true;
                    }
                }

                return (Boolean) defaultHandler.invoke(event);
            }

            // Center, enter and numpad enter share this path: the timeshift controls get the
            // default handler, the recording badge may take the click, and otherwise a 600 ms long
            // press is timed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                if (StringUtils.equalsSafe(focus, this.binding.timeshiftContainer) || StringUtils.equalsSafe(focus, this.binding.overlayTimeshiftButton)) {
                    return (Boolean) defaultHandler.invoke(event);
                }

                // The recording badge claims the key when it has focus, or when the timeshift
                // button is hidden while the channel info is shown; it is clicked on release and
                // both events are consumed.
                View recBadge = this.binding.getRoot().findViewById(R.id.overlay_rec_indicator);
                if (recBadge != null && recBadge.getVisibility() == View.VISIBLE) {
                    boolean recOwnsFocus = recBadge.hasFocus();
                    boolean showBtnMissing = this.binding.overlayTimeshiftButton.getVisibility() != View.VISIBLE;
                    boolean epgForRec = this.sidebarController.isChannelInfoVisible();
                    if (recOwnsFocus || showBtnMissing && epgForRec) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG", "[KeyEvent] DPAD_CENTER \u2192 rec_indicator.performClick (hasOwnFocus=" + recOwnsFocus + ")");
                            }

                            recBadge.performClick();
                        }

                        return true;
                    }
                }

                // Only the first press arms the 600 ms long-press task and clears the flag;
                // repeats are consumed without posting again.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getRepeatCount() == 0) {
                        this.centerLongPressFired = false;
                        this.handler.postDelayed(this.centerLongPressTask, 600L);
                    }

                    return true;
                }

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    this.handler.removeCallbacks(this.centerLongPressTask);
                    // The short-press action comes from the mapping of the key that was released,
                    // so center and enter may map to different actions.
                    if (!this.centerLongPressFired) {
                        String action2 = this.keyActionMapper.getAction(event.getKeyCode());
                        // For "show_info" the key starts playback instead: playSelectedStream when
                        // the channel info is visible, otherwise playRecordingOrStream.
                        if (StringUtils.equalsSafe(action2, "show_info")) {
                            if (this.sidebarController.isChannelInfoVisible()) {
                                activity.playSelectedStream();
                            }

                            else {
                                activity.playRecordingOrStream();
                            }

                        }

                        else {
                            // Any other mapped action is dispatched with a BooleanCallbackAdapter
                            // built on this handler.
                            KeyBindings.dispatch(action2, this.host, new BooleanCallbackAdapter(this, 1));
                        }
                    }

                    return true;
                }
            }

            // Press events of the remaining keys are routed by key code inside the labelled block;
            // the label lets DPAD_LEFT jump out to the same code that MENU reaches.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                // MENU and DPAD_LEFT both leave this block and share the handling below it
                leftOrMenu: {
                    if (keyCode != KeyEvent.KEYCODE_MENU) {
                        if (keyCode != KeyEvent.KEYCODE_CHANNEL_UP) {
                            if (keyCode != KeyEvent.KEYCODE_CHANNEL_DOWN) {
                                switch (keyCode) {
                                    // Up only arms a 600 ms long-press task on its first press;
                                    // its short-press action is decided on release further down.
                                    case KeyEvent.KEYCODE_DPAD_UP:
                                        if (event.getRepeatCount() == 0) {
                                            this.upLongPressHandled = false;
                                            this.handler.postDelayed(this.upLongPressTask, 600L);
                                        }

                                        return true;
                                    // DPAD_DOWN breaks out of the switch and so shares the
                                    // CHANNEL_DOWN dispatch below, with the same callback adapter.
                                    case KeyEvent.KEYCODE_DPAD_DOWN:
                                        break;
                                    case KeyEvent.KEYCODE_DPAD_LEFT:
                                        break leftOrMenu;
                                    case KeyEvent.KEYCODE_DPAD_RIGHT: {
                                        // With the channel info shown on a seekable item, right
                                        // jumps 30 seconds ahead and writes the new position into
                                        // the program start text.
                                        if (seekable && this.sidebarController.isChannelInfoVisible()) {
                                            Player current = activity.getPlayer();
                                            if (current != null) {
                                                Object[] timeParts = new Object[3];
                                                // With a known positive duration the sum and the
                                                // duration go to MathUtils2.clamp; for a zero or
                                                // unset duration the sum is used as it is.
                                                long target = current.getDuration() > 0L ? MathUtils2.clamp(current.getCurrentPosition() + 30000L, current.getDuration()) : current.getCurrentPosition() + 30000L;
                                                current.seekTo(target);
                                                // The target is split into hours, minutes and
                                                // seconds; for example 3620000 ms gives 3620 s and
                                                // the text "01:00:20".
                                                long seconds = target / 1000;
                                                TextView timeText = this.binding.overlayProgramStart;
                                                Locale locale = Locale.getDefault();
                                                timeParts[0] = seconds / 3600L;
                                                timeParts[1] = seconds % 3600L / 60L;
                                                timeParts[2] = seconds % 60L;
                                                timeText.setText(String.format(locale, "%02d:%02d:%02d", Arrays.copyOf(timeParts, 3)));
                                                this.sidebarController.restartOverlayTimer();
                                            }

                                            return true;
                                        }

                                        // Otherwise right first moves focus to the timeshift
                                        // button, then to the recording badge; only when each of
                                        // these has focus or is hidden is the mapped action
                                        // dispatched.
                                        View recIndicator = this.binding.getRoot().findViewById(R.id.overlay_rec_indicator);
                                        if (this.sidebarController.isChannelInfoVisible() && this.binding.overlayTimeshiftButton.getVisibility() == View.VISIBLE && !this.binding.overlayTimeshiftButton.hasFocus()) {
                                            this.binding.overlayTimeshiftButton.requestFocus();
                                            return true;
                                        }

                                        if (this.sidebarController.isChannelInfoVisible() && recIndicator != null && recIndicator.getVisibility() == View.VISIBLE && !recIndicator.hasFocus()) {
                                            recIndicator.requestFocus();
                                            this.sidebarController.restartOverlayTimer();
                                            return true;
                                        }

                                        // An "open_menu" action hides the overlay first so the
                                        // menu does not open over it.
                                        String action2 = this.keyActionMapper.getAction(event.getKeyCode());
                                        if (StringUtils.equalsSafe(action2, "open_menu")) {
                                            this.sidebarController.hideOverlay();
                                        }

                                        KeyBindings.dispatch(action2, this.host, new BooleanCallbackAdapter(this, 2));
                                        return true;
                                    }
                                    default:
                                        // Keys not listed above go straight to the default handler
                                        // on press.
                                        return (Boolean) defaultHandler.invoke(event);
                                }
                            }

                            // Reached by CHANNEL_DOWN and DPAD_DOWN; the mapped action is
                            // dispatched, hiding the overlay first for "open_menu".
                            String action3 = this.keyActionMapper.getAction(event.getKeyCode());
                            if (StringUtils.equalsSafe(action3, "open_menu")) {
                                this.sidebarController.hideOverlay();
                            }

                            KeyBindings.dispatch(action3, this.host, new BooleanCallbackAdapter(this, 5));
                            return true;
                        }

                        // Reached only by CHANNEL_UP, with its own callback adapter.
                        String action4 = this.keyActionMapper.getAction(event.getKeyCode());
                        if (StringUtils.equalsSafe(action4, "open_menu")) {
                            this.sidebarController.hideOverlay();
                        }

                        KeyBindings.dispatch(action4, this.host, new BooleanCallbackAdapter(this, 7));
                        return true;
                    }
                }

                // With the channel info shown on a seekable item, left jumps 30 seconds back;
                // other left presses, and every MENU press, continue below.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && seekable && this.sidebarController.isChannelInfoVisible()) {
                    Player current = activity.getPlayer();
                    if (current != null) {
                        Object[] timeParts = new Object[3];
                        // The difference and 0 go through MathUtils2.max; for example 125000 ms
                        // gives 95000, which displays as "00:01:35".
                        long target = MathUtils2.max(current.getCurrentPosition() - 30000L, 0L);
                        current.seekTo(target);
                        long seconds = target / 1000;
                        TextView timeText = this.binding.overlayProgramStart;
                        Locale locale = Locale.getDefault();
                        timeParts[0] = seconds / 3600L;
                        timeParts[1] = seconds % 3600L / 60L;
                        timeParts[2] = seconds % 60L;
                        timeText.setText(String.format(locale, "%02d:%02d:%02d", Arrays.copyOf(timeParts, 3)));
                        this.sidebarController.restartOverlayTimer();
                    }

                    return true;
                }

                // When the timeshift button holds focus, left or MENU moves focus back to the
                // progress layout or the detail scroll instead of running the mapped action.
                if (this.binding.overlayTimeshiftButton.hasFocus()) {
                    if (this.binding.overlayProgressLayout.getVisibility() == View.VISIBLE) {
                        this.binding.overlayProgressLayout.requestFocus();
                    }

                    else {
                        this.binding.epgDetailScroll.requestFocus();
                    }

                    return true;
                }

                // Remaining left and MENU presses dispatch their mapped action through the
                // callback adapter for this case.
                String action5 = this.keyActionMapper.getAction(event.getKeyCode());
                if (StringUtils.equalsSafe(action5, "open_menu")) {
                    this.sidebarController.hideOverlay();
                }

                KeyBindings.dispatch(action5, this.host, new BooleanCallbackAdapter(this, 6));
                return true;
            }

            if (event.getAction() == KeyEvent.ACTION_UP) {
                // Releasing up cancels its long-press task; on seekable items the release does
                // nothing else, so the up action is not dispatched there.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    this.handler.removeCallbacks(this.upLongPressTask);
                    this.longPressConsumed = false;
                    if (seekable) {
                        return true;
                    }

                    // The short-press action for up runs only when upLongPressHandled was not set
                    // before the release.
                    if (!this.upLongPressHandled) {
                        String action2 = this.keyActionMapper.getAction(event.getKeyCode());
                        if (StringUtils.equalsSafe(action2, "open_menu")) {
                            this.sidebarController.hideOverlay();
                        }

                        KeyBindings.dispatch(action2, this.host, new BooleanCallbackAdapter(this, 0));
                    }

                    return true;
                }

                // Releases of keys whose action already ran on press are consumed so the default
                // handler does not see half a key stroke.
                if (ListUtils.asList(new Integer[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_DPAD_DOWN}).contains(event.getKeyCode())) {
                    return true;
                }
            }
        }

        // Reached by every event none of the checks above claimed, including menu-active events
        // outside the handled cases.
        return (Boolean) defaultHandler.invoke(event);
    }

    /**
     * Steps playback 15 seconds and then shows the channel overlay for the current item. Does
     * nothing when there is no player or no current channel.
     */
    public final void seekRelative(boolean forward) {
        MainActivity activity = (MainActivity) this.host;
        ExoPlayer player = activity.getPlayer();
        if (player == null) return;

        Channel ch = activity.streamManager.currentItem;
        if (ch == null) return;

        long duration = player.getDuration();
        long pos = player.getCurrentPosition();
        // For example a position of 10000 ms gives 25000 forward or -5000 back; the target is then
        // bounded as below.
        long target = forward ? pos + 15000L : pos - 15000L;

        // With a known positive duration the target goes with 0 and the duration to
        // MathUtils2.clampRange; otherwise only 0 is applied as the lower bound.
        if (duration > 0L) {
            target = MathUtils2.clampRange(target, 0L, duration);
        } else {
            target = MathUtils2.max(target, 0L);
        }

        player.seekTo(target);
        // The overlay is refreshed after each step so the seek is visible, passing the playlist
        // timeshift offset and the player.
        this.sidebarController.showChannelOverlay(ch, null, activity.playlistTimeshiftMs, player);
    }

    /**
     * Applies a left press inside the drawer menu by pane ordinal: opening settings, closing the
     * groups list, returning from the EPG panes to the channels, or leaving the full EPG according
     * to the focused row.
     */
    public final void handleMenuLeft(MainActivity activity) {
        ChannelRepository viewModel = activity.viewModel;
        // Edit and reorder modes block only the ordinal 1 branch; the other branches ignore them.
        boolean inSpecialMode = viewModel.editMode || viewModel.reorderMode;
        if (SupportLogger.isActive()) {
            int pane = activity.paneController.currentPane;
            boolean drawerOpen = activity.binding.drawerLayout.isOpen();
            View currentFocus = activity.getCurrentFocus();
            String focusName = currentFocus != null ? currentFocus.getClass().getSimpleName() : null;
            SupportLogger.log('D', "DASH_DEBUG_LINKS", "[LINKS] handleMenuLeft EINTRITT \u2014 pane=" + Strings.viewModeName(pane) + " editMode=" + inSpecialMode + " drawerOpen=" + drawerOpen + " focus=" + focusName);
        }

        // Branches follow the pane ordinal (pane number - 1), not the raw pane number.
        // Any other kind does nothing beyond a log line.
        int paneKind = PaneManager.paneOrdinal(activity.paneController.currentPane);
        ActivityHost currentHost = this.host;

        if (paneKind == 1) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_LINKS", "[LINKS] Zweig GROUPS \u2192 onOpenSettings()");
            }

            if (inSpecialMode) {
                return;
            }

            GridNavigator linkMenu = ((MainActivity) currentHost).linkMenu;
            if (linkMenu != null) {
                // Settings open after the playlists were counted off the main thread (as
                // MainActivityCallback 19 does).
                kotlinx.coroutines.BuildersKt.launch(linkMenu.activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new ChannelCountCoroutine(linkMenu).run(cont));
            }
        } else if (paneKind == 2) {
            // In ordinal 2, a visible groups list is hidden and input resumes; otherwise the
            // selection is cleared and the link menu dismissed.
            if (activity.binding.groupsList.getVisibility() == View.VISIBLE) {
                activity.inputSuspended = false;
                activity.binding.groupsList.setVisibility(View.GONE);
            } else {
                RecyclerView.Adapter adapter = activity.binding.channelsList.getAdapter();
                ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                if (channelAdapter != null) {
                    channelAdapter.clearSelection();
                }

                GridNavigator linkMenu = ((MainActivity) currentHost).linkMenu;
                if (linkMenu != null) {
                    linkMenu.dismiss();
                }
            }
        } else if (paneKind == 3) {
            // Ordinal 3 shows pane 3, clears the upcoming list focus, suspends input and turns off
            // EPG focus mode, then restores focus to the focused channel row after layout.
            activity.paneController.showPane2(3, true);
            RecyclerView.Adapter adapter = activity.binding.upcomingEpgList.getAdapter();
            UpcomingEpgAdapter epgAdapter = adapter instanceof UpcomingEpgAdapter ? (UpcomingEpgAdapter) adapter : null;
            if (epgAdapter != null) {
                epgAdapter.clearFocus();
            }

            activity.inputSuspended = true;
            RecyclerView.Adapter adapterB = activity.binding.channelsList.getAdapter();
            ChannelAdapter channelAdapter = adapterB instanceof ChannelAdapter ? (ChannelAdapter) adapterB : null;
            if (channelAdapter != null) {
                channelAdapter.setEpgFocusMode(false);
            }

            int selectedIdx = channelAdapter != null ? channelAdapter.focusedPosition : -1;
            if (selectedIdx != -1) {
                activity.binding.channelsList.post(new MainActivityTask(activity, selectedIdx, 13));
            } else {
                activity.binding.channelsList.requestFocus();
            }
        } else if (paneKind == 4) {
            // In ordinal 4, left from inside the grid returns to pane 4's upcoming list; left from
            // elsewhere clears the selection and dismisses the link menu.
            if (activity.binding.flGridEpgContainer.hasFocus()) {
                activity.paneController.showPane2(4, false);
                activity.binding.upcomingEpgList.requestFocus();
                activity.binding.upcomingEpgList.post(new MainActivityRunnable(27, activity));
            } else {
                RecyclerView.Adapter adapter = activity.binding.channelsList.getAdapter();
                ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                if (channelAdapter != null) {
                    channelAdapter.clearSelection();
                }

                GridNavigator linkMenu = ((MainActivity) currentHost).linkMenu;
                if (linkMenu != null) {
                    linkMenu.dismiss();
                }
            }
        } else if (paneKind == 5) {
            RecyclerView.Adapter adapter = activity.binding.channelsList.getAdapter();
            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
            int selectedIdx = -1;
            if (channelAdapter != null) {
                selectedIdx = channelAdapter.focusedPosition;
            }

            if (SupportLogger.isActive()) {
                PaneManager paneLog = activity.paneController;
                SupportLogger.log('W', "DASH_DEBUG_STICKY", "[STICKY-LEFT-MENU] handleMenuLeft FULL_EPG-Branch | fullEpgFromShortEpg=" + paneLog.fullEpgFromShortEpg + " stickyShortEpg=" + paneLog.stickyShortEpg);
            }

            PaneManager paneFinal = activity.paneController;
            // When the full EPG was opened from the short EPG, left goes back to pane 4, sets
            // stickyShortEpg and returns before the row checks.
            if (paneFinal.fullEpgFromShortEpg) {
                paneFinal.clearRestorePending();
                activity.inputSuspended = false;
                activity.paneController.showPane2(4, false);
                activity.paneController.stickyShortEpg = true;
                if (channelAdapter != null) {
                    channelAdapter.setEpgFocusMode(true);
                }

                activity.binding.upcomingEpgList.requestFocus();
                activity.binding.upcomingEpgList.post(new MainActivityRunnable(26, activity));
                return;
            }

            // The focused row is read only when its index lies inside the visible list; otherwise
            // channel is null and the last-pane branch is taken.
            Channel channel = selectedIdx != -1 && selectedIdx < activity.visibleChannels.size() ? ((ChannelItem) activity.visibleChannels.get(selectedIdx)).channel : null;
            boolean exclusiveVodGroup = channel != null && ChannelFilter.hasVodGroup(channel, "", "");
            boolean previousPassiveWasTv = activity.paneController.lastPane == 4 && activity.viewModel.isTvNavigationActive();
            // A row counts as live when it is not in a VOD group and its tvgType is null or lacks
            // "series".
            boolean liveChannel = channel != null && !exclusiveVodGroup && (channel.tvgType == null || !StringUtils2.containsText(channel.tvgType, "series", false));
            PaneManager pm2 = activity.paneController;
            boolean isPassiveMode = pm2.passiveMode;
            // The live cases alternate on passiveMode: the first left enters passive mode with EPG
            // focus on, and a left while already passive restores normal mode with EPG focus off;
            // both show pane 3 and refocus the row after layout.
            boolean needRestoreNormal = liveChannel && !previousPassiveWasTv && isPassiveMode;
            if (liveChannel && !previousPassiveWasTv && !isPassiveMode) {
                pm2.enterPassiveMode();
                activity.paneController.showPane2(3, true);
                if (channelAdapter != null) {
                    channelAdapter.setEpgFocusMode(true);
                }

                int targetPos = channelAdapter != null ? channelAdapter.focusedPosition : -1;
                activity.binding.channelsList.post(new MainActivityTask(targetPos, activity, 11));
            } else if (needRestoreNormal) {
                pm2.clearRestorePending();
                activity.paneController.showPane2(3, false);
                if (channelAdapter != null) {
                    channelAdapter.setEpgFocusMode(false);
                }

                int targetPos = channelAdapter != null ? channelAdapter.focusedPosition : -1;
                activity.binding.channelsList.post(new MainActivityTask(targetPos, activity, 12));
            } else if (exclusiveVodGroup && !previousPassiveWasTv) {
                pm2.showPane2(3, false);
                if (channelAdapter != null) {
                    channelAdapter.setEpgFocusMode(false);
                }
            } else {
                // All other cases return to the last pane; for pane 5 the sticky header is
                // refreshed, otherwise the upcoming list takes focus and MainActivityRunnable2 is
                // posted with previousPassiveWasTv.
                pm2.showPane2(pm2.lastPane, false);
                if (activity.paneController.lastPane == 5) {
                    EpgGridController grid = activity.ctrlFocusHelper;
                    grid.updateStickyHeader(grid.focusTimeMillis, null);
                } else {
                    activity.binding.upcomingEpgList.requestFocus();
                    activity.binding.upcomingEpgList.post(new MainActivityRunnable2(3, activity, previousPassiveWasTv));
                }
            }
        } else if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_LINKS", "[LINKS] \u26a0\ufe0f Zweig else (pane=" + Strings.viewModeName(activity.paneController.currentPane) + ") \u2192 handleMenuLeft macht NICHTS");
        }
    }

    /**
     * Applies a right press inside the drawer menu by pane ordinal: entering the channel list,
     * opening details or the EPG for the focused row, opening the grid, or moving from the full
     * EPG to the short EPG.
     */
    public final void handleMenuRight(MainActivity activity) {
        ChannelRepository dI = activity.viewModel;
        boolean inEditing = dI.editMode || dI.reorderMode;
        int paneKind = PaneManager.paneOrdinal(activity.paneController.currentPane);
        // Index of the row to focus when entering the channel list; it stays 0 when no better row
        // is found.
        int targetIdx = 0;

        if (paneKind == 1) {
            activity.paneController.showPane2(3, false);
            // With an empty list, focus goes to the channels pane itself instead of the list, since there
            // is no row to post focus to.
            if (activity.visibleChannels.isEmpty()) {
                activity.binding.flChannelsContainer.requestFocus();
                return;
            }

            // In edit mode focus goes to the first row whose url is not "RADAR_HEADER"; if every
            // row is a header the loop yields -1 and 0 is kept.
            if (inEditing) {
                int firstRealIdx = 0;
                Iterator iterator = activity.visibleChannels.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        firstRealIdx = -1;
                        break;
                    }

                    if (!StringUtils.equalsSafe(((ChannelItem) iterator.next()).channel.url, "RADAR_HEADER")) {
                        break;
                    }

                    firstRealIdx++;
                }

                if (firstRealIdx >= 0) {
                    targetIdx = firstRealIdx;
                }
            } else {
                // Outside edit mode the row of the playing channel, matched by id, is preferred.
                // For [header, A id 7, B id 9] with channel 9 playing the index is 2; with channel
                // 4 playing the first non-header index 1 is used.
                List visibleCh = activity.visibleChannels;
                boolean containsCurrent = false;
                if (!visibleCh.isEmpty()) {
                    Iterator iterator = visibleCh.iterator();
                    while (iterator.hasNext()) {
                        ChannelItem item = (ChannelItem) iterator.next();
                        Channel current = activity.streamManager.currentItem;
                        if (current != null && item.channel.id == current.id) {
                            containsCurrent = true;
                            break;
                        }
                    }
                }

                if (containsCurrent) {
                    int currentIdx = 0;
                    Iterator iterator = activity.visibleChannels.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            currentIdx = -1;
                            break;
                        }

                        ChannelItem item = (ChannelItem) iterator.next();
                        Channel current = activity.streamManager.currentItem;
                        if (current != null && item.channel.id == current.id) {
                            break;
                        }

                        currentIdx++;
                    }

                    if (currentIdx != -1) {
                        targetIdx = currentIdx;
                    } else {
                        int firstRealIdx = 0;
                        Iterator headerIterator = activity.visibleChannels.iterator();
                        while (true) {
                            if (!headerIterator.hasNext()) {
                                firstRealIdx = -1;
                                break;
                            }

                            if (!StringUtils.equalsSafe(((ChannelItem) headerIterator.next()).channel.url, "RADAR_HEADER")) {
                                break;
                            }

                            firstRealIdx++;
                        }

                        if (firstRealIdx >= 0) {
                            targetIdx = firstRealIdx;
                        }
                    }
                } else {
                    int firstRealIdx = 0;
                    Iterator iterator = activity.visibleChannels.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            firstRealIdx = -1;
                            break;
                        }

                        if (!StringUtils.equalsSafe(((ChannelItem) iterator.next()).channel.url, "RADAR_HEADER")) {
                            break;
                        }

                        firstRealIdx++;
                    }

                    if (firstRealIdx >= 0) {
                        targetIdx = firstRealIdx;
                    }
                }
            }

            // The focus move is posted so it runs after pane 3 has been shown and laid out.
            activity.binding.channelsList.post(new MainActivityTask(activity, targetIdx, 9));
        } else if (paneKind == 2) {
            // Right from ordinal 2 does nothing while editing or reordering.
            if (inEditing) {
                return;
            }

            RecyclerView.Adapter adapter = activity.binding.channelsList.getAdapter();
            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
            // Type, group and plot stay empty or null when no valid row is focused, which makes
            // the channel-based tests below false.
            int selectedIdx = channelAdapter != null ? channelAdapter.focusedPosition : -1;
            String itemTvgType = "";
            String itemGroup = "";
            Channel channel = null;
            String itemPlot = null;
            if (selectedIdx != -1 && selectedIdx < activity.visibleChannels.size()) {
                channel = ((ChannelItem) activity.visibleChannels.get(selectedIdx)).channel;
                itemTvgType = channel.tvgType != null ? channel.tvgType : "";
                itemGroup = channel.group != null ? channel.group : "";
                itemPlot = channel.plot;
            }

            boolean isVodOnly = itemTvgType.equals("vod") || itemTvgType.equals("vod_stalker") || itemTvgType.equals("recording");
            boolean lowerMatches = false;
            if (channel != null) {
                String kind = channel.tvgType;
                if (kind != null) {
                    String lowType = kind.toLowerCase(Locale.ROOT);
                    // tvgType is compared in lower case with Locale.ROOT, so "SERIES" matches
                    // regardless of the device locale.
                    lowerMatches = (lowType.equals("series_m3u")
                            || lowType.equals("series")
                            || lowType.equals("serie"))
                            && !lowType.equals("series_m3u_ep");
                }
            }

            // Series containers are kept out of the VOD branch even when their group or filter
            // would mark them as VOD.
            boolean isSeriesContainer = ListUtils.asList(new String[]{"series", "series_stalker", "series_m3u"}).contains(itemTvgType) || lowerMatches;
            String vodGroupName = "";
            // A failing resource lookup is swallowed and leaves the prefix empty, which turns the
            // group test below off through its length check.
            try {
                vodGroupName = activity.getString(R.string.vod_category_prefix, "");
            } catch (Exception e) {
            }

            boolean groupIsVod = vodGroupName.length() > 0 && StringMatcher.startsWith(false, itemGroup, vodGroupName);
            boolean isClearKeyMpdVod = channel != null && ChannelFilter.isVodOrSeries(channel);
            boolean vodPrefixMatch = !isSeriesContainer && channel != null && ChannelFilter.hasVodGroup(channel, "", "");
            // Any one VOD signal sends the row to pane 6 and launches playFocusedItemCoroutine on
            // the main dispatcher for it.
            if (!isSeriesContainer && (isVodOnly || groupIsVod || isClearKeyMpdVod || vodPrefixMatch)) {
                activity.paneController.showPane2(6, false);
                // getOrNull returns null for -1 or an out-of-range index instead of throwing.
                ChannelItem selectedItem = (ChannelItem) kotlin.collections.CollectionsKt.getOrNull(activity.visibleChannels, selectedIdx);
                Channel targetForMenu = selectedItem != null ? selectedItem.channel : null;
                if (SupportLogger.isActive()) {
                    String channelName = targetForMenu != null ? targetForMenu.name : null;
                    String programDescForLog = "(null)";
                    String plotForLog;
                    if (targetForMenu == null || (plotForLog = targetForMenu.plot) == null) {
                        plotForLog = "(null)";
                    }

                    String manifestType = targetForMenu != null ? targetForMenu.tvgType : null;
                    String drmLicenseType = targetForMenu != null ? targetForMenu.drmLicenseType : null;
                    if (selectedItem != null) {
                        EpgEntry entry = selectedItem.epgEntry;
                        if (entry != null) {
                            String description = entry.description;
                            if (description != null) {
                                programDescForLog = description;
                            }
                        }
                    }

                    SupportLogger.log('D', "DASH_DEBUG_ICON", "[TVNAV-PLOT] channel='" + channelName + "' plot='" + plotForLog + "' manifestType='" + manifestType + "' drmLicenseType='" + drmLicenseType + "' isClearKeyMpdVod=" + isClearKeyMpdVod + " groupIsVod=" + groupIsVod + " isVodOnly=" + isVodOnly + " currentProgram='" + programDescForLog + "'");
                }

                if (targetForMenu != null) {
                    kotlinx.coroutines.BuildersKt.launch(activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> PlayFocusedItemCoroutineKt.playFocusedItemCoroutine(targetForMenu, activity, selectedItem, isClearKeyMpdVod, cont));
                } else {
                    EpgEntry epf = new EpgEntry(0L, 0L, "vod_0", 0L, 0L, "", itemPlot, null, null, null, null, null, null, null, null, null, 0, 130944);
                    EpgDetailController epgController = activity.epgRepository;
                    EpgDetailController.renderEntry(epgController, epf, 0L, (String) null, true, (Channel) null, false, !isClearKeyMpdVod, false, 160);
                    activity.binding.epgDetailContainer.requestFocus();
                }
            } else {
                // Series rows take the editor EPG path: the channel becomes active, and a series
                // already loaded stops here without changing pane.
                boolean needsEditorEpg = StringUtils2.containsText(itemTvgType, "series", false);
                if (needsEditorEpg && channel != null) {
                    activity.viewModel.setActiveChannel(channel);
                }

                if (needsEditorEpg && channel != null) {
                    if (activity.viewModel.isSeriesLoaded(channel.id)) {
                        return;
                    }
                }

                // A series matches the last loaded one by a positive id or by a non-blank
                // activeSeriesUrl equal to its URL. A mismatch starts a season load and returns
                // without switching pane.
                boolean seriesIdMatch = channel != null && (activity.viewModel.activeSeriesId == channel.id && channel.id > 0L || !StringUtils2.isNullOrBlank(activity.viewModel.activeSeriesUrl) && StringUtils.equalsSafe(activity.viewModel.activeSeriesUrl, channel.url));
                if (needsEditorEpg && channel != null && !seriesIdMatch) {
                    // playlistTimeshiftMs is divided into whole hours, truncated toward zero. For
                    // example, 7200000 gives 2 and 5400000 gives 1.
                    int hourOffset = (int) (activity.playlistTimeshiftMs / 3600000L);
                    activity.viewModel.loadSeries(hourOffset, channel);
                    return;
                }

                if (needsEditorEpg) {
                    List currentCache = null;
                    try {
                        currentCache = (List) activity.viewModel.seriesCache.get();
                    } catch (Throwable th) {
                    }

                    // A season list containing an EpgEntry with start and end both 0 counts as a
                    // live-season placeholder; without one, a series with a plot opens pane 6 and
                    // launches PlaySeriesEpisode with no episode, and one without a plot stops
                    // here.
                    boolean liveSeasonFallback = false;
                    if (channel != null && (activity.viewModel.activeSeriesId == channel.id && channel.id > 0L || !StringUtils2.isNullOrBlank(activity.viewModel.activeSeriesUrl) && StringUtils.equalsSafe(activity.viewModel.activeSeriesUrl, channel.url))) {
                        if (currentCache != null && !currentCache.isEmpty()) {
                            for (Object elem : currentCache) {
                                if (elem instanceof EpgEntry) {
                                    EpgEntry e = (EpgEntry) elem;
                                    if (e.start == 0L && e.end == 0L) {
                                        liveSeasonFallback = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    boolean hasPlot = itemPlot != null && !StringUtils2.isNullOrBlank(itemPlot) || channel != null && channel.plot != null && !StringUtils2.isNullOrBlank(channel.plot);
                    if (!liveSeasonFallback && !hasPlot) {
                        return;
                    }

                    if (!liveSeasonFallback && hasPlot) {
                        activity.paneController.showPane2(6, false);
                        if (channel != null) {
                            final var seriesChannel = channel;
                            kotlinx.coroutines.BuildersKt.launch(activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new PlaySeriesEpisode(seriesChannel, null, activity).invoke(cont));
                        }
                        return;
                    }
                }

                // For non-series rows with stickyShortEpg set, right goes straight to pane 4 in
                // EPG focus mode.
                if (!needsEditorEpg && channel != null) {
                    PaneManager pm = activity.paneController;
                    if (pm.stickyShortEpg) {
                        pm.clearRestorePending();
                        activity.inputSuspended = false;
                        activity.paneController.showPane2(4, false);
                        if (channelAdapter != null) {
                            channelAdapter.setEpgFocusMode(true);
                        }

                        activity.binding.upcomingEpgList.requestFocus();
                        activity.binding.upcomingEpgList.post(new MainActivityRunnable(23, activity));
                        return;
                    }
                }

                // Otherwise, outside pane 6, the current program at the shifted time is shown in
                // pane 6, falling back to the row's own EPG entry.
                if (!needsEditorEpg && channel != null) {
                    if (activity.paneController.currentPane != 6) {
                        // The lookup time is corrected by subtracting playlistTimeshiftMs from the device
                        // clock.
                        long currentProgramTimestamp = System.currentTimeMillis() - activity.playlistTimeshiftMs;
                        EpgEntry currentEpg = EpgCacheStore.getCurrentProgramForChannel(channel, currentProgramTimestamp);
                        ChannelItem item = (ChannelItem) kotlin.collections.CollectionsKt.getOrNull(activity.visibleChannels, selectedIdx);
                        EpgEntry itemEpg = item != null ? item.epgEntry : null;
                        EpgEntry finalEpg = currentEpg != null ? currentEpg : itemEpg;
                        // With no EPG at all a placeholder entry is built; for example channel id
                        // 42 gives id -42 and key "live_42". Its title is customName unless that
                        // is null or blank, then name.
                        if (finalEpg == null) {
                            long channelId = channel.id;
                            long negativeId = -channelId;
                            String entryKey = "live_" + channelId;
                            String displayName = channel.customName;
                            if (displayName != null) {
                                if (StringUtils2.isNullOrBlank(displayName)) {
                                    displayName = null;
                                }

                                if (displayName == null) {
                                    displayName = channel.name;
                                }
                            } else {
                                displayName = channel.name;
                            }

                            finalEpg = new EpgEntry(negativeId, 0L, entryKey, 0L, 0L, displayName, "", null, null, null, null, null, null, null, null, null, 0, 130944);
                        }

                        // Pane 6 is shown before the entry is rendered, then passive mode and EPG
                        // focus mode are set and the row is refocused after layout.
                        activity.paneController.showPane2(6, false);
                        EpgDetailController epgController = activity.epgRepository;
                        EpgDetailController.renderEntry(epgController, finalEpg, activity.playlistTimeshiftMs, channel.drmLicenseUrl, false, channel, false, false, true, 96);
                        activity.paneController.enterPassiveMode();
                        if (channelAdapter != null) {
                            channelAdapter.setEpgFocusMode(true);
                        }

                        int targetPos = channelAdapter != null ? channelAdapter.focusedPosition : -1;
                        activity.binding.channelsList.post(new MainActivityTask(targetPos, activity, 10));
                        return;
                    }
                }

                // Series rows with a placeholder season, live rows already in pane 6, and the case
                // of no focused channel all end here on pane 4 with the upcoming list focused.
                activity.paneController.clearRestorePending();
                activity.inputSuspended = false;
                activity.paneController.showPane2(4, false);
                if (channelAdapter != null) {
                    channelAdapter.setEpgFocusMode(true);
                }

                RecyclerView.Adapter adapterB = activity.binding.upcomingEpgList.getAdapter();
                UpcomingEpgAdapter upcomingAdapter = adapterB instanceof UpcomingEpgAdapter ? (UpcomingEpgAdapter) adapterB : null;
                // For series the list is scrolled to the top and every row is rebound; a
                // LayoutManager that is not linear, or any failure, falls back to
                // scrollToPosition(0).
                if (needsEditorEpg && upcomingAdapter != null) {
                    try {
                        RecyclerView.LayoutManager layoutManager = activity.binding.upcomingEpgList.getLayoutManager();
                        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                        if (linearLayoutManager != null) {
                            linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        } else {
                            activity.binding.upcomingEpgList.scrollToPosition(0);
                        }
                    } catch (Throwable th2) {
                        activity.binding.upcomingEpgList.scrollToPosition(0);
                    }

                    upcomingAdapter.notifyItemRangeChanged(0, upcomingAdapter.getItemCount());
                }

                activity.binding.upcomingEpgList.requestFocus();
                // Focus is requested now and ViewUpdateTask is posted to run after the list has
                // been laid out.
                activity.binding.upcomingEpgList.post(new ViewUpdateTask(needsEditorEpg, activity, upcomingAdapter));
            }
        } else if (paneKind == 3) {
            // Ordinal 3 works on the focused channel row, reading its tvgType as empty when the
            // row or type is missing.
            RecyclerView.Adapter adapter = activity.binding.channelsList.getAdapter();
            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
            int selectedIdx = channelAdapter != null ? channelAdapter.focusedPosition : -1;
            Channel channel = null;
            String channelTvgType = "";
            if (selectedIdx != -1 && selectedIdx < activity.visibleChannels.size()) {
                channel = ((ChannelItem) activity.visibleChannels.get(selectedIdx)).channel;
                if (channel.tvgType != null) {
                    channelTvgType = channel.tvgType;
                }
            }

            // "vod" or "series" anywhere in tvgType, or exactly "recording", marks the row as not
            // live.
            boolean isVodTvgType = StringUtils2.containsText(channelTvgType, "vod", false) || StringUtils2.containsText(channelTvgType, "series", false) || channelTvgType.equals("recording");
            boolean isSeriesType = StringUtils2.containsText(channelTvgType, "series", false);
            // Live channels open the EPG grid in pane 5, starting at the whole-hour offset from
            // playlistTimeshiftMs. VOD and recording items that are not series do nothing on right.
            if (!isVodTvgType) {
                activity.paneController.showPane2(5, false);
                if (channelAdapter != null) {
                    channelAdapter.setEpgFocusMode(true);
                }

                int hourOffset = (int) (activity.playlistTimeshiftMs / 3600000L);
                EpgGridController epgGridPlayer = activity.ctrlFocusHelper;
                epgGridPlayer.setupGrid(hourOffset, activity.visibleChannels);
            } else if (isSeriesType) {
                // For series, the episode focused in the upcoming list is passed on when its index
                // is valid and it is an EpgEntry; any failure leaves it null.
                RecyclerView.Adapter adapterB = activity.binding.upcomingEpgList.getAdapter();
                UpcomingEpgAdapter epgAdapter = adapterB instanceof UpcomingEpgAdapter ? (UpcomingEpgAdapter) adapterB : null;
                int focusedEpgIdx = -1;
                if (epgAdapter != null) {
                    focusedEpgIdx = epgAdapter.focusedPosition;
                }

                EpgEntry targetEpgItem = null;
                try {
                    if (focusedEpgIdx >= 0 && epgAdapter != null && focusedEpgIdx < epgAdapter.items.size()) {
                        Object item = epgAdapter.items.get(focusedEpgIdx);
                        if (item instanceof EpgEntry) {
                            targetEpgItem = (EpgEntry) item;
                        }
                    }
                } catch (Throwable th3) {
                    targetEpgItem = null;
                }

                // Pane 6 is shown either way; PlaySeriesEpisode is launched only when a channel
                // row is focused.
                if (channel != null) {
                    activity.paneController.showPane2(6, false);
                    final EpgEntry focusedEpisode = targetEpgItem;
                    final var seriesChannel = channel;
                    kotlinx.coroutines.BuildersKt.launch(activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new PlaySeriesEpisode(seriesChannel, focusedEpisode, activity).invoke(cont));
                } else {
                    activity.paneController.showPane2(6, false);
                }
            }
        } else if (paneKind == 5) {
            RecyclerView.Adapter adapter = activity.binding.channelsList.getAdapter();
            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
            PaneManager pmL = activity.paneController;
            // From ordinal 5, right with stickyShortEpg set returns to pane 4 and keeps the flag
            // set.
            if (pmL.stickyShortEpg) {
                pmL.clearRestorePending();
                activity.inputSuspended = false;
                activity.paneController.showPane2(4, false);
                activity.paneController.stickyShortEpg = true;
                if (channelAdapter != null) {
                    channelAdapter.setEpgFocusMode(true);
                }

                activity.binding.upcomingEpgList.requestFocus();
                activity.binding.upcomingEpgList.post(new MainActivityRunnable(24, activity));
            } else if (pmL.passiveMode) {
                int selectedItemPos = channelAdapter != null ? channelAdapter.focusedPosition : -1;
                Channel targetChannel = null;
                if (selectedItemPos != -1 && selectedItemPos < activity.visibleChannels.size()) {
                    targetChannel = ((ChannelItem) activity.visibleChannels.get(selectedItemPos)).channel;
                }

                String targetType;
                if (targetChannel == null || (targetType = targetChannel.tvgType) == null) {
                    targetType = "";
                }

                if (!StringUtils2.containsText(targetType, "vod", false) && !StringUtils2.containsText(targetType, "series", false) && !targetType.equals("recording") && targetChannel != null) {
                    ChannelFilter.hasVodGroup(targetChannel, "", "");
                }

                activity.paneController.clearRestorePending();
                if (channelAdapter != null) {
                    channelAdapter.setEpgFocusMode(true);
                }

                activity.binding.epgDetailContainer.requestFocus();
            } else {
                // Otherwise right opens pane 4 and sets stickyShortEpg, which makes the later
                // right presses checked above return to pane 4, then focuses the upcoming list.
                activity.inputSuspended = false;
                pmL.showPane2(4, false);
                activity.paneController.stickyShortEpg = true;

                if (channelAdapter != null) {
                    channelAdapter.setEpgFocusMode(true);
                }

                activity.binding.upcomingEpgList.requestFocus();
                activity.binding.upcomingEpgList.post(new MainActivityRunnable(25, activity));
            }
        }
    }
}
