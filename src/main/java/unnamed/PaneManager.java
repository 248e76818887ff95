/*
 * Drives a player overlay's left drawer through seven numbered panes, from hidden (1) to settings
 * (7). Every switch goes through applyPane, which may redirect pane 4 to 6 and drops requests
 * caught by a switch-rate cooldown. It then updates currentPane, lastPane and the shared idle-lock
 * state, and sets the visibility, width, margin and focus of the drawer's views for the new pane
 * before opening or closing the drawer. updateFocusability decides which of the groups, channels
 * and upcoming-EPG lists may hold focus, reading restorePending, which requestEpgRestore and
 * clearRestorePending toggle. alignEpgRows, focusCurrentEpg and focusEpgPassive place the upcoming
 * EPG list either pinned at the top in episode mode or on the programme airing now.
 */
package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Panes 1-7 — Controls the multi-pane layout,
 * width management, and focus capture for each mode.
 */
public final class PaneManager {

    /**
     * Both this field and views are set from the single constructor argument, so they always hold
     * the same binding.
     */
    public final PlayerOverlayBinding b;
    /** The same binding under the name the posted layout tasks use. */
    public final PlayerOverlayBinding views;
    /**
     * Animation switch: below 1, animateDrawerSlide and animateSidebarOut return at once, and
     * panes change without transitions.
     */
    public final int layoutMode;
    /**
     * Pane in force, 1 to 7; it starts at 1 (hidden) and is changed only in applyPane.
     */
    public int currentPane;
    /**
     * Last EPG pane that was left, 4 or 5; it starts at 4 and is updated in applyPane only when
     * leaving pane 4 or 5.
     */
    public int lastPane;

    // Cleared on every switch to a pane other than 6
    public boolean detailPending;

    // When set, showPane(4) is redirected to pane 6.
    public volatile boolean epgRedirect;
    /**
     * Set by markPassiveMode; applyPane clears it on switches to pane 1, to pane 2, or to pane 3
     * without a restore, and leaves it set on every other switch.
     */
    public boolean passiveMode;

    // Uptime of the last focusCurrentEpg() run, used to drop duplicate calls.
    public long lastEpgScrollTime;

    /**
     * Run in the hidden branch of applyPane after the drawer's focus is blocked and before the
     * drawers close.
     */
    public Function0<Unit> onHiddenCallback;
    /**
     * Run on entry to panes 4 to 7, and to pane 3 only on a restore, before that pane's views are
     * changed.
     */
    public Function0<Unit> onPaneChangedCallback;
    /**
     * Run only when pane 2 is entered from a different pane; anything it throws is swallowed.
     */
    public Function0<Unit> onCategoriesOpenedCallback;
    /**
     * Invoked when the panes come back from the hidden state.
     */
    public Function0<Unit> onShownCallback;
    /** The activity's overlay state; its mode follows the current pane. */
    public OverlayState overlayState;

    // ── Anti-loop detection ─────────────────────────────────
    // Ring buffer of recent pane switch times.
    public final long[] switchTimestamps = new long[12];
    /**
     * Slot the next switch time is written to; it wraps at the buffer length, so the buffer always
     * holds the last 12 recorded switches.
     */
    public int switchIndex;
    /**
     * elapsedRealtime bound until which every request other than pane 1 is dropped; it stays 0
     * until the first loop is detected.
     */
    public long loopCooldownUntil;

    // While set, channelsList may reclaim focus in pane 6.
    public boolean restorePending;

    /** The full EPG (pane 6) was opened from the short EPG (pane 4); LEFT goes back there. */
    public boolean fullEpgFromShortEpg;

    /** The short EPG keeps the focus sticky when the user comes back from the full EPG. */
    public boolean stickyShortEpg;

    /**
     * Starts hidden (pane 1) with pane 4 as the remembered EPG pane; no view is touched until the
     * first pane switch.
     */
    public PaneManager(PlayerOverlayBinding b, int layoutMode) {
        this.views = b;
        this.b = b;
        this.layoutMode = layoutMode;
        this.currentPane = 1;
        this.lastPane = 4;
    }

    public final int getCurrentPane() { return currentPane; }

    public final int getLastPane() { return lastPane; }

    /**
     * Only sets the flag; the next applyPane to pane 1, pane 2 or a non-restore pane 3 clears it
     * again.
     */
    public final void markPassiveMode() {
        this.passiveMode = true;
    }

    /** Same as markPassiveMode (the key handlers' name for it). */
    public final void enterPassiveMode() {
        markPassiveMode();
    }

    /** The pane shown now (Kotlin callers read it as activePane). */
    public final int getActivePane() {
        return currentPane;
    }

    /** Same as showPane (ChannelGroupUpdater's name for it). */
    public final void setActivePane(int pane, boolean isRestore) {
        showPane(pane, isRestore);
    }

    /** Applies the pane at once, without the timing log of showPane. */
    public final void showPane2Immediate(int pane, boolean isRestore) {
        // Goes through the same redirect, cooldown and duplicate checks as showPane; only the
        // PerfLog timing lines are left out.
        applyPane(pane, isRestore);
    }

    /** Same as showPane (the callers' second name for it). */
    public final void showPane2(int pane, boolean isRestore) {
        showPane(pane, isRestore);
    }

    /**
     * Pane numbers run from 1 to 7; applyPane and updateFocusability switch on their position from
     * 0 (hidden drawer) to 6 (settings). Any other number gives -1.
     */
    static int paneOrdinal(int pane) {
        // Example: pane 4 gives 3, while 0 or 8 gives -1, which updateFocusability treats as all
        // lists blocked and applyPane rejects with an exception.
        return pane >= 1 && pane <= 7 ? pane - 1 : -1;
    }

