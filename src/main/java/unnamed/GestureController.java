/*
 * Turns touch gestures on the player screen into actions: moving between menu panes, switching
 * channels, changing brightness and volume, and seeking in on-demand content. The GestureDetector
 * calls onDown first. onDown decides whether the touch started in a left or right edge zone and
 * records the current brightness and volume as a baseline. onScroll and onFling then read that
 * flag and baseline, and onSingleTapConfirmed checks the isScrolling and edgeGestureActive flags
 * left by the earlier callbacks. Menu state comes from the drawer plus the pane number held by the
 * activity's pane controller, where pane 1 means hidden, and isMenuOpen repairs the case where the
 * two disagree.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.media3.exoplayer.ExoPlayer;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

/**
 * Touch gesture handling for the player screen.
 * Handles: horizontal flings (pane navigation), vertical flings in the screen center,
 *          vertical edge scrolls (brightness/volume), scroll (seek in VOD content),
 *          tap, double-tap (seek +-30s in VOD content) and long press.
 * Brightness/volume are committed on every scroll frame.
 */
public final class GestureController extends GestureDetector.SimpleOnGestureListener {

    // ── Dependencies ──
    public final MainActivity activity;
    /**
     * View bindings for the overlay. The drawerLayout here decides whether the side menu is
     * physically open. While fullEpgScroll or epgDetailScroll is visible, no edge gesture can
     * start.
     */
    public final PlayerOverlayBinding bindings;
    public final EpgOverlayController overlayController;
    public final EpgGridController epgGrid;
    /**
     * Only STREAM_MUSIC is read or written, and only for the right-edge volume gesture.
     */
    public final AudioManager audioManager;
    public final Handler uiHandler;
    public final ViewFadeTask uiDispatcher;
    /**
     * overlayView, the two timers, uiHandler, uiDispatcher, overlayScheduler and maxOverlayValue
     * are used here only as arguments forwarded to UiUtils.showVolumeOsd from onScroll.
     */
    public final Holder overlayView;
    public final Holder overlayTimerA;
    public final Holder overlayTimerB;
    public final Holder overlayScheduler;
    public final float maxOverlayValue;

    // ── Callbacks ──
    public final MainActivityCallback currentChannelProvider;
    /**
     * Runs from onSingleTapConfirmed only when no menu is open and the touch neither scrolled nor
     * started as an edge gesture.
     */
    public final TapAction onTapAction;
    /**
     * Runs on a long press only when the menu is closed and the current channel provider returns a
     * non-null value.
     */
    public final MainActivityCallback onLongPressAction;
    public final MainActivityCallback playerHolder;
    /**
     * Invoked by a double tap in the middle third during seekable content, or by any double tap
     * otherwise.
     */
    public final MainActivityCallback onCenterTap;
    /**
     * Invoked after a right swipe goes back from pane 3 to pane 2 in live context, or after a left
     * swipe from the pane with ordinal 6.
     */
    public final MainActivityCallback onChannelsShown;
    /**
     * Invoked by a right swipe while the pane with ordinal 1 is shown, instead of changing pane.
     */
    public final MainActivityCallback onOpenSettings;

    // ── Internal state ──
    public boolean isScrolling;
    /**
     * Set by onDown when a touch starts in an edge zone with no menu or EPG view showing. It is
     * cleared when the menu appears, when a fling turns out mostly horizontal, and after a blocked
     * single tap. isScrolling above is likewise cleared in onDown and set by edge or seek scrolls.
     */
    public boolean edgeGestureActive;
    /**
     * Brightness in 0..1 at touch-down. onScroll adds the drag fraction to this value instead of
     * accumulating per-frame deltas, so each frame's result depends only on the start and current
     * finger positions.
     */
    public float savedBrightness;
    /**
     * STREAM_MUSIC volume index at touch-down, the baseline for the right-edge drag.
     */
    public int savedVolume;

    // ── Thresholds ──
    public final int minHorizontalDistance = 60;
    /**
     * Both thresholds are in pixels and pixels per second, as the detector reports them.
     * minHorizontalDistance also serves as the minimum vertical travel for the center
     * channel-switch fling.
     */
    public final int minVelocity = 60;

