/*
 * Drawer listener whose behaviour is picked by kind. Kind 0 serves a MainActivity owner and reacts
 * only to closing; kind 1 serves an InactivityController owner and reacts to opening, closing and
 * dragging; any other kind does nothing. For kind 1, opening unblocks focus inside the left drawer
 * and moves it to the current pane, dragging unblocks it early, and closing blocks it again and
 * gives focus back to the player. On close, both kinds make the visible player view focusable and
 * time their work when SupportLogger is active.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public final class NavDrawerListener extends androidx.drawerlayout.widget.DrawerLayout.SimpleDrawerListener {

    /**
     * Selects the switch branch in every callback. The owner is cast to MainActivity for 0 and to
     * InactivityController for 1, so a mismatched pair throws ClassCastException at the first
     * event.
     */
    public final int kind;
    public final Object owner;

    /**
     * General form: the kind 1 controller listener has to be built through this constructor,
     * because the other one always sets kind 0.
     */
    public NavDrawerListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** Kind 0: the main screen's own drawer listener. */
    public NavDrawerListener(com.drasatix.player.MainActivity activity) {
        this(0, activity);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        switch (this.kind) {
            case 1:
                InactivityController inactivityController = (InactivityController) this.owner;
                // 262144 is ViewGroup.FOCUS_AFTER_DESCENDANTS, which lets drawer items take focus.
                // The close path sets 393216 (FOCUS_BLOCK_DESCENDANTS) to undo it.
                inactivityController.playback.leftDrawer.setDescendantFocusability(262144);
                // Called on every open. onDrawerClosed kind 1 removes timeoutTask from the same
                // handler.
                inactivityController.scheduleInactivity();
                // Pane ordinals 1 to 6 each pick a focus target; any other ordinal falls through
                // to focusing the drawer itself.
                int pane = PaneManager.paneOrdinal(inactivityController.state.currentPane);
                if (pane == 1) {
                    inactivityController.playback.groupsList.requestFocus();
                    break;
                } else if (pane == 2) {
                    // The selected channel index is applied to the list, and then that row's view
                    // is focused. If the row has no view holder, for example because it is not
                    // laid out, focus goes to the whole list instead.
                    int currentPosition = inactivityController.analytics.findSelectedIndex(false);
                    inactivityController.playback.channelsList.setSelectedPosition(currentPosition);
                    RecyclerView.ViewHolder holder = inactivityController.playback.channelsList.findViewHolderForAdapterPosition(currentPosition);
                    View view = holder != null ? holder.itemView : null;
                    if (view == null) {
                        view = inactivityController.playback.channelsList;
                    }
                    view.requestFocus();
                    break;
                } else if (pane == 3) {
                    inactivityController.playback.upcomingEpgList.requestFocus();
                    break;
                } else if (pane == 4) {
                    inactivityController.playback.flGridEpgContainer.requestFocus();
                    break;
                } else if (pane == 5) {
                    inactivityController.playback.epgDetailScroll.requestFocus();
                    break;
                } else if (pane == 6) {
                    // With playlists present, settings take focus only when neither side pane is
                    // visible, so an open sub-pane keeps its focus. With none, an
                    // InactivityTimeoutTask of kind 1 is posted on the root layout to run 100 ms
                    // later.
                    if (inactivityController.playlist.realPlaylistCount != 0) {
                        SettingsScreen settingsPanel = inactivityController.remote;
                        if (!settingsPanel.isLeftPaneVisible() && !settingsPanel.isRightPaneVisible()) {
                            inactivityController.playback.viewSettings.requestFocus();
                        }
                    } else {
                        inactivityController.remote.binding.rootLayout.postDelayed(new InactivityTimeoutTask(inactivityController, 1), 100L);
                    }
                    break;
                } else {
                    inactivityController.playback.leftDrawer.requestFocus();
                }
                break;
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        switch (this.kind) {
            case 0:
                // Start time for the duration logs. Every log call is guarded by
                // SupportLogger.isActive(), so no message string is built while logging is off.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                SupportLogger supportLogger = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG", "[MainActivity] onDrawerClosed START");
                }
                MainActivity mainActivity = (MainActivity) this.owner;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG", "[MainActivity] onDrawerClosed → preview.hide() START");
                }
                PreviewPlayerController previewPlayerController = mainActivity.channelPreviewManager;
                // The preview manager may be null, and then there is nothing to hide.
                if (previewPlayerController != null) {
                    previewPlayerController.hide(false);
                }
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG", TextAndLayoutHelper.concatWithLong(SystemClock.elapsedRealtime() - elapsedRealtime, "[MainActivity] onDrawerClosed → preview.hide() DONE in ", "ms"));
                }
                PlayerOverlayBinding binding = mainActivity.binding;
                // Visibility 0 is View.VISIBLE. The secure view wins when it is visible; otherwise
                // the standard one is used, without checking its own visibility.
                final PlayerView playerView = binding.playerViewSecure.getVisibility() == 0 ? ((MainActivity) this.owner).binding.playerViewSecure : ((MainActivity) this.owner).binding.playerViewStandard;
                playerView.setFocusable(true);
                // PlayerRunnable kind 0 is queued on the view's message queue instead of running
                // inside the drawer callback.
                playerView.post(new PlayerRunnable(playerView, 0));
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG", TextAndLayoutHelper.concatWithLong(SystemClock.elapsedRealtime() - elapsedRealtime, "[MainActivity] onDrawerClosed TOTAL: ", "ms"));
                }
                break;
            case 1:
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_NAV", "[MenuDrawer] onDrawerClosed START");
                }
                ((InactivityController) this.owner).handler.removeCallbacks(((InactivityController) this.owner).timeoutTask);
                // Any Throwable from the settings callback is swallowed, so the focus reset below
                // still runs.
                try {
                    ThunkSupplier closeCallback = ((InactivityController) this.owner).remote.onSettingsChanged;
                    if (closeCallback != null) {
                        closeCallback.invoke();
                    }
                } catch (Throwable ignored) {
                }
                // Only the left drawer triggers the focus reset; for any other drawer view, only
                // the timing log follows.
                if (StringUtils.areEqual(drawerView, ((InactivityController) this.owner).playback.leftDrawer)) {
                    ((InactivityController) this.owner).playback.leftDrawer.setDescendantFocusability(393216);
                    ((InactivityController) this.owner).playback.leftDrawer.clearFocus();
                    boolean playlistAddInProgress = ((InactivityController) this.owner).playlist.playlistAddInProgress;
                    InactivityController inactivityController2 = (InactivityController) this.owner;
                    // With no real playlists and no add in progress, pane 7 is shown and the
                    // settings panel restores its focus. During an add, that switch is suppressed
                    // and logged, and the player path below runs instead.
                    if (inactivityController2.playlist.realPlaylistCount == 0 && !playlistAddInProgress) {
                        PaneManager.showPaneOn(inactivityController2.state, 7);
                        ((InactivityController) this.owner).remote.restoreFocus();
                    } else {
                        if (inactivityController2.playlist.realPlaylistCount == 0 && playlistAddInProgress) {
                            SupportLogger supportLogger3 = SupportLogger.INSTANCE;
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_NAV", "[MenuDrawer] onDrawerClosed → SETTINGS-Pane unterdrückt (playlistAddInProgress)");
                            }
                        }
                        // The instanceof checks skip a null adapter or one of another type. EPG
                        // focus mode and upcoming-EPG focus are cleared before the navigator's
                        // detail.
                        RecyclerView.Adapter adapter = ((InactivityController) this.owner).playback.channelsList.getAdapter();
                        ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                        if (channelAdapter != null) {
                            channelAdapter.setEpgFocusMode(false);
                        }
                        RecyclerView.Adapter adapter2 = ((InactivityController) this.owner).playback.upcomingEpgList.getAdapter();
                        UpcomingEpgAdapter upcomingEpgAdapter = adapter2 instanceof UpcomingEpgAdapter ? (UpcomingEpgAdapter) adapter2 : null;
                        if (upcomingEpgAdapter != null) {
                            upcomingEpgAdapter.clearFocus();
                        }
                        ((InactivityController) this.owner).navigator.clearDetail();
                        // With no current channel, searchActive is set to true. The visible player
                        // view is then chosen as on the kind 0 path, made focusable and focused
                        // directly rather than through a post.
                        if (((InactivityController) this.owner).activity.getCurrentChannel() == null) {
                            ((InactivityController) this.owner).activity.searchActive = true;
                        }
                        (((InactivityController) this.owner).playback.playerViewSecure.getVisibility() == 0 ? ((InactivityController) this.owner).playback.playerViewSecure : ((InactivityController) this.owner).playback.playerViewStandard).setFocusable(true);
                        (((InactivityController) this.owner).playback.playerViewSecure.getVisibility() == 0 ? ((InactivityController) this.owner).playback.playerViewSecure : ((InactivityController) this.owner).playback.playerViewStandard).requestFocus();
                    }
                }
                SupportLogger supportLogger4 = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_NAV", TextAndLayoutHelper.concatWithLong(SystemClock.elapsedRealtime() - elapsedRealtime2, "[MenuDrawer] onDrawerClosed TOTAL: ", "ms"));
                }
                break;
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        switch (this.kind) {
            case 1:
                // State 1 is DrawerLayout.STATE_DRAGGING. Drawer items are unblocked as soon as a
                // drag starts, unless the drawer is already open.
                if (newState == 1) {
                    InactivityController inactivityController = (InactivityController) this.owner;
                    if (!inactivityController.playback.drawerLayout.isOpen()) {
                        inactivityController.playback.leftDrawer.setDescendantFocusability(262144);
                    }
                    break;
                }
                break;
        }
    }
}
