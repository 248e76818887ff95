/*
 * Routes key events from several TV list screens through one listener and picks a branch from the
 * variant fixed at construction. On channel rows, OK becomes a click on release, or, when held,
 * the alphabet sidebar or the long-press dialog. Right on a channel row plays recordings and VOD
 * or jumps into the upcoming-EPG list. The other branches hold focus at list edges or send Down
 * into a layout. The long-press timing and flags live on the channel adapter, so all rows bound to
 * one adapter share them. Returning true consumes the key; false leaves it to default focus
 * handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.Collection;
import java.util.Locale;

/**
 * One key listener for several lists (case 1 is in KeyNavigationListenerUnused). The variant picks the behaviour and fixes the types of first
 * and second: 0 is channel adapter and holder, 1 is option holder and adapter, 2 is EPG-assignment
 * holder and adapter, 3 is layout and fallback view, any other is EPG holder and adapter.
 * Mismatched types throw ClassCastException on the first key.
 */
public final class KeyNavigationListener implements View.OnKeyListener {
    /**
     * This is read on every key event. Any value other than 0, 2 and 3 takes the default branch.
     */
    public final int variant;
    public final Object first;
    public final Object second;

    public KeyNavigationListener(Object first, Object second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        Object second = this.second;
        Object first = this.first;
        // This is the result for variant 2, variant 3 and the default branch. It stays false
        // unless the branch consumes the key.
        boolean handled = false;
        switch (variant) {
            case 0:
                {
                    // The adapter carries the long-press state shared by all its rows. The holder
                    // supplies the row's position and item view.
                    ChannelAdapter adapter = (ChannelAdapter) first;
                    RecyclerView.ViewHolder holder = (ChannelViewHolder) second;
                    // Key codes 23 and 66 are DPAD_CENTER and ENTER, and both run the same press
                    // logic. Action 0 is ACTION_DOWN and action 1 is ACTION_UP.
                    if (keyCode == 23 || keyCode == 66) {
                        if (event.getAction() == 0) {
                            // The first DOWN of a press only stamps the time and re-arms the long
                            // press. Holding the key sends further DOWN events with a growing
                            // repeat count, and only those are measured, so a long press is
                            // recognised on the first repeat at or after the threshold.
                            if (event.getRepeatCount() == 0) {
                                adapter.keyDownTime = System.currentTimeMillis();
                                adapter.longPressHandled = false;
                                return true;
                            }
                            // Once a long-press action has run, the remaining repeats of this hold
                            // are consumed and do nothing.
                            if (!adapter.longPressHandled) {
                                // For example, a first DOWN at t=1000 and repeats at 1400 and 1550
                                // give held 400 (nothing happens) and then held 550 (the long
                                // press runs).
                                long held = System.currentTimeMillis() - adapter.keyDownTime;
                                // holding OK for at least 500 ms counts as a long press
                                if (held >= 500L) {
                                    // findMainActivity may return null. Then no sidebar is tried,
                                    // but the dialog checks below still run.
                                    MainActivity activity = ChannelFilter.findMainActivity(holder.itemView);
                                    AlphabetSidebar sidebar;
                                    if (activity != null) {
                                        sidebar = activity.alphabetSidebar;
                                    } else {
                                        sidebar = null;
                                    }
                                    // The sidebar takes priority over the dialog whenever the
                                    // activity is found and its sidebar is enabled.
                                    if (sidebar != null && sidebar.sidebarEnabled) {
                                        if (DebugLog.isEnabled()) {
                                            DebugLog.log('D', "DASH_DEBUG_ALPHABET",
                                                    TextAndLayoutHelper.concatWithLong(held, "[LongPressOK] Sidebar einblenden (held=", "ms)"));
                                        }
                                        sidebar.show();
                                        // longPressConsumed tells the coming UP to swallow the
                                        // release instead of clicking the row.
                                        adapter.longPressConsumed = true;
                                        adapter.longPressHandled = true;
                                        return true;
                                    }
                                    // A position of -1 (NO_POSITION) means the holder is not
                                    // bound. Header rows (url "RADAR_HEADER"), separators and
                                    // either suppress flag also skip the dialog. When any check
                                    // fails, neither flag is set, so each later repeat runs these
                                    // checks again.
                                    int position = holder.getBindingAdapterPosition();
                                    if (position != -1 && !adapter.suppressLongPress && !adapter.suppressDialog
                                            && !StringUtils.areEqual(((ChannelItem) adapter.channels.get(position)).channel.url, "RADAR_HEADER")
                                            && !ChannelAdapter.isSeparator(((ChannelItem) adapter.channels.get(position)).channel)) {
                                        if (DebugLog.isEnabled()) {
                                            String group = ((ChannelItem) adapter.channels.get(position)).channel.group;
                                            LogHelpers.appendAndLog(new StringBuilder("[LongPressOK] Standard-Dialog (Sidebar n/a, held=")
                                                    .append(held).append("ms, group='").append(group), "')", 'D',
                                                    "DASH_DEBUG_ALPHABET");
                                        }
                                        Object item = adapter.channels.get(position);
                                        // onItemLongPress receives the whole ChannelItem at that
                                        // position.
                                        adapter.onItemLongPress.invoke(item);
                                        adapter.longPressConsumed = true;
                                        adapter.longPressHandled = true;
                                    }
                                }
                            }
                            // Every OK DOWN is consumed, so nothing reacts to the press itself; a
                            // short press acts only on release.
                            return true;
                        }
                        if (event.getAction() == 1) {
                            // After a long press, the release resets both flags and is swallowed,
                            // so the row is not also clicked.
                            if (adapter.longPressConsumed) {
                                adapter.longPressConsumed = false;
                                adapter.longPressHandled = false;
                                return true;
                            }
                            // A short press clears the flag for the next press and clicks the row
                            // from here.
                            adapter.longPressHandled = false;
                            if (DebugLog.isEnabled()) {
                                DebugLog.log('D', "DASH_DEBUG_ALPHABET", "[OK] direct click trigger via OnKeyListener.UP");
                            }
                            view.performClick();
                            return true;
                        }
                    }
                    // Right does nothing while the channel overlay is shown or input is suspended, but the key is
                    // still consumed whenever an activity is found.
                    if (event.getAction() == 0 && keyCode == 22) {
                        MainActivity activity = ChannelFilter.findMainActivity(holder.itemView);
                        if (activity != null) {
                            EpgOverlayController panelController = activity.overlayManager;
                            if (!panelController.isOverlayVisible() && !activity.inputSuspended) {
                                int position = holder.getBindingAdapterPosition();
                                ChannelItem entry;
                                // The size check guards against a position past the end of the
                                // current list. In that case entry stays null, and the key falls
                                // through to the EPG focus switch below.
                                if (position != -1 && position < adapter.channels.size()) {
                                    entry = (ChannelItem) adapter.channels.get(position);
                                } else {
                                    entry = null;
                                }
                                if (entry != null) {
                                    Channel channel = entry.channel;
                                    // Recordings start playing at once and hand focus to the
                                    // player view, so the following keys go to the player.
                                    if (StringUtils.areEqual(channel.manifestType, "recording")) {
                                        EpgEntry program = entry.epgEntry;
                                        if (program == null) {
                                            long id = channel.id;
                                            long negativeId = -id;
                                            String key = HashUtils.prefixedId("recording_", id);
                                            // The title falls back to the channel name when the
                                            // custom name is null or blank.
                                            String title = channel.customName;
                                            if (title != null) {
                                                if (StringUtils2.isBlankOrNull(title)) {
                                                    title = null;
                                                }
                                                if (title == null) {
                                                    title = channel.name;
                                                }
                                            } else {
                                                title = channel.name;
                                            }
                                            program = new EpgEntry(negativeId, 0L, key, 0L, 0L, title, channel.plot, null, null, null,
                                                    null, null, null, null, null, null, 0, 130944);
                                        }
                                        activity.screenState.setState(6, false);
                                        activity.streamManager.playItem(entry.channel, false, false, true);
                                        activity.getActivePlayerView().requestFocus();
                                        return true;
                                    }
                                }
                                if (entry != null) {
                                    // The VOD group prefix is read from a string resource once and
                                    // cached on the adapter, where null means "not loaded yet". A
                                    // failed lookup caches "", and since only a non-empty prefix
                                    // can mark a group as VOD, that turns group matching off.
                                    String cachedPrefix = adapter.vodCategoryPrefix;
                                    String prefix = "";
                                    if (cachedPrefix == null) {
                                        String loaded = "";
                                        try {
                                            loaded = holder.itemView.getContext().getString(R.string.vod_category_prefix, "");
                                        } catch (Exception e) {}
                                        adapter.vodCategoryPrefix = loaded;
                                    }
                                    String storedPrefix = adapter.vodCategoryPrefix;
                                    if (storedPrefix != null) {
                                        prefix = storedPrefix;
                                    }
                                    int length = prefix.length();
                                    Channel channel = entry.channel;
                                    boolean groupIsVod;
                                    if (length > 0 && StringMatcher.startsWith(false, channel.group, prefix)) {
                                        groupIsVod = true;
                                    } else {
                                        groupIsVod = false;
                                    }
                                    // Apart from the group prefix, a row counts as VOD when its
                                    // manifest type is one of these five, or when ChannelFilter
                                    // reports it as ClearKey MPD VOD.
                                    boolean typeIsVod = kotlin.collections.CollectionsKt.listOf(new String[]{"smb", "webdav", "local", "vod",
                                            "vod_stalker"}).contains(channel.manifestType);
                                    boolean isClearKeyMpdVod = ChannelFilter.isClearKeyMpdVod(channel);
                                    String contentType = channel.tvgType;
                                    boolean isSeries;
                                    if (contentType != null) {
                                        // tvgType is compared case-insensitively under
                                        // Locale.ROOT. For example, "Series" lowers to "series"
                                        // and marks the row as a series.
                                        String lowerType = contentType.toLowerCase(Locale.ROOT);
                                        if ((lowerType.equals("series_m3u") || lowerType.equals("series") || lowerType.equals("serie"))
                                                && !lowerType.equals("series_m3u_ep")) {
                                            isSeries = true;
                                        } else {
                                            isSeries = false;
                                        }
                                    } else {
                                        isSeries = false;
                                    }
                                    Collection seriesTypes = kotlin.collections.CollectionsKt.listOf(new String[]{"series", "series_stalker", "series_m3u"});
                                    String type = channel.manifestType;
                                    // Series never play from here, whether marked by manifest type
                                    // or by tvgType. For example, manifestType "vod" with a null
                                    // tvgType plays, while manifestType "series" or tvgType
                                    // "SERIE" falls through to the EPG switch.
                                    if (!seriesTypes.contains(type) && !isSeries && (groupIsVod || typeIsVod || isClearKeyMpdVod)) {
                                        if (DebugLog.isEnabled()) {
                                            String plot = channel.plot;
                                            // A null plot and a missing program title are both
                                            // logged as "(null)".
                                            String currentProgram = "(null)";
                                            if (plot == null) {
                                                plot = "(null)";
                                            }
                                            EpgEntry program = entry.epgEntry;
                                            if (program != null) {
                                                String programTitle = program.title;
                                                if (programTitle != null) {
                                                    currentProgram = programTitle;
                                                }
                                            }
                                            StringBuilder builder = new StringBuilder("[DPAD-PLOT] channel='");
                                            TextAndLayoutHelper.appendAll(builder, channel.name, "' plot='", plot, "' manifestType='");
                                            LogFormatter.appendAndLog(builder.append(type).append("' drmLicenseType='").append(channel.drmLicenseType)
                                                    .append("' isClearKeyMpdVod=").append(isClearKeyMpdVod).append(" groupIsVod=")
                                                    .append(groupIsVod).append(" typeIsVod=").append(typeIsVod)
                                                    .append(" currentProgram='"), currentProgram, "'", 'D', "DASH_DEBUG_ICON");
                                        }
                                        activity.screenState.setState(6, false);
                                        final ChannelItem vodEntry = entry;
                                        // Playback runs in a coroutine started through
                                        // CommonUtils, which receives the entry's channel, the
                                        // activity, the entry and the ClearKey flag.
                                        CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(activity), null,
                                                (scope, cont) -> PlayFocusedItemCoroutineKt.playFocusedItemCoroutine(vodEntry.channel, activity, vodEntry, isClearKeyMpdVod, cont), 3);
                                        return true;
                                    }
                                }
                                // Every other case that reaches this point switches the adapter
                                // into EPG focus mode and moves focus to the upcoming-EPG list.
                                // That includes live channels, series and rows with no entry.
                                activity.screenState.setState(4, false);
                                adapter.setEpgFocusMode(true);
                                activity.binding.upcomingEpgList.requestFocus();
                            }
                            return true;
                        }
                    }
                    return false;
                }
            // Mirrors case 1 with the sides swapped: right runs clickHandler (focus to the letters),
            // left is swallowed, up at the top runs sourceResolver (focus to "EPG löschen"), and down at the last item is swallowed.
            case 2:
                // Only DOWN actions are acted on; UP events return false.
                if (event.getAction() == 0) {
                    int position = ((EpgViewHolder2) first).getBindingAdapterPosition();
                    if (keyCode != 21) {
                        EpgAssignAdapter subOptionAdapter = (EpgAssignAdapter) second;
                        if (keyCode == 22) {
                            subOptionAdapter.clickHandler.invoke();
                        } else if (keyCode == 19 && position == 0) {
                            subOptionAdapter.sourceResolver.invoke();
                        } else if (keyCode != 20 || position != subOptionAdapter.items.size() - 1) {
                            // Any other key falls through to default focus handling, including Up
                            // away from the top and Down away from the bottom.
                            return handled;
                        }
                    }
                    handled = true;
                }
                return handled;
            case 3:
                // Down (20) moves focus to the layout's first focusable child as found by
                // AppUtils, or to the second view when there is none. Every other key or action
                // passes through.
                if (event.getAction() == 0 && keyCode == 20) {
                    View firstChild = AppUtils.findFirstFocusableChild((LinearLayout) first);
                    (firstChild == null ? (View) second : firstChild).requestFocus();
                    handled = true;
                }
                return handled;
            default:
                // Only DOWN is handled, and only for a bound row; a position of -1 leaves the key
                // to default handling.
                if (event.getAction() == 0) {
                    int position = ((RecyclerView.ViewHolder) first).getBindingAdapterPosition();
                    if (position != -1) {
                        UpcomingEpgAdapter epgAdapter = (UpcomingEpgAdapter) second;
                        // Down on the last row and Up on the first row are consumed with no
                        // action, so focus cannot leave the list at either end.
                        if ((keyCode != 20 || position != epgAdapter.items.size() - 1)
                                && (keyCode != 19 || position != 0)) {
                            // moving up onto a header row jumps to the entry above it
                            if (keyCode != 19 || position <= 0
                                    || !(epgAdapter.items.get(position - 1) instanceof String)) {
                                return handled;
                            }
                            // The target skips two rows, jumping over the header, and is clamped
                            // at 0. For example, a String header at 4 with Up on 5 gives target 3.
                            // Up on 1 with a header at 0 gives -1, clamped to 0, which is the
                            // header itself, so the EpgEntry check fails and the key is not
                            // handled.
                            int target = position - 2;
                            if (target < 0) {
                                target = 0;
                            }
                            if (!(epgAdapter.items.get(target) instanceof EpgEntry)) {
                                return handled;
                            }
                            // The list scrolls first and the focus step is posted to run later.
                            // The adapter records the target either way. If
                            // findViewHolderForAdapterPosition finds no laid-out row by then, no
                            // view takes focus.
                            RecyclerView recyclerView = epgAdapter.recyclerView;
                            if (recyclerView != null) {
                                recyclerView.smoothScrollToPosition(target);
                            }
                            View listView = epgAdapter.recyclerView;
                            if (listView != null) {
                                final int focusTarget = target;
                                listView.post(() -> {
                                    epgAdapter.setFocusedPosition(focusTarget);
                                    RecyclerView.ViewHolder row = epgAdapter.recyclerView != null ? epgAdapter.recyclerView.findViewHolderForAdapterPosition(focusTarget) : null;
                                    if (row != null) {
                                        row.itemView.requestFocus();
                                    }
                                });
                            }
                        }
                        // This is reached both for the swallowed edge keys and for the header
                        // jump.
                        handled = true;
                    }
                }
                return handled;
        }
    }
}