    /**
     * Only stores the references; no state is read until the detector calls back.
     */
    public GestureController(
        PlayerOverlayBinding bindings,
        MainActivity activity,
        EpgOverlayController overlayController,

        AudioManager audioManager,
        MainActivityCallback currentChannelProvider,
        TapAction onTapAction,
        MainActivityCallback onLongPressAction,
        MainActivityCallback playerHolder,
        Holder overlayView,
        Holder overlayTimerA,
        Holder overlayTimerB,
        Handler uiHandler,
        ViewFadeTask uiDispatcher,
        Holder overlayScheduler,
        float maxOverlayValue,
        MainActivityCallback onCenterTap,
        MainActivityCallback onChannelsShown,
        MainActivityCallback onOpenSettings,
        EpgGridController epgGrid
    ) {
        this.bindings = bindings;
        this.activity = activity;
        this.overlayController = overlayController;

        this.audioManager = audioManager;
        this.currentChannelProvider = currentChannelProvider;
        this.onTapAction = onTapAction;
        this.onLongPressAction = onLongPressAction;
        this.playerHolder = playerHolder;
        this.overlayView = overlayView;
        this.overlayTimerA = overlayTimerA;
        this.overlayTimerB = overlayTimerB;
        this.uiHandler = uiHandler;
        this.uiDispatcher = uiDispatcher;
        this.overlayScheduler = overlayScheduler;
        this.maxOverlayValue = maxOverlayValue;
        this.onCenterTap = onCenterTap;
        this.onChannelsShown = onChannelsShown;
        this.onOpenSettings = onOpenSettings;
        this.epgGrid = epgGrid;
    }

    // ── Menu state helper ──