    /** Names of the pane numbers for the log lines. */
    static final class PaneIds {
        /**
         * Indexed by paneOrdinal, so NAMES[0] names pane 1 and NAMES[6] names pane 7.
         */
        private static final String[] NAMES = {"HIDDEN", "GROUPS", "GROUPS_EPG", "CHANNELS_EPG", "GRID_EPG", "DETAIL", "SETTINGS"};

        static String nameOf(int pane) {
            int ordinal = paneOrdinal(pane);
            // Numbers outside 1 to 7 are logged as PANE_ plus the number, for example PANE_9,
            // instead of failing.
            return ordinal >= 0 ? NAMES[ordinal] : "PANE_" + pane;
        }
    }

    /**
     * Static entry point that shows a pane with isRestore false.
     */
    public static void showPaneOn(final PaneManager pm, int pane) {
        pm.showPane(pane, false);
    }

    /**
     * Wraps applyPane in two PerfLog lines; the finally block logs the elapsed time even when
     * applyPane throws.
     */
    public final void showPane(int pane, boolean isRestore) {
        long t0 = SystemClock.elapsedRealtime();
        PerfLog.log("showPane-IN", "from=" + PaneIds.nameOf(currentPane) + " to=" + PaneIds.nameOf(pane) + " keepEpg=" + isRestore);
        try {
            applyPane(pane, isRestore);
        } finally {
            // Reads currentPane after applyPane, so it names the pane actually in force, which
            // differs from the requested one after a pane 4 to 6 redirect or a dropped request.
            PerfLog.logElapsed("showPane " + PaneIds.nameOf(currentPane), t0);
        }
    }

    /**
     * Sets which of the three lists may take focus for the given pane.
     * In touch mode all of them may.
     */
    public final void updateFocusability(int pane) {
        // g, c and u are the groups, channels and upcoming lists; FOCUS_AFTER_DESCENDANTS lets a
        // child take focus, FOCUS_BLOCK_DESCENDANTS keeps focus out of all children.
        ViewGroup g = b.groupsList;
        ViewGroup c = b.channelsList;
        ViewGroup u = b.upcomingEpgList;

        // Touch mode skips the per-pane rules, so every list keeps accepting focus whatever pane
        // is shown.
        if (b.rootLayout.isInTouchMode()) {
            g.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            c.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            u.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            return;
        }

        // Ordinal 1 is pane 2 (groups), 2 is pane 3 (channels), 3 is pane 4 (upcoming) and 5 is
        // pane 6; panes 1, 5, 7 and invalid numbers fall to default and block all three lists.
        switch (paneOrdinal(pane)) {

            case 1:
                g.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                c.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                u.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                break;

            case 2:
                g.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                c.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                u.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                break;

            case 3:
                g.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                c.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                u.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                break;

            case 5:
                // channelsList only while a restore is pending
                g.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // applyPane clears restorePending before calling here, so a pane switch to 6
                // always blocks channelsList; only requestEpgRestore opens it again.
                c.setDescendantFocusability(restorePending
                        ? ViewGroup.FOCUS_AFTER_DESCENDANTS
                        : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                u.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                break;

            default:
                g.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                c.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                u.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                break;
        }
    }

    /** Width switch of the left drawer: full width or wrap content. */
    public final void setPaneWidths(final boolean fullWidth) {
        // Drawer width toggles between MATCH_PARENT and WRAP_CONTENT; applyPane asks for full
        // width in panes 5 and 6 and for wrap width everywhere else.
        ViewGroup.LayoutParams lp = b.leftDrawer.getLayoutParams();
        int targetWidth = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;

        // When the drawer already has the target width nothing is written, so viewSettings and
        // viewSelection keep their current widths as well.
        if (lp.width != targetWidth) {
            lp.width = targetWidth;
            b.leftDrawer.setLayoutParams(lp);

            // Edited in place; only the drawer itself gets a setLayoutParams call.
            ViewGroup.LayoutParams slp = b.viewSettings.getLayoutParams();
            if (slp != null) { slp.width = targetWidth; }

            View selection = b.viewSelection;
            // Both branches give viewSelection the same value as targetWidth.
            if (fullWidth) {
                ViewGroup.LayoutParams selectionLp = selection.getLayoutParams();
                if (selectionLp != null) { selectionLp.width = ViewGroup.LayoutParams.MATCH_PARENT; }
            } else {
                ViewGroup.LayoutParams selectionLp = selection.getLayoutParams();
                if (selectionLp != null) { selectionLp.width = ViewGroup.LayoutParams.WRAP_CONTENT; }
            }
        }
    }

    /**
     * Pane Manager Core Layout Controller.
     * Handles view visibility, focus shifts, and width constraints for all 7 modes.
     */
    public final void applyPane(int pane, boolean isRestore) {
        // The redirect happens before the loop check, so a redirected switch is counted, logged
        // and applied as pane 6.
        if (pane == 4 && epgRedirect) {
            pane = 6;
        }

        // ANTI-LOOP: detect excessive pane switches.
        // If more than 6 transitions within 1000ms → cooldown for 2000ms.
        final long nowMs = SystemClock.elapsedRealtime();

        // During a cooldown only pane 1 passes, so the overlay can always be hidden; every other
        // request returns before any state changes.
        if (nowMs < loopCooldownUntil && pane != 1) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_PANE", "[PaneManager] LOOP-COOLDOWN aktiv (noch " + (loopCooldownUntil - nowMs) + "ms) — showPane(" + PaneIds.nameOf(pane) + ") IGNORIERT");
            }
            return;
        }

