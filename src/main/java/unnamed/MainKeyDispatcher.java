/*
 * Routes every key event of the main activity and returns whether it was consumed.
 * dispatchKeyEvent logs each event, times it, and hands it to handleKeyEvent. handleKeyEvent tries
 * a fixed chain of checks, and the first one that matches returns: volume keys, voice search, the
 * sticky left jump in pane 6, the keyboard guard, focus repair, EPG scrolling or channel
 * switching, list edge wrapping, settings navigation and back-navigation across panes with
 * DPAD_LEFT. Events that no check consumes, including most UP events, end in
 * keyInputState.handleKeyEvent. Two flags carry state between events: stickyLeftHandled, and the
 * longPressConsumed flag on keyInputState.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.List;

// ============================================================
// MAIN KEY DISPATCHER
// ============================================================

/**
 * Handles all dispatchKeyEvent routing for MainActivity.
 * Keys not handled here are delegated to KeyEventHandler.
 */
public final class MainKeyDispatcher {

    /**
     * Set when the first DPAD_LEFT DOWN in pane 6 is consumed by the sticky branch. The next
     * DPAD_LEFT UP is then swallowed and the flag cleared, so one DOWN hides exactly one UP from
     * keyInputState.
     */
    public boolean stickyLeftHandled = false;

    // ============================================================
    // SECTION 1: Dependencies
    // ============================================================
    public final MainActivity activity;
    /**
     * The dependencies are read on every event. None is replaced after construction.
     */
    public final PlayerOverlayBinding binding;
    public final SettingsScreen overlayController;
    public final EpgDetailController channelNavigator;
    /**
     * Receives every event that handleKeyEvent does not consume. Its longPressConsumed flag also
     * blocks DPAD_UP/DOWN in the EPG scroll section until the matching UP clears it.
     */
    public final KeyEventHandler keyInputState;
    /**
     * Used only to reach activity.visibleChannels when DPAD_LEFT leaves the upcoming-EPG list.
     */
    public final MainActivityCallback playlistState;
    /**
     * Invoked when DPAD_LEFT arrives in pane 7 and neither settings pane is visible.
     */
    public final MainActivityCallback onSettingsAction;
    /**
     * Invoked when DPAD_LEFT leaves the channel list while no restore is pending and the EPG
     * detail container is hidden.
     */
    public final MainActivityCallback onCloseMenuAction;
    /**
     * Invoked with the raw event, and its result is cast to Boolean and returned as is. It serves
     * volume keys, the visible-keyboard case and the settings cases that are not consumed here.
     */
    public final ActivityCallback2 defaultKeyHandler;

    // ============================================================
    // SECTION 2: Lifecycle
    // ============================================================

    public MainKeyDispatcher(
            MainActivity activity,
            PlayerOverlayBinding binding,
            SettingsScreen overlayController,
            EpgDetailController channelNavigator,
            KeyEventHandler keyInputState,
            MainActivityCallback playlistState,
            MainActivityCallback onSettingsAction,
            MainActivityCallback onCloseMenuAction,
            ActivityCallback2 defaultKeyHandler
    ) {
        // Only stores references and registers nothing, so key events arrive solely through
        // dispatchKeyEvent.
        this.activity = activity;
        this.binding = binding;
        this.overlayController = overlayController;
        this.channelNavigator = channelNavigator;
        this.keyInputState = keyInputState;
        this.playlistState = playlistState;
        this.onSettingsAction = onSettingsAction;
        this.onCloseMenuAction = onCloseMenuAction;
        this.defaultKeyHandler = defaultKeyHandler;
    }

    // ============================================================
    // SECTION: DISPATCH KEY EVENT
    // ============================================================