    public final boolean isMenuOpen() {
        // A closed drawer is enough to report no menu, whatever the pane number says.
        if (!bindings.drawerLayout.isOpen()) return false;
        // SAFETY NET: drawerOpen=true but pane==HIDDEN is an invalid state;
        // recover by showing the HIDDEN pane again.
        PaneManager pm = activity.paneController;
        // Drawer open with pane 1 is treated as drift: the pane controller is told to show pane 1
        // again and the method reports the menu closed. Every caller of isMenuOpen may therefore
        // trigger this recovery as a side effect.
        if (pm.currentPane == 1) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_TOUCH",
                    "[Touch] isMenuOpen DRIFT detected (drawer=open, pane=HIDDEN) → recover via paneManager.showPane(HIDDEN)");
            }
            // Any failure of the recovery is swallowed so the gesture callback does not throw from
            // here. The method still returns false.
            try {
                activity.paneController.showPane2(1, false);
            } catch (Throwable ignored) {}
            return false;
        }
        return true;
    }

    // ── Gesture callbacks ──

    @Override
    public final boolean onDown(MotionEvent e) {
        // A visible menu first cancels any edge gesture left from an earlier touch. The touch is
        // then refused if isMenuOpen, after its drift recovery, still reports the menu open.
        if (bindings.drawerLayout.isOpen() || activity.paneController.currentPane != 1) {
            edgeGestureActive = false;
            if (isMenuOpen()) {
                return false;
            }
        }
        if (isMenuOpen()) { return false; }
        // Each new touch starts with no scroll recorded, so a tap later in this touch is not
        // blocked by a previous gesture.
        isScrolling = false;

        // Edge zones are the outer 30% on each side. For a 1080 px wide screen edgeWidth is 324,
        // so x < 324 is the left zone and x > 756 the right zone.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int edgeWidth = (int) (width * 0.3f);
        boolean isMenuCheck = isMenuOpen();
        // An edge gesture needs all of these: menu hidden, input not suspended, no channel overlay
        // or EPG scroll view visible, root layout in touch mode, and the touch inside one of the
        // two zones.
        boolean activeEdge = !isMenuCheck && !activity.inputSuspended
                && !overlayController.isOverlayVisible() && bindings.fullEpgScroll.getVisibility() != View.VISIBLE
                && bindings.epgDetailScroll.getVisibility() != View.VISIBLE
                && activity.paneController.currentPane == 1
                && activity.binding.rootLayout.isInTouchMode()
                && (e.getX() < edgeWidth || e.getX() > width - edgeWidth);
        edgeGestureActive = activeEdge;

        if (edgeGestureActive) {
            // Baselines are taken only for edge touches, because onScroll computes absolute values
            // from them.
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float brightness = activity.getWindow().getAttributes().screenBrightness;
            // The negated test sends NaN to the system read as well as the negative value that
            // means the window has no brightness override.
            if (!(brightness >= 0)) {
                // Window uses the system brightness: read it from the settings
                brightness = 0.5f;
                try {
                    // The system value is divided by 255 to map it into the 0..1 window range. If
                    // the setting cannot be read, 0.5 stays as the baseline.
                    brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)
                        / 255f;
                } catch (Exception ignored) {}
            }
            savedBrightness = brightness;
        }
        // Lock the drawer while input is locked, unlock it otherwise.
        if (!bindings.drawerLayout.isOpen()) {
            // Skipped while the drawer is open, so an open drawer keeps its current lock mode.
            bindings.drawerLayout.setDrawerLockMode(activity.inputSuspended ? 1 : 0, Gravity.START);
        }
        // The touch is reported as handled whether or not it started in an edge zone.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The detector can deliver a null start event, and then no travel can be measured.
        if (e1 == null || e2 == null) return false;

        // Diagnostics only. Nothing is changed here except that isMenuOpen may run its drift
        // recovery.
        if (SupportLogger.isActive()) {
            int logDx = (int) (e2.getX() - e1.getX());
            int logDy = (int) (e2.getY() - e1.getY());
            int logVx = (int) velocityX;
            int logVy = (int) velocityY;
            boolean edge = edgeGestureActive;
            boolean menuOpenNow = isMenuOpen();
            int pane = activity.paneController.currentPane;
            String group = activity.getCurrentGroup();
            Channel playing = (Channel) currentChannelProvider.invoke();
            StringBuilder builder = new StringBuilder()
                .append("▶ onFling start: dx=").append(logDx)
                .append(" dy=").append(logDy)
                .append(" vx=").append(logVx).append(" vy=").append(logVy)
                .append(" edge=").append(edge)
                .append(" menuOpen=").append(menuOpenNow)
                .append(" pane=").append(PaneManager.PaneIds.nameOf(pane))
                .append(" currentGroup='").append(group).append("' playing='")
                .append(playing != null ? playing.name : null)
                .append("'");
            SupportLogger.log('D', "DASH_DEBUG_SWIPE", builder.toString());
        }

        // Edge gesture → ignore horizontal swipes from brightness/volume
        if (edgeGestureActive) {
            float dy = e2.getY() - e1.getY();
            float dx = e2.getX() - e1.getX();
            // A fling counts as part of the edge drag when its vertical travel exceeds half its
            // horizontal travel. For dx=100, dy=60 it is consumed; for dx=100, dy=40 the flag is
            // cleared and the fling is handled as a normal swipe.
            if (Math.abs(dy) > Math.abs(dx) * 0.5f) {
                return true; // consume stray edge swipes
            }
            edgeGestureActive = false;
        }

        // In pane 5 only flings starting in the left part of the screen are handled
        if (activity.paneController.currentPane == 5) {
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // For a 1080 px screen, a fling in pane 5 that starts right of x=378 is left
            // unhandled.
            if (e1.getX() > screenWidth * 0.35f) return false;
        }

        float dy = e2.getY() - e1.getY();
        float dx = e2.getX() - e1.getX();
        // Sampled once, after the edge and pane 5 checks, and reused by both the horizontal and
        // vertical branches.
        boolean menuOpen = isMenuOpen();

        // When |dx| equals |dy|, the fling goes to the vertical branch.
        if (Math.abs(dx) > Math.abs(dy)) {
            // Horizontal swipe
            if (Math.abs(dx) > minHorizontalDistance && Math.abs(velocityX) > minVelocity) {
                if (dx > 0) {
                    if (!menuOpen) {
                        // With the menu hidden, a right swipe opens the channel menu; with it
                        // open, the swipe steps back one pane.
                        activity.openChannelMenu();
                    } else {
                        // Swipe right with open menu → step back one pane
                        String group = activity.getCurrentGroup();
                        // A null group becomes an empty string so the prefix tests below get a
                        // non-null value.
                        if (group == null) {
                            group = "";
                        }
                        String vodPrefix = "";
                        try {
                            // The resource strings are formatted with an empty argument to get the
                            // bare prefix. If lookup or formatting fails, the prefix stays empty
                            // and the length checks below leave it out of the test.
                            vodPrefix = activity.getString(R.string.vod_category_prefix, "");
                        } catch (Throwable ignored) {}
                        String seriesPrefix = "";
                        try {
                            seriesPrefix = activity.getString(R.string.series_category_prefix, "");
                        } catch (Throwable ignored) {}
                        // The group counts as on-demand when it starts with either localized
                        // prefix or with one of four fixed English or German prefixes.
                        boolean groupIsVod = vodPrefix.length() > 0 && StringMatcher.startsWith(false, group, vodPrefix)
                            || seriesPrefix.length() > 0 && StringMatcher.startsWith(false, group, seriesPrefix)
                            || StringMatcher.startsWith(false, group, "Movies: ") || StringMatcher.startsWith(false, group, "Series: ")
                            || StringMatcher.startsWith(false, group, "Filme: ") || StringMatcher.startsWith(false, group, "Serien: ");
                        // When the group name does not show on-demand context, the first visible
                        // channel's manifest type can. If the list, item, channel or type is
                        // missing, an empty string is used.
                        ChannelItem firstItem = (ChannelItem) kotlin.collections.CollectionsKt.firstOrNull(activity.visibleChannels);
                        Channel firstChannel;
                        String firstMt;
                        if (firstItem == null || (firstChannel = firstItem.channel) == null
                                || (firstMt = firstChannel.manifestType) == null) {
                            firstMt = "";
                        }
                        boolean firstIsVod = ListUtils.listOf(new String[]{"smb", "webdav", "local", "vod", "vod_stalker",
                            "series", "series_stalker", "series_m3u", "recording"}).contains(firstMt);
                        boolean isVodContext = groupIsVod || firstIsVod;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_SWIPE",
                                "  isVodContext-Check: grp='" + group + "' groupIsVod=" + groupIsVod + " firstChMt='" + firstMt
                                    + "' firstChIsVod=" + firstIsVod + " → result=" + isVodContext);
                        }
                        int pane = activity.paneController.currentPane;
                        if (SupportLogger.isActive()) {
                            String currentGroup = activity.getCurrentGroup();
                            int size = activity.visibleChannels.size();
                            ChannelItem firstLogItem = (ChannelItem) kotlin.collections.CollectionsKt.firstOrNull(activity.visibleChannels);
                            Channel firstLogChannel;
                            String firstName;
                            if (firstLogItem != null && (firstLogChannel = firstLogItem.channel) != null) {
                                firstName = firstLogChannel.name;
                            } else {
                                firstName = null;
                            }
                            SupportLogger.log('D', "DASH_DEBUG_SWIPE",
                                new StringBuilder("  ← Wisch RIGHT (menuOpen=true): state=")
                                    .append(PaneManager.PaneIds.nameOf(pane)).append(" isVodContext=").append(isVodContext)
                                    .append(" currentGroup='").append(currentGroup).append("' channels=").append(size)
                                    .append(" firstCh='").append(firstName).append("' ").toString());
                        }
                        // In on-demand context, pane 3 goes back to pane 2 and clears selection
                        // and EPG focus. It returns early, so the live-TV switch below and its
                        // onChannelsShown call do not run.
                        if (isVodContext && pane == 3) {
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_SWIPE",
                                    "  → VOD+CHANNELS: showPane(GROUPS) — KEIN jumpToPlayingGroup (VOD-Gruppe bleibt)");
                            }
                            activity.paneController.showPane2(2, false);
                            {
                                var adapter = activity.binding.channelsList.getAdapter();
                                if (adapter instanceof ChannelAdapter) {
                                    ((ChannelAdapter) adapter).clearSelection();
                                }
                            }
                            {
                                var adapter = activity.binding.channelsList.getAdapter();
                                if (adapter instanceof ChannelAdapter) {
                                    ((ChannelAdapter) adapter).setEpgFocusMode(false);
                                }
                            }
                            return true;
                        }
                        // In on-demand context, panes 4 to 6 all return straight to pane 3 with
                        // EPG focus mode off.
                        if (isVodContext && (pane == 4 || pane == 5 || pane == 6)) {
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_SWIPE",
                                    "  → VOD-Pfad: " + PaneManager.PaneIds.nameOf(pane) + " → CHANNELS");
                            }
                            activity.paneController.showPane2(3, false);
                            var adapter = activity.binding.channelsList.getAdapter();
                            if (adapter instanceof ChannelAdapter) {
                                ((ChannelAdapter) adapter).setEpgFocusMode(false);
                            }
                        } else {
                            // The case labels are pane ordinals (pane number - 1), not pane
                            // numbers.
                            switch (PaneManager.paneOrdinal(pane)) {
                                // Example: from pane 3 the ordinal is 2, which shows pane 2,
                                // clears the channel selection and calls onChannelsShown. From
                                // pane 2 (ordinal 1) no pane changes and onOpenSettings runs.
                                case 1:
                                    if (SupportLogger.isActive()) {
                                        SupportLogger.log('D', "DASH_DEBUG_SWIPE",
                                            "  → LiveTV-Pfad GROUPS → onOpenSettings");
                                    }
                                    onOpenSettings.invoke();
                                    break;
                                case 2: {
                                    if (SupportLogger.isActive()) {
                                        SupportLogger.log('D', "DASH_DEBUG_SWIPE",
                                            "  → LiveTV-Pfad CHANNELS → GROUPS + onJumpToPlayingGroup");
                                    }
                                    activity.paneController.showPane2(2, false);
                                    var adapter = activity.binding.channelsList.getAdapter();
                                    if (adapter instanceof ChannelAdapter) {
                                        ((ChannelAdapter) adapter).clearSelection();
                                    }
                                    onChannelsShown.invoke();
                                    break;
                                }
                                case 3: {
                                    if (SupportLogger.isActive()) {
                                        SupportLogger.log('D', "DASH_DEBUG_SWIPE",
                                            "  → LiveTV-Pfad SHORT_EPG → CHANNELS");
                                    }
                                    activity.paneController.showPane2(3, false);
                                    var adapter = activity.binding.channelsList.getAdapter();
                                    if (adapter instanceof ChannelAdapter) {
                                        ((ChannelAdapter) adapter).setEpgFocusMode(false);
                                    }
                                    break;
                                }
                                case 4:
                                    if (SupportLogger.isActive()) {
                                        SupportLogger.log('D', "DASH_DEBUG_SWIPE",
                                            "  → LiveTV-Pfad GRID_EPG → SHORT_EPG");
                                    }
                                    activity.paneController.showPane2(4, false);
                                    break;
                                case 5: {
                                    if (SupportLogger.isActive()) {
                                        SupportLogger.log('D', "DASH_DEBUG_SWIPE",
                                            "  → LiveTV-Pfad FULL_EPG → "
                                                .concat(PaneManager.PaneIds.nameOf(activity.paneController.lastPane)));
                                    }
                                    // Back to the previously shown pane
                                    PaneManager pm = activity.paneController;
                                    // Ordinal 5 goes back to whatever pane the controller recorded
                                    // as lastPane, not to a fixed pane.
                                    pm.showPane2(pm.lastPane, false);
                                    break;
                                }
                                // Any other ordinal only logs and leaves the pane as it is.
                                default:
                                    if (SupportLogger.isActive()) {
                                        SupportLogger.log('D', "DASH_DEBUG_SWIPE",
                                            "  → LiveTV-Pfad state=" + PaneManager.PaneIds.nameOf(pane) + " (no-op)");
                                    }
                                    break;
                            }
                        }
                    }
                } else if (menuOpen) {
                    // Swipe left with open menu: check where the gesture originated.
                    int width = activity.getResources().getDisplayMetrics().widthPixels;
                    // A left swipe that starts right of the first third closes the menu by showing
                    // pane 1. On a 1080 px screen that means x > 360.
                    if (e1.getX() > width / 3f) {
                        // Touch right of the sidebar → hide the menu
                        activity.paneController.showPane2(1, false);
                        return true;
                    }
                    // Touch on the left side (the sidebar) → go one pane deeper
                    switch (PaneManager.paneOrdinal(activity.paneController.currentPane)) {
                        // A swipe starting inside the first third moves one step deeper. The
                        // target depends on the current ordinal and, for ordinals 2 and 3, on the
                        // channel focused in the adapter.
                        case 1:
                            activity.paneController.showPane2(3, false);
                            break;
                        case 2: {
                            var adapter = activity.binding.channelsList.getAdapter();
                            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                            // A missing adapter or a focus outside the visible list falls back to
                            // an empty type and group with no channel, so the ClearKey test is
                            // skipped.
                            int focused = channelAdapter != null ? channelAdapter.focusedPosition : -1;
                            Channel focusedChannel;
                            String manifestType;
                            String group;
                            if (focused != -1 && focused < activity.visibleChannels.size()) {
                                focusedChannel = ((ChannelItem) activity.visibleChannels.get(focused)).channel;
                                manifestType = focusedChannel.manifestType;
                                if (manifestType == null) {
                                    manifestType = "";
                                }
                                group = focusedChannel.group;
                            } else {
                                manifestType = "";
                                group = "";
                                focusedChannel = null;
                            }
                            boolean typeIsVod = ListUtils.listOf(new String[]{"smb", "webdav", "local",
                                "vod", "vod_stalker", "series", "series_stalker", "recording"}).contains(manifestType);
                            boolean isMpdVod = focusedChannel != null && ChannelFilter.isClearKeyMpdVod(focusedChannel);
                            String vodPrefix = "";
                            try {
                                vodPrefix = activity.getString(R.string.vod_category_prefix, "");
                            } catch (Throwable ignored) {}
                            String seriesPrefix = "";
                            try {
                                seriesPrefix = activity.getString(R.string.series_category_prefix, "");
                            } catch (Throwable ignored) {}
                            boolean groupIsVod = vodPrefix.length() > 0 && StringMatcher.startsWith(false, group, vodPrefix)
                                || seriesPrefix.length() > 0 && StringMatcher.startsWith(false, group, seriesPrefix)
                                || StringMatcher.startsWith(false, group, "Movies: ");
                            // Live channels go to pane 4 and on-demand ones to pane 6; both paths
                            // turn EPG focus mode on in the adapter.
                            if (!typeIsVod && !isMpdVod && !groupIsVod) {
                                activity.paneController.showPane2(4, false);
                                if (channelAdapter != null) {
                                    channelAdapter.setEpgFocusMode(true);
                                }
                                break;
                            }
                            activity.paneController.showPane2(6, false);
                            if (channelAdapter != null) {
                                channelAdapter.setEpgFocusMode(true);
                            }
                            break;
                        }
                        case 3: {
                            var adapter = activity.binding.channelsList.getAdapter();
                            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                            int focused = channelAdapter != null ? channelAdapter.focusedPosition : -1;
                            String manifestType = "";
                            if (focused != -1 && focused < activity.visibleChannels.size()) {
                                String focusedType = ((ChannelItem) activity.visibleChannels.get(focused)).channel.manifestType;
                                if (focusedType != null) {
                                    manifestType = focusedType;
                                }
                            }
                            // Here a channel is on-demand when its manifest type contains vod or
                            // series. The empty type from an invalid focus therefore counts as
                            // live.
                            if (!StringUtils2.contains(manifestType, "vod", false) && !StringUtils2.contains(manifestType, "series", false)) {
                                activity.paneController.showPane2(5, false);
                                if (channelAdapter != null) {
                                    channelAdapter.setEpgFocusMode(true);
                                }
                                // The grid is built after pane 5 is shown. The playlist time shift
                                // is turned into whole hours by integer division: 7,200,000 ms
                                // gives 2, and 5,400,000 ms gives 1.
                                epgGrid.setupGrid((int) (activity.playlistTimeshiftMs / 3600000L), activity.visibleChannels);
                                break;
                            }
                            activity.paneController.showPane2(6, false);
                            break;
                        }
                        case 4:
                            // Ordinals 4, 5 and 6 move to fixed panes whatever channel is focused;
                            // ordinal 6 also reports that channels are shown.
                            activity.paneController.showPane2(6, false);
                            break;
                        case 5:
                            activity.paneController.showPane2(1, false);
                            break;
                        case 6:
                            activity.paneController.showPane2(2, false);
                            onChannelsShown.invoke();
                            break;
                        default:
                            break;
                    }
                }
                // Every horizontal fling that passes the thresholds is consumed, even when no
                // branch changed the pane.
                return true;
            }
        } else if (Math.abs(dy) > minHorizontalDistance && Math.abs(velocityY) > minVelocity && !menuOpen) {
            // Vertical swipe in the screen center (outside the edge zones), live content only
            float x = e1.getX();
            // The same 30% edge zones as in onDown are excluded here; a vertical fling that starts
            // inside one returns false.
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int edgeWidth = (int) (width * 0.3f);
            if (!(x < edgeWidth) && !(x > width - edgeWidth)) {
                Channel channel = (Channel) currentChannelProvider.invoke();
                boolean isMpdVod = channel != null && ChannelFilter.isClearKeyMpdVod(channel);
                // A null channel passes this test because the list holds no null, so channel
                // switching still happens when nothing is playing.
                if (!ListUtils.listOf(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series",
                        "series_stalker", "series_m3u", "recording"}).contains(channel != null ? channel.manifestType : null)
                        && !isMpdVod) {
                    // A downward fling (positive dy) calls switchChannel(true); an upward one
                    // calls switchChannel(false).
                    if (dy > 0) {
                        activity.channelSwitcher.switchChannel(true);
                    } else {
                        activity.channelSwitcher.switchChannel(false);
                    }
                }
                // The center fling is consumed even for on-demand content, where no switch
                // happens.
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Pane 5 gets no scroll handling at all, neither edge controls nor seeking.
        if (activity.paneController.currentPane == 5) return false;
        // Edge gestures only apply while the menu is fully hidden
        boolean menuShown = bindings.drawerLayout.isOpen() || activity.paneController.currentPane != 1;
        // Unlike isMenuOpen, this test runs no drift recovery. It treats any pane other than 1 as
        // menu shown, even with the drawer closed.
        if (menuShown) {
            edgeGestureActive = false;
        }

        // Edge gesture (brightness/volume): commit on every scroll event
        if (e1 != null && edgeGestureActive && !menuShown
                && Math.abs(distanceY) > Math.abs(distanceX) * 0.5f) {
            // Edge handling uses the same half-ratio rule as onFling. A frame with distanceY=10
            // and distanceX=15 qualifies because 10 > 7.5.
            isScrolling = true;
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int edgeWidth = (int) (width * 0.3f);
            float startX = e1.getX();

            // The side is chosen from the start point e1, so dragging across the screen keeps
            // controlling the same setting.
            if (startX > width - edgeWidth) {
                // Right edge → volume
                int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int height = activity.getResources().getDisplayMetrics().heightPixels;
                // Upward travel is positive, and the value is absolute from the start. A 480 px
                // climb on a 1920 px tall screen gives 0.25; with maxVol 15 and savedVolume 5 the
                // new index is (int)(3.75 + 5) = 8, clamped to 0..15.
                float fraction = (e1.getY() - e2.getY()) / height;
                int newVol = MathUtils2.clamp((int) (fraction * maxVol + savedVolume), 0, maxVol);
                // The stream is written only when the index actually changes. Flag 0 requests no
                // system volume UI, since the on-screen display below is shown instead.
                if (newVol != audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVol, 0);
                }
                // The display value is the index as a fraction of the maximum, with a zero maximum
                // mapped to 0.
                float displayVal = maxVol > 0 ? newVol / (float) maxVol : 0f;
                UiUtils.showVolumeOsd(activity, overlayView, overlayTimerA, overlayTimerB, uiHandler, uiDispatcher,
                    overlayScheduler, maxOverlayValue, "volume", displayVal);
                return true;
            }
            if (e1.getX() < edgeWidth) {
                // Left edge → brightness
                int height = activity.getResources().getDisplayMetrics().heightPixels;
                float fraction = (e1.getY() - e2.getY()) / height;
                // Brightness is kept between 0.01 and 1, so it never reaches zero. With
                // savedBrightness 0.4 and a 0.25 climb it becomes 0.65; a long downward drag stops
                // at 0.01.
                float newBrightness = Math.min(MathUtils2.max(savedBrightness + fraction, 0.01f), 1f);
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = newBrightness;
                // Writing the attributes back to the window applies the brightness to this window
                // only, not to the system setting.
                activity.getWindow().setAttributes(lp);
                UiUtils.showVolumeOsd(activity, overlayView, overlayTimerA, overlayTimerB, uiHandler, uiDispatcher,
                    overlayScheduler, maxOverlayValue, "brightness", newBrightness);
                return true;
            }
        }
        // Seeking is refused while the menu is open, and this call may also run the drift
        // recovery.
        if (isMenuOpen()) return false;

        // Horizontal seek scroll
        Channel currentChannel = (Channel) currentChannelProvider.invoke();
        boolean isMpdSeek = currentChannel != null && ChannelFilter.isClearKeyMpdVod(currentChannel);
        // Whether a scroll can seek is decided by isVodEntry with empty prefixes. onDoubleTap uses
        // a different test, its own list of manifest types.
        boolean isVodType = currentChannel != null && ChannelFilter.isVodEntry(currentChannel, "", "");
        if (currentChannel != null && SupportLogger.isActive()) {
            String shortUrl = StringUtils2.truncate(80, currentChannel.url);
            SupportLogger.log('D', "DASH_DEBUG_TOUCH",
                "[Wisch-Seek] channel='" + currentChannel.name + "' mt='" + currentChannel.manifestType
                    + "' drm='" + currentChannel.drmLicenseType + "' group='" + currentChannel.group
                    + "' url=" + shortUrl
                    + " → isClearKeyMpdVod=" + isMpdSeek + " isVodType=" + isVodType);
        }
        if (isVodType) {
            ExoPlayer player = activity.getPlayer();
            // A positive duration excludes media of unknown length, which ExoPlayer reports as a
            // negative value.
            if (player != null && player.getDuration() > 0 && e1 != null) {
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                // Scrolls that start in the outer 10% on either side are not treated as seeks.
                if (e1.getX() > width * 0.10f && e1.getX() < width * 0.90f) {
                    // Seeking is absolute: the finger's x position maps linearly onto the whole
                    // duration. x=250 on a 1000 px screen in a one-hour video seeks to 900,000 ms.
                    float progress = e2.getX() / width;
                    // A negative x is clamped to zero before the position is computed.
                    progress = MathUtils2.max(progress, 0f);
                    long seekPos = (long) (player.getDuration() * progress);
                    player.seekTo(seekPos);
                    overlayController.showChannelOverlay(currentChannel, null, 0L, player);
                    // Marking the gesture as a scroll keeps the single-tap callback for this touch
                    // from firing the tap action.
                    isScrolling = true;
                    return true;
                }
            }
        }

        // Anything not handled falls back to the default listener result.
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Double taps are ignored in pane 5 and while the menu is open.
        if (activity.paneController.currentPane == 5) return false;
        if (isMenuOpen()) return false;
        Channel currentChannel = (Channel) currentChannelProvider.invoke();
        boolean isMpdSeek = currentChannel != null ? ChannelFilter.isClearKeyMpdVod(currentChannel) : false;
        // A channel counts as seekable when its manifest type is in this fixed list or it is a
        // ClearKey MPD VOD. local is not among the types here.
        boolean isVodType = StringUtils.isEqual(currentChannel != null ? currentChannel.manifestType : null, "smb") || StringUtils.isEqual(currentChannel != null ? currentChannel.manifestType : null, "webdav") || StringUtils.isEqual(currentChannel != null ? currentChannel.manifestType : null, "vod") || StringUtils.isEqual(currentChannel != null ? currentChannel.manifestType : null, "vod_stalker") || StringUtils.isEqual(currentChannel != null ? currentChannel.manifestType : null, "series") || StringUtils.isEqual(currentChannel != null ? currentChannel.manifestType : null, "series_stalker") || StringUtils.isEqual(currentChannel != null ? currentChannel.manifestType : null, "series_m3u") || StringUtils.isEqual(currentChannel != null ? currentChannel.manifestType : null, "recording") || isMpdSeek;
        if (currentChannel != null && SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_TOUCH",
                "[DoubleTap-Seek] channel='" + currentChannel.name + "' mt='" + currentChannel.manifestType
                    + "' drm='" + currentChannel.drmLicenseType + "' → isClearKeyMpdVod=" + isMpdSeek + " isVodType=" + isVodType);
        }

        if (isVodType) {
            ExoPlayer player = activity.getPlayer();
            if (player != null) {
                // The screen is split into thirds: left rewinds 30 s, right advances 30 s, and the
                // middle acts like a center tap that also shows the overlay.
                float thirdWidth = activity.getResources().getDisplayMetrics().widthPixels / 3f;
                if (e.getX() < thirdWidth) {
                    // The rewind is clamped at 0, so from 10,000 ms it lands at the start.
                    player.seekTo(MathUtils2.max(player.getCurrentPosition() - 30000, 0L));
                    overlayController.showChannelOverlay(currentChannel, null, 0L, player);
                } else if (e.getX() > thirdWidth * 2) {
                    // The forward skip is clamped at the duration, so near the end it stops at the
                    // end.
                    player.seekTo(MathUtils2.min(player.getCurrentPosition() + 30000, player.getDuration()));
                    overlayController.showChannelOverlay(currentChannel, null, 0L, player);
                } else {
                    onCenterTap.invoke();
                    overlayController.showChannelOverlay(currentChannel, null, 0L, player);
                }
                return true;
            }
        }
        // For live content, or for a seekable channel with no player, every double tap acts as a
        // center tap.
        onCenterTap.invoke();
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // The detector calls this only after a second tap has been ruled out.
        if (!isMenuOpen() && !isScrolling && !edgeGestureActive) {
            onTapAction.invoke();
            return true;
        }
        // Diagnose: what suppressed this tap?
        Channel channel = (Channel) currentChannelProvider.invoke();
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_TOUCH",
                "[Touch] onSingleTapConfirmed BLOCKED: menuOpen=" + isMenuOpen() + " isScrolling=" + isScrolling
                    + " edgeGestureActive=" + edgeGestureActive + " ch=" + (channel != null ? channel.name : null));
        }
        // Reset flags so the next tap is not blocked as well.
        edgeGestureActive = false;
        isScrolling = false;
        // Returning false reports the tap as not handled.
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        // The long-press action does not receive the channel; the provider's result is only
        // checked for null.
        if (!isMenuOpen()) {
            Object channel = currentChannelProvider.invoke();
            if (channel != null) {
                onLongPressAction.invoke();
            }
        }
    }
}