        // Same conditions that let a request past the duplicate check below, so repeated requests
        // for the current pane are not counted, while pane 1 and restores always are.
        if (currentPane != pane || pane == 1 || isRestore) {
            switchTimestamps[switchIndex] = nowMs;
            switchIndex = (switchIndex + 1) % switchTimestamps.length;
            int recentSwitches = 0;

            // Counts stored times no older than 1000 ms; slots still 0 from construction are
            // skipped. Example: switches at 10000, 10100, up to 10600 give 7 inside the window at
            // 10600, so the cooldown runs until 12600.
            for (int i = 0; i < switchTimestamps.length; i++) {
                long ts = switchTimestamps[i];
                if (ts > 0 && nowMs - ts <= 1000) recentSwitches++;
            }

            // The second test only fails for pane 1 inside a running cooldown, so hiding never
            // extends the cooldown.
            if (recentSwitches > 6 && nowMs >= loopCooldownUntil) {
                loopCooldownUntil = nowMs + 2000;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_PANE", "[PaneManager] ⚠️ LOOP DETECTED: " + recentSwitches + " Pane-Wechsel in 1000ms — Cooldown 2000ms aktiviert (current=" + PaneIds.nameOf(currentPane) + " target=" + PaneIds.nameOf(pane) + ")");
                }
                // The request that triggered the cooldown is dropped too, unless it hides the
                // panes.
                if (pane != 1) return;
            }
        }

        final int prevPane = currentPane;
        // Re-applying the current pane is ignored, except hiding again or a restore, which run the
        // whole setup once more.
        if (prevPane == pane && pane != 1 && !isRestore) {
            return;
        }

        // Remember the last EPG pane (4 or 5)
        if (prevPane == 4 || prevPane == 5) {
            // Taken before currentPane changes: going from 4 to 5 stores 4, then leaving 5 stores
            // 5.
            lastPane = prevPane;
        }
        currentPane = pane;
        // Keeps the overlay state's mode equal to currentPane, including a redirected number.
        if (overlayState != null) overlayState.mode = pane;

        // Fires only on entry into pane 2, so a restore that re-applies pane 2 does not repeat it.
        if (pane == 2 && prevPane != 2) {
            try {
                Function0<Unit> cbCategories = onCategoriesOpenedCallback;
                if (cbCategories != null) cbCategories.invoke();
            } catch (Throwable ignored) {}
        }

        // Cleared on every applied switch, before updateFocusability reads it below.
        restorePending = false;
        // Hiding, pane 2 and a non-restore pane 3 end passive mode; a restore of pane 3 keeps it.
        if (pane == 3 && !isRestore || pane == 1 || pane == 2) {
            passiveMode = false;
        }
        if (pane != 6) {
            detailPending = false;
        }

        // Tell IdleLockManager about drawer visibility
        boolean drawerOpen = pane != 1;
        // paneOpenedAt is set only on a change from closed to open and is reset to 0 on hide.
        // lastInputTime is refreshed on every apply that is not hidden. Both use the wall clock,
        // unlike the elapsedRealtime values used for loop detection.
        boolean wasDrawerOpen = IdleLockManager.INSTANCE.getDrawerOpen();
        IdleLockManager.INSTANCE.setDrawerOpen(drawerOpen);
        if (drawerOpen) {
            IdleLockManager.INSTANCE.setLastInputTime(System.currentTimeMillis());
            if (!wasDrawerOpen) {
                IdleLockManager.INSTANCE.setPaneOpenedAt(System.currentTimeMillis());
            }
        } else {
            IdleLockManager.INSTANCE.setPaneOpenedAt(0L);
        }

        // Only transitions into and out of pane 1 touch the interaction lock and onShownCallback;
        // switches between two visible panes change neither.
        boolean wasHidden = (prevPane == 1);
        boolean isHidden = (pane == 1);

        if (wasHidden && !isHidden) {
            IdleLockManager.INSTANCE.setInteractionLocked(true);
            Function0<Unit> cbShown = onShownCallback;
            // Runs before the new pane's views are set up below.
            if (cbShown != null) cbShown.invoke();
        } else if (!wasHidden && isHidden) {
            IdleLockManager.INSTANCE.setInteractionLocked(false);
        }

        // Leaving pane 6 cancels the running artwork batch
        if (prevPane == 6 && pane != 6) {
            // Failures while cancelling are swallowed so the pane switch still completes.
            try {
                kotlinx.coroutines.Job batch = EpgArtworkPreloader.artworkJob;
                if (batch != null) batch.cancel(null);
                EpgArtworkPreloader.artworkJob = null;
            } catch (Throwable ignored) {}
        }

        // Runs before the per-pane switch so the list focus rules are in place before any
        // requestFocus there.
        updateFocusability(pane);

        // Leaving settings (7) for a visible pane slides viewSelection back in; hiding from 7
        // skips this swap, so viewSettings keeps its visibility while the drawer closes.
        boolean leavingPowerPane = prevPane == 7 && pane != 7 && pane != 1;
        if (leavingPowerPane) {
            // The transition has to begin before the two visibility changes below so that those
            // changes are what it animates.
            animateDrawerSlide(false);
            b.viewSettings.setVisibility(View.GONE);
            b.viewSelection.setVisibility(View.VISIBLE);
        }

        switch (paneOrdinal(pane)) {

            case 0: {
                long tHiddenStart = SystemClock.elapsedRealtime();
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PANE", "[PaneManager] HIDDEN START (from " + PaneIds.nameOf(prevPane) + ")");
                // 1. Block the entire leftDrawer from focus
                b.leftDrawer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // 2. Clear focus on any child that holds it
                try {
                    // Focus is blocked first, so focus cleared from a drawer child cannot move to
                    // another child of the drawer.
                    View focused = b.leftDrawer.findFocus();
                    if (focused != null) focused.clearFocus();
                } catch (Throwable ignored) {}
                b.leftDrawer.clearFocus();
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PANE", "[PaneManager] HIDDEN → leftDrawer focus BLOCKED");
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PANE", "[PaneManager] HIDDEN → onHiddenCallback START");
                Function0<Unit> cbHidden = onHiddenCallback;
                if (cbHidden != null) cbHidden.invoke();
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PANE", "[PaneManager] HIDDEN → onHiddenCallback DONE in " + (SystemClock.elapsedRealtime() - tHiddenStart) + "ms");
                long tClose = SystemClock.elapsedRealtime();
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PANE", "[PaneManager] HIDDEN → closeDrawers START");
                // Drawers close only after the hidden callback has run.
                b.drawerLayout.closeDrawers();
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PANE", "[PaneManager] HIDDEN → closeDrawers DONE in " + (SystemClock.elapsedRealtime() - tClose) + "ms");

                setPaneWidths(false);
                b.activeGroupHeader.setVisibility(View.GONE);
                b.activeChannelHeader.setVisibility(View.GONE);
                b.upcomingEpgContainer.setTranslationY(0f);
                // Focus goes to whichever player view is visible, with playerViewSecure checked
                // first; it is made focusable first so requestFocus can succeed.
                View fs = b.playerViewSecure.getVisibility() == View.VISIBLE ? b.playerViewSecure : b.playerViewStandard;
                fs.setFocusable(true);
                long tFocus = SystemClock.elapsedRealtime();
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PANE", "[PaneManager] HIDDEN → requestFocus START");
                fs.requestFocus();
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PANE", "[PaneManager] HIDDEN → requestFocus DONE in " + (SystemClock.elapsedRealtime() - tFocus) + "ms");
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PANE", "[PaneManager] HIDDEN TOTAL: " + (SystemClock.elapsedRealtime() - tHiddenStart) + "ms");
                break;
            }

            case 1:
                // Pane 2: groups and channels side by side with the gap margin between them and no
                // EPG panel.
                setPaneWidths(false);
                b.viewSettings.setVisibility(View.GONE);
                b.viewSelection.setVisibility(View.VISIBLE);
                b.activeGroupHeader.setVisibility(View.VISIBLE);
                b.activeChannelHeader.setVisibility(View.GONE);
                // In every visible pane animateSidebarOut comes before the container visibility
                // changes and before openDrawer, so it only animates while the drawer was already
                // open.
                animateSidebarOut();
                b.groupsList.setVisibility(View.VISIBLE);
                b.flGroupsContainer.setVisibility(View.VISIBLE);
                setContentMargin(true);
                b.flChannelsContainer.setVisibility(View.VISIBLE);
                b.channelsList.setVisibility(View.VISIBLE);
                b.upcomingEpgContainer.setVisibility(View.GONE);
                b.upcomingEpgContainer.setTranslationY(0f);
                b.flGridEpgContainer.setVisibility(View.GONE);
                b.epgDetailScroll.setVisibility(View.GONE);
                b.epgDetailContainer.setVisibility(View.GONE);
                // openDrawer comes last in every visible pane; it also lifts the focus block that
                // hiding put on leftDrawer.
                openDrawer();
                break;

            case 2: {
                // A restore brings pane 3 back with its channel header and upcoming EPG showing,
                // and only then is onPaneChangedCallback run here.
                if (isRestore) {
                    Function0<Unit> cbPaneChanged = onPaneChangedCallback;
                    if (cbPaneChanged != null) cbPaneChanged.invoke();
                }
                setPaneWidths(false);
                b.viewSettings.setVisibility(View.GONE);
                b.viewSelection.setVisibility(View.VISIBLE);
                b.activeGroupHeader.setVisibility(View.VISIBLE);
                b.activeChannelHeader.setVisibility(isRestore ? View.VISIBLE : View.GONE);
                animateSidebarOut();
                // Groups stay visible only when coming straight from pane 2; on a restore or from
                // any other pane they are hidden and the outer margin is used.
                if (isRestore) {
                    b.flGroupsContainer.setVisibility(View.GONE);
                    setContentMargin(false);
                } else if (prevPane == 2) {
                    b.flGroupsContainer.setVisibility(View.VISIBLE);
                    b.groupsList.setVisibility(View.VISIBLE);
                    setContentMargin(true);
                } else {
                    b.flGroupsContainer.setVisibility(View.GONE);
                    b.groupsList.setVisibility(View.GONE);
                    setContentMargin(false);
                }
                b.flChannelsContainer.setVisibility(View.VISIBLE);
                b.channelsList.setVisibility(View.VISIBLE);
                if (!isRestore) {
                    b.upcomingEpgContainer.setVisibility(View.GONE);
                } else {
                    // Alpha is forced to 1 so a restore shows the EPG panel at once rather than
                    // from a faded state.
                    b.upcomingEpgContainer.setAlpha(1f);
                    b.upcomingEpgContainer.setVisibility(View.VISIBLE);
                }
                b.flGridEpgContainer.setVisibility(View.GONE);
                b.epgDetailScroll.setVisibility(View.GONE);
                b.epgDetailContainer.setVisibility(View.GONE);
                openDrawer();
                break;
            }

            case 3: {
                // Pane 4: channels plus the upcoming EPG panel, which gets focus through
                // updateFocusability.
                Function0<Unit> cbPaneChanged = onPaneChangedCallback;
                if (cbPaneChanged != null) cbPaneChanged.invoke();
                setPaneWidths(false);
                b.viewSettings.setVisibility(View.GONE);
                b.viewSelection.setVisibility(View.VISIBLE);
                b.activeGroupHeader.setVisibility(View.VISIBLE);
                b.activeChannelHeader.setVisibility(View.VISIBLE);
                b.activeChannelHeader.setSelected(true);
                animateSidebarOut();
                b.flGroupsContainer.setVisibility(View.GONE);
                setContentMargin(false);
                b.flChannelsContainer.setVisibility(View.VISIBLE);
                b.channelsList.setVisibility(View.VISIBLE);
                b.upcomingEpgContainer.setTranslationY(0f);
                // Already fully shown → no re-animate.
                boolean epgAlreadyVisible = b.upcomingEpgContainer.getVisibility() == View.VISIBLE
                        && b.upcomingEpgContainer.getAlpha() >= 0.99f;
                // Any running fade on the panel is cancelled; a panel not yet fully shown restarts
                // from alpha 0, while one already shown keeps its alpha.
                b.upcomingEpgContainer.animate().cancel();
                if (!epgAlreadyVisible) {
                    b.upcomingEpgContainer.setAlpha(0f);
                    b.upcomingEpgContainer.setVisibility(View.VISIBLE);
                }
                b.flGridEpgContainer.setVisibility(View.GONE);
                b.epgDetailScroll.setVisibility(View.GONE);
                b.epgDetailContainer.setVisibility(View.GONE);

                VerticalGridView epgRvBE = b.upcomingEpgList;
                RecyclerView.Adapter<?> epgApBE = epgRvBE.getAdapter();
                UpcomingEpgAdapter epgAdapterBE = (epgApBE instanceof UpcomingEpgAdapter) ? (UpcomingEpgAdapter) epgApBE : null;
                // Re-aligns the list and reports whether the first EpgEntry marks episode mode.
                boolean beIsEpisodeMode = alignEpgRows();
                if (beIsEpisodeMode && epgAdapterBE != null) {
                    int beDefault = epgAdapterBE.findDefaultFocusPosition();
                    int bePrevSel = epgAdapterBE.focusedPosition;
                    int beItemCount = epgAdapterBE.items.size();
                    int beFocusTarget;
                    // A previous selection inside the episode range is kept, else the default
                    // position is used. Example: default 2 and 10 items, previous 5 keeps 5,
                    // previous 0 or 12 gives 2.
                    if (bePrevSel >= beDefault && bePrevSel < beItemCount) {
                        beFocusTarget = bePrevSel;
                    } else {
                        beFocusTarget = beDefault;
                    }
                    epgAdapterBE.setFocusedPosition(beFocusTarget);
                    LinearLayoutManager beLm = null;
                    RecyclerView.LayoutManager lmBE = epgRvBE.getLayoutManager();
                    if (lmBE instanceof LinearLayoutManager) {
                        beLm = (LinearLayoutManager) lmBE;
                    }
                    // The list scrolls to the top before the selection is set, so episode mode
                    // starts pinned at position 0.
                    if (beLm != null) beLm.scrollToPositionWithOffset(0, 0);
                    else epgRvBE.scrollToPosition(0);
                    epgRvBE.setSelectedPosition(beFocusTarget);
                }
                // Posted to the list's message queue, so it runs after this method, including
                // openDrawer, has returned.
                b.upcomingEpgList.post(new PaneTaskRunnable(4, this));
                // Layout listener only when the panel was not fully shown yet
                if (!epgAlreadyVisible) {
                    // The listener is added only when the panel was hidden or fading, so a panel
                    // already fully shown is not handled again.
                    b.upcomingEpgList.addOnLayoutChangeListener(new PaneLayoutChangeListener(1, this));
                }
                openDrawer();
                break;
            }

            case 4: {
                Function0<Unit> cbPaneChanged = onPaneChangedCallback;
                if (cbPaneChanged != null) cbPaneChanged.invoke();
                // Pane 5: full-width drawer with the grid EPG container, which requests focus.
                setPaneWidths(true);
                b.viewSettings.setVisibility(View.GONE);
                b.viewSelection.setVisibility(View.VISIBLE);
                b.activeGroupHeader.setVisibility(View.VISIBLE);
                b.activeChannelHeader.setVisibility(View.GONE);
                animateSidebarOut();
                b.flGroupsContainer.setVisibility(View.GONE);
                setContentMargin(false);
                b.flChannelsContainer.setVisibility(View.VISIBLE);
                b.channelsList.setVisibility(View.VISIBLE);
                b.upcomingEpgContainer.setVisibility(View.GONE);
                b.flGridEpgContainer.setVisibility(View.VISIBLE);
                b.epgDetailScroll.setVisibility(View.GONE);
                b.epgDetailContainer.setVisibility(View.GONE);
                b.flGridEpgContainer.requestFocus();
                openDrawer();
                break;
            }

            case 5: {
                Function0<Unit> cbPaneChanged = onPaneChangedCallback;
                if (cbPaneChanged != null) cbPaneChanged.invoke();
                // Pane 6: full-width drawer with the detail view, whose scroll container requests
                // focus.
                setPaneWidths(true);
                b.viewSettings.setVisibility(View.GONE);
                b.viewSelection.setVisibility(View.VISIBLE);
                b.activeGroupHeader.setVisibility(View.VISIBLE);
                b.activeChannelHeader.setVisibility(View.GONE);
                animateSidebarOut();
                b.flGroupsContainer.setVisibility(View.GONE);
                setContentMargin(false);
                b.flChannelsContainer.setVisibility(View.VISIBLE);
                b.channelsList.setVisibility(View.VISIBLE);
                b.upcomingEpgContainer.setVisibility(View.GONE);
                b.flGridEpgContainer.setVisibility(View.GONE);
                b.epgDetailContainer.setVisibility(View.VISIBLE);
                b.epgDetailScroll.setVisibility(View.VISIBLE);
                b.epgDetailScroll.requestFocus();
                openDrawer();
                break;
            }

            case 6: {
                Function0<Unit> cbPaneChanged = onPaneChangedCallback;
                if (cbPaneChanged != null) cbPaneChanged.invoke();
                // Pane 7: drawer at wrap width, both headers hidden and viewSelection swapped for
                // viewSettings with a slide.
                setPaneWidths(false);
                b.activeGroupHeader.setVisibility(View.GONE);
                b.activeChannelHeader.setVisibility(View.GONE);
                b.epgDetailScroll.setVisibility(View.GONE);
                b.epgDetailContainer.setVisibility(View.GONE);
                animateDrawerSlide(true);
                b.viewSelection.setVisibility(View.GONE);
                b.viewSettings.setVisibility(View.VISIBLE);
                openDrawer();
                break;
            }

            default:
                // Numbers outside 1 to 7 end here, after currentPane, overlayState and the
                // idle-lock state have already been updated above.
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    /**
     * Slide animation for Settings panel open/close (viewSettings ↔ viewSelection)
     * (open=true  → viewSelection rausgleiten, viewSettings reingleiten)
     * (open=false → viewSettings rausgleiten, viewSelection reingleiten)
     */
    public final void animateDrawerSlide(boolean open) {
        // Returns without animating when layoutMode is below 1 or viewSelection has no ViewGroup
        // parent; the caller's visibility changes then take effect at once.
        if (layoutMode < 1) return;
        ViewParent parent = b.viewSelection.getParent();
        ViewGroup container = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (container == null) return;

        // Two inner sets, each a slide plus a fade, last 150 ms and 200 ms; the slide edges of the
        // two sets swap between open and close.
        androidx.transition.TransitionSet ts = new androidx.transition.TransitionSet();
        ts.setOrdering(1);

        androidx.transition.TransitionSet t1 = new androidx.transition.TransitionSet();
        t1.setOrdering(0);
        t1.addTransition(new androidx.transition.Slide(open ? 8388611 : 8388613));
        t1.addTransition(new androidx.transition.Fade(2));
        t1.setDuration(150L);
        t1.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        ts.addTransition(t1);

        androidx.transition.TransitionSet t2 = new androidx.transition.TransitionSet();
        t2.setOrdering(0);
        t2.addTransition(new androidx.transition.Slide(open ? 8388613 : 8388611));
        t2.addTransition(new androidx.transition.Fade(1));
        t2.setDuration(200L);
        t2.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        ts.addTransition(t2);

        // Captures the container's current state; the visibility changes the caller makes right
        // after this call are the ones that get animated.
        androidx.transition.TransitionManager.beginDelayedTransition(container, ts);
    }

    /** Animates the leftDrawer content sections while the drawer is open. */
    public final void animateSidebarOut() {
        // Animates only when layoutMode is at least 1, viewSelection is visible and the drawer is
        // already open, so the first opening from hidden is not animated here.
        if (layoutMode < 1) return;
        LinearLayout selectionView = b.viewSelection;
        if (selectionView.getVisibility() != View.VISIBLE) return;
        if (!b.drawerLayout.isOpen()) return;

        androidx.transition.TransitionSet ts = new androidx.transition.TransitionSet();
        ts.setOrdering(0);
        ts.setDuration(250L);
        ts.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());

        // The groups container slides on one edge, the three EPG containers on the other, and the
        // channels container animates its bounds, all over 250 ms.
        androidx.transition.Transition leftSlide = new androidx.transition.Slide(8388611);
        leftSlide.addTarget(b.flGroupsContainer);
        ts.addTransition(leftSlide);

        androidx.transition.Transition rightSlide = new androidx.transition.Slide(8388613);
        rightSlide.addTarget(b.upcomingEpgContainer);
        rightSlide.addTarget(b.flGridEpgContainer);
        rightSlide.addTarget(b.epgDetailScroll);
        ts.addTransition(rightSlide);

        androidx.transition.Transition divider = new androidx.transition.ChangeBounds();
        divider.addTarget(b.flChannelsContainer);
        ts.addTransition(divider);

        // Has to run before the caller's visibility and margin changes, which are what it
        // animates.
        androidx.transition.TransitionManager.beginDelayedTransition(selectionView, ts);
    }

    /** Lets the leftDrawer take focus again and opens the drawer if it is closed. */
    /** Keeps the focus out of the left drawer (as the hidden pane does). */
    public final void blockDrawerFocus() {
        // Same block the hidden pane applies; within this class only openDrawer lifts it.
        b.leftDrawer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /** The key handlers' name for showPane. */
    public final void setState(int pane, boolean isRestore) {
        showPane(pane, isRestore);
    }

    /** Shows the channel pane and gives the channel list the focus (click on the overlay). */
    public final void showPaneAndFocusChannels() {
        // If the cooldown drops the switch, the focus request still runs; in pane 3 channelsList
        // is the one list updateFocusability leaves focusable.
        showPane(3, false);
        b.channelsList.requestFocus();
    }

    /** Hides the panes; the hidden branch of applyPane gives the player view the focus. */
    public final void enterFullscreen() {
        // Pane 1 is never held back by the loop cooldown, so this always takes effect.
        showPane(1, false);
    }

    /**
     * Lifts the leftDrawer focus block set when hiding, then opens the drawer only when it is not
     * already open, so repeated calls do not restart the opening.
     */
    public final void openDrawer() {
        b.leftDrawer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        DrawerLayout dl = b.drawerLayout;
        if (!dl.isOpen()) {
            dl.open();
        }
    }

    public final void requestEpgRestore() {
        // Only has an effect in pane 6, the one pane where restorePending changes focusability.
        if (currentPane != 6) return;
        restorePending = true;
        updateFocusability(6);
    }

    /**
     * Resets the upcoming list's translation and alignment.
     * Returns true in episode mode (first entry has neither start nor end time).
     */
    public final boolean alignEpgRows() {
        VerticalGridView rv = b.upcomingEpgList;
        // Without a list or without an UpcomingEpgAdapter it returns false and leaves the
        // alignment unchanged.
        if (rv == null) return false;
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        UpcomingEpgAdapter epgAdapter = (adapter instanceof UpcomingEpgAdapter) ? (UpcomingEpgAdapter) adapter : null;
        if (epgAdapter == null) return false;

        EpgEntry entry = null;
        // Only the first EpgEntry is checked; an empty list or one without any EpgEntry gives
        // normal mode.
        for (Object item : epgAdapter.items) {
            if (item instanceof EpgEntry) {
                entry = (EpgEntry) item;
                break;
            }
        }
        boolean episodeMode = entry != null && entry.start == 0L && entry.end == 0L;

        // Translations of the list and its parent are reset so left-over offsets do not shift the
        // aligned rows.
        rv.setTranslationX(0f);
        rv.setTranslationY(0f);
        ViewParent parent = rv.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            parentView.setTranslationX(0f);
            parentView.setTranslationY(0f);
        }
        // Episode mode aligns at 0 percent (top); normal mode uses 50 percent for window and item
        // so the selected row sits mid-list.
        if (episodeMode) {
            rv.setWindowAlignment(1);
            rv.setWindowAlignmentOffset(0);
            rv.setWindowAlignmentOffsetPercent(0f);
            rv.setItemAlignmentOffset(0);
            rv.setItemAlignmentOffsetPercent(0f);
            rv.setFocusScrollStrategy(1);
        } else {
            rv.setWindowAlignment(0);
            rv.setWindowAlignmentOffset(0);
            rv.setWindowAlignmentOffsetPercent(50f);
            rv.setItemAlignmentOffset(0);
            rv.setItemAlignmentOffsetPercent(50f);
            rv.setFocusScrollStrategy(0);
        }
        rv.requestLayout();
        return episodeMode;
    }

    /** Centers the upcoming EPG list on the current programme. */
    public final void focusCurrentEpg() {
        // Debounce: ignore calls within 150ms of the last one.
        long now = SystemClock.uptimeMillis();
        // Example: calls at uptime 5000 and 5100 mean the second is skipped (100 is below 150); a
        // call at 5160 runs. lastEpgScrollTime starts at 0, so the first call passes.
        if (now - lastEpgScrollTime < 150) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PANE", "[EPG-Center] ⏭️ skipped — duplicate within 150ms (last=" + (now - lastEpgScrollTime) + "ms ago)");
            }
            return;
        }
        // Stamped before the adapter check, so a call that finds no adapter still holds off the
        // next 150 ms.
        lastEpgScrollTime = now;

        VerticalGridView rv = b.upcomingEpgList;
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        UpcomingEpgAdapter epgAdapter = (adapter instanceof UpcomingEpgAdapter) ? (UpcomingEpgAdapter) adapter : null;
        if (epgAdapter == null) return;

        boolean isEpiMode = alignEpgRows();
        if (isEpiMode) {
            // Episode Mode: list pinned at top, current episode focused
            int firstEpItemIdx = epgAdapter.findDefaultFocusPosition();
            int oldFocusedPos = epgAdapter.focusedPosition;
            int itemCount = epgAdapter.items.size();
            // Same rule as in pane 4 of applyPane: a previous position inside the episode range is
            // kept, anything else falls back to the first episode.
            int targetPos = (oldFocusedPos < firstEpItemIdx || oldFocusedPos >= itemCount)
                    ? firstEpItemIdx : oldFocusedPos;

            epgAdapter.setFocusedPosition(targetPos);

            LinearLayoutManager lmFocus = null;
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                lmFocus = (LinearLayoutManager) layoutManager;
            }
            if (lmFocus != null) {
                lmFocus.scrollToPositionWithOffset(0, 0);
            } else {
                rv.scrollToPosition(0);
            }

            // In touch mode only the adapter's focused position moves; no grid selection is set.
            if (!rv.isInTouchMode()) {
                rv.setSelectedPosition(targetPos);
            }

            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PANE", "[EPG-Center] episode-mode → list pinned at 0, focus on episode pos=" + targetPos + " (firstEp=" + firstEpItemIdx + ", prevSel=" + oldFocusedPos + ", preserved=" + (oldFocusedPos >= firstEpItemIdx && oldFocusedPos < itemCount) + ")");
            }
        } else {
            // Non-episode mode: centre current airing programme
            int activeIndex = epgAdapter.findNowPlayingIndex();

            // With no programme airing now, the list and the adapter's focus stay as they are.
            if (activeIndex == -1) return;

            epgAdapter.setFocusedPosition(activeIndex);

            if (SupportLogger.isActive()) {
                int rvH = rv.getHeight();
                boolean touchMode = rv.isInTouchMode();
                SupportLogger.log('D', "DASH_DEBUG_PANE", "[EPG-Center] v5: pos=" + activeIndex + ", rvHeight=" + rvH + ", touchMode=" + touchMode);
            }

            if (rv.isInTouchMode()) {
                // Touch mode: scroll with an offset of a third of the list height.
                LinearLayoutManager lmTouch = null;
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    lmTouch = (LinearLayoutManager) layoutManager;
                }
                if (lmTouch != null) {
                    // Example: with a 900 px list the airing row is placed 300 px below the top.
                    lmTouch.scrollToPositionWithOffset(activeIndex, rv.getHeight() / 3);
                } else {
                    rv.scrollToPosition(activeIndex);
                }
            } else {
                rv.setSelectedPosition(activeIndex);
                // The selection is set now and once more through a SelectionRunnable posted to the
                // list.
                rv.post(new SelectionRunnable(rv, activeIndex, 4));
            }
        }
    }

    /** Positions the upcoming EPG list without the debounce of focusCurrentEpg(). */
    public final void focusEpgPassive() {
        // Unlike focusCurrentEpg it neither checks nor updates lastEpgScrollTime, so it never
        // delays a following focusCurrentEpg.
        VerticalGridView rv = b.upcomingEpgList;
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        UpcomingEpgAdapter epgAdapter = (adapter instanceof UpcomingEpgAdapter) ? (UpcomingEpgAdapter) adapter : null;
        if (epgAdapter == null) return;

        boolean isEpisodeMode = alignEpgRows();

        if (isEpisodeMode) {
            // Episode mode: list pinned at top, a focused position inside the episode range is kept.
            int firstEpItemIdx = epgAdapter.findDefaultFocusPosition();
            int oldFocusedPos = epgAdapter.focusedPosition;
            int itemCount = epgAdapter.items.size();
            // A focused position inside the episode range counts as user navigation and is kept;
            // otherwise the adapter's focus is cleared rather than moved to the first episode.
            boolean userNavigated = (oldFocusedPos >= firstEpItemIdx && oldFocusedPos < itemCount);

            if (!userNavigated) {
                epgAdapter.clearFocus();
            }

            LinearLayoutManager lmP = null;
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                lmP = (LinearLayoutManager) layoutManager;
            }
            if (lmP != null) {
                lmP.scrollToPositionWithOffset(0, 0);
            } else {
                rv.scrollToPosition(0);
            }

            if (!rv.isInTouchMode()) {
                // The grid selection still goes to the first episode when no navigated position is
                // kept.
                rv.setSelectedPosition(userNavigated ? oldFocusedPos : firstEpItemIdx);
            }

            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PANE", "[EPG-Passive] episode-mode → list pinned at 0 (preserved=" + userNavigated + ", sel=" + rv.getSelectedPosition() + ")");
            }
        } else {
            // Channel mode: focus the current-airing item.
            int activeIndex = epgAdapter.findNowPlayingIndex();
            // With no programme airing now, nothing is changed in channel mode.
            if (activeIndex == -1) return;

            if (SupportLogger.isActive()) {
                boolean touchMode = rv.isInTouchMode();
                SupportLogger.log('D', "DASH_DEBUG_PANE", "[EPG-Passive] v6: pos=" + activeIndex + ", touchMode=" + touchMode);
            }

            epgAdapter.setFocusedPosition(activeIndex);

            if (rv.isInTouchMode()) {
                // Touch mode: scroll with an offset of a third of the list height.
                LinearLayoutManager lmPPre = null;
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    lmPPre = (LinearLayoutManager) layoutManager;
                }
                if (lmPPre != null) {
                    lmPPre.scrollToPositionWithOffset(activeIndex, rv.getHeight() / 3);
                } else {
                    rv.scrollToPosition(activeIndex);
                }
            } else {
                // No posted follow-up selection here, unlike focusCurrentEpg.
                rv.setSelectedPosition(activeIndex);
            }
        }
    }

    /**
     * Sets the start margin of the channels container:
     * pane_gap when active, pane_margin_outer otherwise.
     */
    public final void setContentMargin(boolean isActive) {
        // Dimensions are read from rootLayout's resources on each call.
        Resources res = b.rootLayout.getResources();
        int margin = isActive ? res.getDimensionPixelSize(R.dimen.pane_gap) : res.getDimensionPixelSize(R.dimen.pane_margin_outer);

        View channelsContainer = b.flChannelsContainer;
        ViewGroup.LayoutParams layoutParams = channelsContainer.getLayoutParams();
        // Only LinearLayout params are handled; any other type leaves the margin as it is.
        ViewGroup.MarginLayoutParams lp = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
        if (lp == null) return;

        int currentMargin = lp.getMarginStart();

        // Writes and calls setLayoutParams only on a change, so repeated calls for the same pane
        // do not request a new layout.
        if (currentMargin != margin) {
            lp.setMarginStart(margin);
            channelsContainer.setLayoutParams(lp);
        }
    }

    /**
     * Undoes requestEpgRestore; it returns at once when no restore is pending and re-applies
     * focusability only while pane 6 is showing.
     */
    public final void clearRestorePending() {
        if (!restorePending) return;
        restorePending = false;

        if (currentPane == 6) {
            updateFocusability(6);
        }
    }
}