    /**
     * Zentraler KeyDown/KeyUp-Dispatcher für die MainActivity.
     * Misst die Dauer von Key-Events über PerfLog.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The start time is taken before any routing, so the logged duration covers whichever
        // branch handles the event.
        long startMs = SystemClock.elapsedRealtime();
        String keyName = KeyEvent.keyCodeToString(event.getKeyCode());
        // Only DOWN and UP get readable names. Any other action code is passed to
        // HashUtils.formatWithPrefix with the prefix "act".
        String actionName = event.getAction() == KeyEvent.ACTION_DOWN ? "DOWN" :
                (event.getAction() == KeyEvent.ACTION_UP ? "UP" : HashUtils.formatWithPrefix(event.getAction(), "act"));
        PerfLog.logEvent("KEY-IN", keyName + " " + actionName + " repeat=" + event.getRepeatCount());
        // The finally block logs the duration even when handleKeyEvent returns early or throws.
        try {
            return handleKeyEvent(event);
        } finally {
            PerfLog.logDuration("KEY-DISPATCH " + keyName + "/" + actionName, startMs);
        }
    }

    /**
     * Returns true when the event is consumed. The sections run top to bottom, and the first one
     * that returns decides the result, so reordering them changes which gesture wins. For example,
     * the keyboard guard must stay below the volume check and above all list navigation.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // Only the first comparison uses this local. The later checks call getKeyCode again, with
        // the same value.
        int keyCode = event.getKeyCode();
        // ═══════════════════════════════════════════════════════════
        // SECTION A: Volume-Tasten — immer durchreichen (vor IME-Check)
        // ═══════════════════════════════════════════════════════════
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN ||
                event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys are handled before the keyboard guard and before the DOWN/UP split, so
            // both actions reach the default handler even while a soft keyboard is shown.
            return (Boolean) defaultKeyHandler.invoke(event);
        }
        // ═══════════════════════════════════════════════════════════
        // SECTION B: Long-Press-Reset + Sprach-Suche (KEYCODE_SEARCH)
        // ═══════════════════════════════════════════════════════════
        if (event.getAction() == KeyEvent.ACTION_UP &&
                (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
            // The reset happens on the UP of DPAD_UP or DPAD_DOWN and does not return. The UP
            // still continues through the later sections, and the next press of either key can
            // again scroll or switch channels.
            try {
                keyInputState.longPressConsumed = false;
            } catch (Throwable t) {
                // ignore
            }
        }

        // Voice keys are acted on only for DOWN. When voiceCommandHandler is null, the key is not
        // consumed here and continues to the later checks.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH ||
                    event.getKeyCode() == KeyEvent.KEYCODE_VOICE_ASSIST ||
                    event.getKeyCode() == KeyEvent.KEYCODE_ASSIST) {
                if (activity.voiceCommandHandler != null) {
                    activity.voiceCommandHandler.toggleListening();
                    return true;
                }
            }
        }

        // ═══════════════════════════════════════════════════════════
        // SECTION: Sticky-Focus Links-Sprung im FULL_EPG
        //
        // DPAD_LEFT im FULL_EPG (aus der Short-EPG geöffnet) → zurück zur
        // Short-EPG und Fokus dort setzen. Das zugehörige ACTION_UP wird
        // ebenfalls verschluckt.
        // ═══════════════════════════════════════════════════════════
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                && event.getRepeatCount() == 0
                && activity.paneManager.currentPane == 6
                && activity.paneManager.fullEpgFromShortEpg) {

            // This branch is reached only on the first DOWN (repeat 0) of DPAD_LEFT in pane 6
            // opened from the short EPG. Held-key repeats skip it and are handled further down.
            if (SupportLogger.isActive()) {
                View cur = activity.getCurrentFocus();
                SupportLogger.log('W', "DASH_DEBUG_STICKY",
                        "[STICKY-LEFT-PRIO-MKD] ✅ Frueh-Abfang in MainKeyDispatcher: FULL_EPG + fullEpgFromShortEpg=true → showPane(SHORT_EPG) | focus=" +
                        (cur != null ? cur.getClass().getSimpleName() : "null") +
                        " vodBrowse=" + activity.paneManager.restorePending);
            }

            // When the channel list holds another adapter type this is null, and the EPG focus
            // mode is simply not set.
            ChannelAdapter adapter = (binding.channelsList.getAdapter() instanceof ChannelAdapter)
                    ? (ChannelAdapter) binding.channelsList.getAdapter() : null;

            // The pending restore and suspended input are cleared before showPane2 runs, so the
            // switch to pane 4 starts without a restore pending.
            activity.paneManager.clearRestorePending();
            activity.inputSuspended = false;

            // Zurück zur Short-EPG-Spalte mit Fokus auf rv_upcoming_epg_list
            activity.paneManager.showPane2(4, false);
            activity.paneManager.passiveMode = true;
            if (adapter != null) adapter.setEpgFocusMode(true);
            // Focus is requested immediately and again from a posted FocusPostRunnable, which runs
            // on a later turn of the main loop after the pane switch has been applied.
            binding.upcomingEpgList.requestFocus();
            binding.upcomingEpgList.post(new FocusPostRunnable(this, 0));

            // Marks the DOWN as handled, so the branch below swallows the matching UP.
            stickyLeftHandled = true;
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                && stickyLeftHandled) {
            // Only DPAD_LEFT UP clears the flag. Other keys released in between do not affect it.
            stickyLeftHandled = false;
            return true; // KEYCODE_DPAD_LEFT-UP ebenfalls verschlucken
        }

        // Everything below applies only to DOWN events. Any UP not consumed above goes straight to
        // keyInputState at the end.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // This is read once and re-read only after the focus repairs in section D, so the
            // later sections work on the repaired focus.
            View currentFocus = activity.getCurrentFocus();
            boolean menuOpen = binding.drawerLayout.isOpen();

            // ═══════════════════════════════════════════════════════════
            // SECTION C0: IME Keyboard Guard — Key direkt ans System
            // ═══════════════════════════════════════════════════════════
            boolean imeVisible = false;
            // If the insets lookup throws, imeVisible stays false and the key is routed as if no
            // keyboard were shown.
            try {
                androidx.core.view.WindowInsetsCompat insets = androidx.core.view.ViewCompat.getRootWindowInsets(binding.rootLayout);
                // 8 = IME-Inset-Typ
                imeVisible = insets != null && insets.isVisible(8);
            } catch (Throwable t) {
                // Ignore — IME insets may not exist
            }
            // While the keyboard is up, every DOWN key bypasses list wrapping, pane navigation and
            // channel switching, and goes to the default handler.
            if (imeVisible) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_KEY", "[MainKeyDispatcher] IME sichtbar → Key direkt ans System (key=" + event.getKeyCode() + ")");
                return (Boolean) defaultKeyHandler.invoke(event);
            }

            // ═══════════════════════════════════════════════════════════
            // SECTION D: Fokus-Wiederherstellung
            // ═══════════════════════════════════════════════════════════
            // Menü offen, aber kein brauchbarer Fokus → Fokus der aktuellen Pane setzen
            if (menuOpen && activity.paneManager.currentPane != 1 && (
                    currentFocus == null || currentFocus.equals(activity.getActivePlayerView()) ||
                            currentFocus.equals(binding.flGridEpgContainer) || !currentFocus.isShown())) {
                // Runs when the menu is open outside pane 1 and focus is missing, hidden, on the
                // player, or on the grid EPG container. The pane ordinal picks the view to focus,
                // ordinal 6 delegates to overlayController, and other ordinals change nothing. For
                // example, ordinal 2 focuses channelsList.
                switch (PaneManager.paneOrdinal(activity.paneManager.currentPane)) {
                    case 1 -> binding.groupsList.requestFocus();
                    case 2 -> binding.channelsList.requestFocus();
                    case 3 -> binding.upcomingEpgList.requestFocus();
                    case 4 -> binding.flGridEpgContainer.requestFocus();
                    case 5 -> binding.epgDetailScroll.requestFocus();
                    case 6 -> overlayController.restoreFocusTarget();
                    default -> { }
                }
                // Re-read so that the list-navigation and left-navigation sections below test the
                // newly focused view.
                currentFocus = activity.getCurrentFocus();
            }

            // In pane 1 with the menu open, focus is forced onto the player. setFocusable(true)
            // comes first because requestFocus does nothing on a view that is not focusable.
            if (activity.paneManager.currentPane == 1 && menuOpen && !StringUtils.areEqual(currentFocus, activity.getActivePlayerView())) {
                activity.getActivePlayerView().setFocusable(true);
                activity.getActivePlayerView().requestFocus();
                currentFocus = activity.getCurrentFocus();
            }

            // A failing overlayManager call leaves epgVisible false, and then only pane 6 can
            // enable the scroll and channel-switch section.
            boolean isFull = activity.paneManager.currentPane == 6;
            boolean epgVisible = false;
            try {
                epgVisible = activity.overlayManager.isVisible();
            } catch (Throwable t) {
                // Ignore
            }

            // ═══════════════════════════════════════════════════════
            // SECTION E: EPG-Scroll bzw. Kanalwechsel per DPAD_UP/DOWN
            // ═══════════════════════════════════════════════════════
            if (!activity.paneManager.restorePending && (isFull || epgVisible) && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {

                // After a long press has been consumed, further UP/DOWN presses are swallowed
                // until the UP reset in section B clears the flag.
                if (keyInputState.longPressConsumed) return true;
                // DPAD_DOWN gives direction 1 and DPAD_UP gives -1. The same sign serves the
                // scroll check, the scroll amount and the channel offset.
                int direction = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1;
                ScrollView targetScroll = null;
                // fullEpgScroll wins when the EPG overlay is visible. epgDetailScroll is used only
                // in pane 6. If neither scroll view is visible, targetScroll stays null.
                if (epgVisible && binding.fullEpgScroll.getVisibility() == View.VISIBLE) targetScroll = binding.fullEpgScroll;
                else if (isFull && binding.epgDetailScroll.getVisibility() == View.VISIBLE) targetScroll = binding.epgDetailScroll;

                if (targetScroll != null) {
                    if (targetScroll.canScrollVertically(direction)) {
                        // Scrolls half the visible height but at least 120 px. A 600 px view
                        // scrolls 300 px, while a 200 px view gives 100, which is raised to 120.
                        // Once the view cannot scroll further in that direction, the key falls
                        // through to channel switching.
                        int scrollAmount = targetScroll.getHeight() / 2;
                        if (scrollAmount < 120) scrollAmount = 120;
                        targetScroll.smoothScrollBy(0, direction * scrollAmount);
                        return true;
                    }
                }

                // Laufender Stream ein VOD/Serie?
                Channel playing = activity.streamManager.currentItem;
                // An item counts as VOD or series when its manifestType is in the list below, when
                // ChannelFilter.isSeriesChannel accepts it, or when its url contains "/series/" or
                // "stalker_series_ep". A null playing item counts as not VOD.
                boolean isVod = false;
                if (playing != null) {
                    List<String> vodTypes = ListUtils.listOf(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker"});
                    isVod =  vodTypes.contains(playing.manifestType) || ChannelFilter.isSeriesChannel(playing) || StringUtils2.contains(playing.url, "/series/", false) || StringUtils2.contains(playing.url, "stalker_series_ep", false);
                }

                // Im FULL_EPG: fokussierter Kanal der Liste ein VOD/Serie?
                boolean isFocusedVod = false;
                // In pane 6 the test uses the channel focused in the list, not the one playing.
                // Section E can therefore block channel switching for a focused series even while
                // live TV plays.
                if (isFull) {
                    Channel focusedChannel = null;
                    if (binding.channelsList.getAdapter() instanceof ChannelAdapter channelAdapter) { int focusedPos = channelAdapter.focusedPosition;
                    // focusedPosition is read against visibleChannels. A value of -1 or one
                    // outside the list leaves focusedChannel null, and the item then counts as
                    // not VOD.
                    if (focusedPos >= 0 && focusedPos < activity.visibleChannels.size()) focusedChannel = activity.visibleChannels.get(focusedPos).channel; }
                    // Applies the same VOD/series test as for the playing item, here to the
                    // focused channel.
                    if (focusedChannel != null) { isFocusedVod = ListUtils.listOf(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker"}).contains(focusedChannel.manifestType) || ChannelFilter.isSeriesChannel(focusedChannel) || StringUtils2.contains(focusedChannel.url, "/series/", false) ||
                            StringUtils2.contains(focusedChannel.url, "stalker_series_ep", false); }
                }

                // Blocking is split by source. With the overlay shown, the playing item decides.
                // In pane 6, the focused list item decides. Either match consumes the key without
                // moving.
                if ((epgVisible && isVod) || (isFull && isFocusedVod)) {
                    return true; // Serie/VOD → DPAD_UP/DOWN abgefangen, kein Channel-Nav
                }
                // Reached when no scroll view could scroll and no VOD item blocks. Switches
                // channel by one step, for example DPAD_DOWN gives navigateByOffset(1).
                channelNavigator.navigateByOffset(direction);
                return true;
            }

            // ═══════════════════════════════════════════════════════════
            // SECTION F: Listen-Navigation mit Loop-Verhalten
            // ═══════════════════════════════════════════════════════════

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Walks up from the focused view to the nearest RecyclerView ancestor. The loop
                // ends when a parent is not a View, which happens at the window root.
                if (currentFocus != null) {
                    ViewParent parent = currentFocus.getParent();
                    RecyclerView recyclerView = null;
                    while (parent != null && parent instanceof View) {
                        if (parent instanceof RecyclerView) {
                            recyclerView = (RecyclerView) parent;
                            break;
                        }
                        parent = ((View) parent).getParent();
                    }

                    if (recyclerView != null) {
                        // Resolves the list's direct child that holds the focused view, so pos is
                        // the adapter position of the whole item even when focus sits on a button
                        // inside it. count is 0 when the list has no adapter.
                        View child = recyclerView.findContainingItemView(currentFocus);
                        if (child != null) {
                            int pos = ((RecyclerView) child.getParent()).getChildAdapterPosition(child);
                            int count = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;

                            // ═══════════════════════════════════════════════════════════
                            // SECTION F.1: Upcoming-EPG — Einträge anderen Typs überspringen
                            // ═══════════════════════════════════════════════════════════

                            if (recyclerView.getId() == R.id.rv_upcoming_epg_list) {
                                // The upcoming-EPG list mixes item view types, and UP/DOWN moves
                                // only between items of the focused item's type.
                                int currentGroup = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemViewType(pos) : 0;
                                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                                    // DOWN on the last item is consumed without wrapping.
                                    if (pos >= count - 1) return true;
                                    Integer nextType = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemViewType(pos + 1) : null;
                                    // If the next item has the same type, nothing is done here and
                                    // the default handling moves focus. Otherwise the search looks
                                    // for the next item of the same type. With types [0,1,1,2,1]
                                    // and pos 2, position 3 is skipped and 4 is selected. If no
                                    // later match exists, the key is consumed without moving.
                                    if (nextType == null || nextType != currentGroup) {
                                        // Nächsten Eintrag desselben Typs suchen
                                        int nextGroupPos = pos + 1;
                                        while (nextGroupPos < count && (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemViewType(nextGroupPos) != currentGroup)) nextGroupPos++;
                                        if (nextGroupPos < count) {
                                            if (recyclerView instanceof VerticalGridView)
                                                ((VerticalGridView) recyclerView).setSelectedPosition(nextGroupPos);
                                            else recyclerView.scrollToPosition(nextGroupPos);
                                        }
                                        return true;
                                    }
                                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                                    // UP never selects position 0. At position 0 or 1 the
                                    // selection is pinned to 1, and the backward search below also
                                    // stops at 1.
                                    if (pos <= 1) {
                                        if (recyclerView instanceof VerticalGridView)
                                            ((VerticalGridView) recyclerView).setSelectedPosition(1);
                                        else recyclerView.scrollToPosition(1);
                                        return true;
                                    }
                                    Integer prevType = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemViewType(pos - 1) : null;
                                    // Mirrors the DOWN case. With types [0,1,2,2,1] and pos 4,
                                    // positions 3 and 2 are skipped and 1 is selected. If no
                                    // earlier match exists at or above 1, the key is consumed in
                                    // place.
                                    if (prevType == null || prevType != currentGroup) {
                                        // Vorherigen Eintrag desselben Typs suchen (nicht über Position 1 hinaus)
                                        int prevGroupPos = pos - 1;
                                        while (prevGroupPos >= 1 && (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemViewType(prevGroupPos) != currentGroup)) prevGroupPos--;
                                        if (prevGroupPos >= 1) {
                                            if (recyclerView instanceof VerticalGridView)
                                                ((VerticalGridView) recyclerView).setSelectedPosition(prevGroupPos);
                                            else recyclerView.scrollToPosition(prevGroupPos);
                                        }
                                        return true;
                                    }
                                }
                            }
                            // ═══════════════════════════════════════════════════════════
                            // SECTION F.2: Loop-Navigation in rvGroups
                            // ═══════════════════════════════════════════════════════════

                            if (recyclerView.getId() == R.id.rv_groups && recyclerView instanceof VerticalGridView) {
                                // The group grid wraps at both ends.
                                VerticalGridView groupsGrid = (VerticalGridView) recyclerView;
                                int selPos = groupsGrid.getSelectedPosition();
                                if (SupportLogger.isActive()) {
                                    String keyDir = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN ? "DOWN" : "UP";
                                    int repeatCount = event.getRepeatCount();
                                    StringBuilder sb = new StringBuilder("GROUP key=").append(keyDir).append(" pos=").append(pos).append(" gridSel=");
                                    sb.append(selPos).append(" itemCount=").append(count).append(" repeat=");
                                    sb.append(repeatCount);
                                    SupportLogger.log('D', "DASH_KEY", sb.toString());
                                }
                                // Rand erreicht, wenn Adapter- oder Grid-Position am Rand ist
                                boolean atTop = !(pos > 0 && selPos > 0);
                                boolean atBottom = !(pos < count - 1 && selPos < count - 1);
                                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && atTop) {
                                    // Held-key repeats stop at the edge, and only a fresh press
                                    // wraps. UP jumps straight to the last group, while DOWN
                                    // scrolls smoothly back to the first.
                                    if (event.getRepeatCount() > 0) return true;
                                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_KEY", "GROUP LOOP UP -> " + (count - 1));
                                    groupsGrid.setSelectedPosition(count - 1);
                                    return true;
                                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && atBottom) {
                                    if (event.getRepeatCount() > 0) return true;
                                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_KEY", "GROUP LOOP DOWN -> 0");
                                    groupsGrid.setSelectedPositionSmooth(0);
                                    return true;
                                }
                            }

                            // Kanal-Loop und Listenränder
                            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && pos == 0) {
                                if (recyclerView.getId() == R.id.rv_channels) {
                                    if (event.getRepeatCount() > 0) return true; // Keyhold Guard
                                    if (activity.recordingPrefs.prefs.getBoolean(activity.recordingPrefs.keyLoopChannelsInGroup, true)) {
                                        if (recyclerView instanceof VerticalGridView)
                                            ((VerticalGridView) recyclerView).setSelectedPosition(count - 1);
                                        else recyclerView.scrollToPosition(count - 1);
                                    }
                                    return true;
                                } else if (recyclerView.getId() == R.id.rv_playlists || recyclerView.getId() == R.id.rv_epg_sources || recyclerView.getId() == R.id.rv_track_selection) {
                                    // At the top of the playlist, EPG-source and track lists, UP
                                    // is consumed unless focus is on one of the four playlist
                                    // buttons. Those buttons fall through, so focus can still move
                                    // up from them.
                                    int focusId = currentFocus.getId();
                                    if (focusId != R.id.btn_delete_playlist && focusId != R.id.btn_edit_playlist &&
                                            focusId != R.id.btn_refresh_playlist && focusId != R.id.btn_kids_playlist) return true;
                                }
                            }

                            // At the bottom, the channel list wraps to 0 under the same preference
                            // and repeat guard. The track list is consumed. Other lists fall
                            // through to default focus movement.
                            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && pos >= count - 1) {
                                if (recyclerView.getId() == R.id.rv_channels) {
                                    if (event.getRepeatCount() > 0) return true; // Keyhold Guard
                                    if (activity.recordingPrefs.prefs.getBoolean(activity.recordingPrefs.keyLoopChannelsInGroup, true)) {
                                        if (recyclerView instanceof VerticalGridView)
                                            ((VerticalGridView) recyclerView).setSelectedPosition(0);
                                        else recyclerView.scrollToPosition(0);
                                    }
                                    return true;
                                } else if (recyclerView.getId() == R.id.rv_track_selection) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }

            // ═══════════════════════════════════════════════════════════
            // SECTION G: Fokus-Wiederherstellung auf den PlayerView
            // ═══════════════════════════════════════════════════════════
            if (!menuOpen && binding.quickActionsOverlay.getVisibility() != View.VISIBLE &&
                    binding.timeshiftContainer.getVisibility() != View.VISIBLE &&
                    binding.multiviewContainer.getVisibility() != View.VISIBLE &&
                    !StringUtils.areEqual(currentFocus, activity.getActivePlayerView())) {
                activity.getActivePlayerView().setFocusable(true);
                activity.getActivePlayerView().requestFocus();
            }

            // ═══════════════════════════════════════════════════════════
            // SECTION: DPAD_LEFT in den Einstellungen
            // ═══════════════════════════════════════════════════════════
            if (activity.paneManager.currentPane == 7 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // In pane 7, held DPAD_LEFT repeats are consumed, so one press performs at most
                // one close or focus step.
                if (event.getRepeatCount() > 0) return true;
                int currentFocusId = currentFocus != null ? currentFocus.getId() : android.view.View.NO_ID;
                // On the three transparency and rounding seek bars, DPAD_LEFT skips all pane logic
                // and goes to the default handler at the end of this block, so the seek bar
                // receives the key.
                boolean onSeekbar = currentFocusId == R.id.seekbar_overlay_transparency
                        || currentFocusId == R.id.seekbar_dialog_transparency
                        || currentFocusId == R.id.seekbar_overlay_rounding;
                if (!onSeekbar) {
                // The right pane is handled first, in three steps: close an open keyboard, then
                // try to move focus left inside the pane, then close the pane.
                if (overlayController.isRightPaneVisible()) {
                    if (overlayController.isKeyboardVisible()) {
                        // Offene Tastatur zuerst schließen
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hiding the keyboard consumes the press, so a second DPAD_LEFT is needed
                        // to move focus or close the pane.
                        imm.hideSoftInputFromWindow(currentFocus != null ? currentFocus.getWindowToken() : null, 0);
                        return true;
                    }

                    // Innerhalb der rechten Pane den Fokus nach links verschieben
                    View rightPane = activity.findViewById(R.id.right_pane);
                    boolean movedFocus = false;
                    // Walks up from the focus to confirm it lies inside right_pane. Only then does
                    // FocusFinder search that pane for a left neighbour. A detached view, or a
                    // focus outside the pane, skips the search and the pane is closed.
                    if (currentFocus != null && rightPane instanceof ViewGroup) {
                        ViewParent p = currentFocus.getParent();
                        while (p != null) {
                            if (p == rightPane) {
                                if (!currentFocus.isAttachedToWindow()) break;
                                try {
                                    View neighbour = FocusFinder.getInstance().findNextFocus((ViewGroup) rightPane, currentFocus, View.FOCUS_LEFT);
                                    
                                    if (neighbour != null) {
                                        neighbour.requestFocus();
                                        movedFocus = true;
                                    }
                                } catch (Throwable t) {
                                    // A FocusFinder failure is only logged. movedFocus stays false
                                    // and the pane is closed below.
                                    if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_KEY", "[MainKeyDispatcher] FocusFinder.findNextFocus fehlgeschlagen — closing submenu stattdessen: " + t.getMessage());
                                }
                                break;
                            }
                            p = p.getParent();
                        }
                    }

                    if (movedFocus) return true;

                    // Kein linker Nachbar → Detail-Pane schließen
                    overlayController.hideRightPane();
                    return true;
                }

                // Focus on one of the listed main setting entries closes both panes. Any other
                // focus in the left pane goes to the default handler, and with no pane visible
                // onSettingsAction runs.
                if (overlayController.isLeftPaneVisible()) {
                    if (currentFocus != null) {
                        int focusId = currentFocus.getId();
                        boolean isMainSetting = focusId == R.id.playlist_info_container || focusId == R.id.btn_add_playlist ||
                                focusId == R.id.btn_add_epg || focusId == R.id.menu_item_network_buffer ||
                                focusId == R.id.menu_item_video_audio || focusId == R.id.menu_item_controls_nav ||
                                focusId == R.id.menu_item_playlist_names || focusId == R.id.menu_item_player_sizes ||
                                focusId == R.id.menu_item_player_colors || focusId == R.id.rv_playlists || focusId == R.id.rv_epg_sources;
                        if (isMainSetting) {
                            overlayController.hidePanesAndFocus();
                            return true;
                        }
                    }
                    return (Boolean) defaultKeyHandler.invoke(event);
                } else {
                    onSettingsAction.invoke();
                    return true;
                }
                } // end if (!onSeekbar)
                // Reached only when focus is on one of the three seek bars.
                return (Boolean) defaultKeyHandler.invoke(event);
            }

            // DPAD_LEFT im FULL_EPG-Detail → zurück zur Kanalliste bzw. Short-EPG
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && activity.paneManager.currentPane == 6 && !activity.paneManager.restorePending && binding.epgDetailScroll.hasFocus()) {
                // Applies in pane 6 when the detail scroll has focus and no restore is pending.
                // Held repeats are consumed without navigating.
                if (event.getRepeatCount() > 0) return true;

                // Aus der Short-EPG geöffnet und ungespeicherte Änderungen → zurück zur Short-EPG
                if (activity.paneManager.lastPane == 4 && activity.viewModel.hasPendingEdits()) {
                    // Returns to pane 4 like the sticky branch, with its own posted focus task. It
                    // does not set passiveMode or the adapter's EPG focus mode.
                    activity.paneManager.showPane2(4, false);
                    binding.upcomingEpgList.requestFocus();
                    binding.upcomingEpgList.post(new FocusPostRunnable(this, 1));
                    return true;
                }

                // Otherwise a channel-list restore is requested. A focused position other than -1
                // is refocused through a posted task, so that it runs after the restore. With -1,
                // the whole list takes focus instead.
                ChannelAdapter adapter = (binding.channelsList.getAdapter() instanceof ChannelAdapter)
                        ? (ChannelAdapter) binding.channelsList.getAdapter() : null;
                int focusedPos = adapter != null ? adapter.focusedPosition : -1;
                activity.paneManager.requestEpgRestore();
                if (focusedPos != -1) {
                    if (adapter != null) adapter.setEpgFocusMode(true);
                    binding.channelsList.post(new FocusItemRunnable(this, focusedPos, 0));
                } else {
                    binding.channelsList.requestFocus();
                }
                return true;
            }

            // ═══════════════════════════════════════════════════════════
            // SECTION I: 3-Panel-Navigation per DPAD_LEFT
            // ═══════════════════════════════════════════════════════════

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && binding.channelsList.hasFocus()) {
                // Held repeats are consumed. While a restore is pending, DPAD_LEFT switches to
                // pane 3, leaves EPG focus mode and refocuses the last focused channel through a
                // posted task.
                if (event.getRepeatCount() > 0) return true;
                if (activity.paneManager.restorePending) {
                    ChannelAdapter adapter = (binding.channelsList.getAdapter() instanceof ChannelAdapter)
                            ? (ChannelAdapter) binding.channelsList.getAdapter() : null;
                    int liveFocusedPos = adapter != null ? adapter.focusedPosition : -1;

                    activity.paneManager.showPane2(3, false);
                    if (adapter != null) adapter.setEpgFocusMode(false);

                    if (liveFocusedPos != -1) {
                        binding.channelsList.post(new FocusItemRunnable(this, liveFocusedPos, 1));
                    } else {
                        binding.channelsList.requestFocus();
                    }
                    return true;
                }
                // Without a pending restore, the first DPAD_LEFT closes a visible EPG detail
                // container. Only when it is hidden does the key clear the channel selection and
                // close the menu.
                if (binding.epgDetailContainer.getVisibility() == View.VISIBLE) {
                    activity.inputSuspended = false;
                    binding.epgDetailContainer.setVisibility(View.GONE);
                } else {
                    ChannelAdapter adapter = (binding.channelsList.getAdapter() instanceof ChannelAdapter)
                            ? (ChannelAdapter) binding.channelsList.getAdapter() : null;
                    if (adapter != null) adapter.clearSelection();
                    onCloseMenuAction.invoke();
                }
                return true;
            }

            // DPAD_LEFT von der Gruppenliste → Einstellungen öffnen (nur ohne aktiven Bearbeitungsmodus)
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && binding.groupsList.hasFocus()) {
                // Held repeats are consumed. Outside both edit modes, a coroutine on the IO
                // dispatcher in the activity's lifecycle scope runs ChannelCountCoroutine. If
                // linkMenu is null, the key is still consumed with no effect.
                if (event.getRepeatCount() > 0) return true;
                ChannelRepository vm = activity.viewModel;
                if (!vm.channelEditMode && !vm.groupEditMode) {
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_KEY", "[MainKeyDispatcher] DPAD_LEFT von rvGroups \u2192 onOpenSettings()");
                    GridNavigator gridNavigator = activity.linkMenu;
                    if (gridNavigator != null) kotlinx.coroutines.BuildersKt.launch(gridNavigator.activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new ChannelCountCoroutine(gridNavigator).run(cont));
                    return true;
                }
                // Bearbeitungsmodus aktiv
                try {
                    // In an edit mode, a 1500 ms notice is posted to the UI thread. Any failure is
                    // ignored, and the key is consumed either way.
                    activity.runOnUiThread(new OverlayOrEventTask(activity, "Bearbeitungsmodus aktiv — bitte erst Back drücken", 1500L, 0));
                } catch (Throwable t) {
                    // ignore
                }
                return true;
            }

            // DPAD_LEFT von der Upcoming-EPG-Liste → zurück in die Kanalliste
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && binding.upcomingEpgList.hasFocus()) {
                // Held repeats are consumed. Switches to pane 3, suspends input and clears the
                // upcoming list's focus before the channel list is refocused.
                if (event.getRepeatCount() > 0) return true;
                activity.paneManager.showPane2(3, true);
                activity.inputSuspended = true;
                UpcomingEpgAdapter upcomingAdapter = (binding.upcomingEpgList.getAdapter() instanceof UpcomingEpgAdapter)
                        ? (UpcomingEpgAdapter) binding.upcomingEpgList.getAdapter() : null;
                if (upcomingAdapter != null) upcomingAdapter.clearFocus();

                ChannelAdapter channelAdapter = (binding.channelsList.getAdapter() instanceof ChannelAdapter)
                        ? (ChannelAdapter) binding.channelsList.getAdapter() : null;
                int liveFocusedPos = channelAdapter != null ? channelAdapter.focusedPosition : -1;

                List<ChannelItem> visibleChannelsSnapshot = playlistState.activity.visibleChannels;
                // The focused position is bounds-checked against visibleChannels. A value of -1,
                // or one past the end, only focuses the list. A detail load runs unless
                // manifestType contains "series", and a null manifestType still loads.
                if (liveFocusedPos != -1 && liveFocusedPos < visibleChannelsSnapshot.size()) {
                    binding.channelsList.setSelectedPosition(liveFocusedPos);
                    binding.channelsList.requestFocus();
                    String manifestType = visibleChannelsSnapshot.get(liveFocusedPos).channel.manifestType;
                    if (manifestType == null || !StringUtils2.contains(manifestType, "series", false)) {
                        channelNavigator.requestDetailLoad(visibleChannelsSnapshot.get(liveFocusedPos));
                    }
                } else {
                    binding.channelsList.requestFocus();
                }
                // Posted after the focus changes, so the adapter action runs once the list has
                // taken focus.
                binding.channelsList.post(new ActionRunnable(28, channelAdapter));
                return true;
            }
        }
        // Fallback for every event not consumed above, including all UP events except volume keys
        // and the swallowed sticky-left UP.
        return keyInputState.handleKeyEvent(event, new ActionCallback(8, this));
    }

}
