/*
 * Click handler with two modes, fixed by the constructor. Mode 0 closes a dialog and passes the
 * stored index to a callback. Mode 1 handles taps on a channel row. It reads the holder's current
 * adapter position and skips header, placeholder and separator rows. It then routes by adapter
 * state: edit mode goes to onPlayRequest, favorite mode to onRecordRequest, touch mode through tap
 * timing, and everything else to immediate selection. The adapter's lastSelectedPosition,
 * lastRefreshMs and mainHandler carry state from one tap to the next.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.Collection;
import java.util.Locale;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 selects the dialog path; any other value takes the channel-row path.
     */
    public final int mode;
    public final int index;

    /**
     * Mode 1: index is the row index at construction; a click reads the holder's current position.
     */
    public ItemClickListener(ChannelAdapter channelAdapter, int i, ChannelViewHolder channelViewHolder) {
        this.mode = 1;
        this.adapterOrDialog = channelAdapter;
        this.index = i;
        this.holderOrCallback = channelViewHolder;
    }

    /**
     * Holds a Dialog in mode 0 and a ChannelAdapter in mode 1; onClick casts it according to mode.
     */
    public final Object adapterOrDialog;
    /**
     * Holds the ValueFunction callback in mode 0 and the ChannelViewHolder in mode 1.
     */
    public final Object holderOrCallback;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Dialog dialog = (Dialog) this.adapterOrDialog;
                ValueFunction valueFunction = (ValueFunction) this.holderOrCallback;
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed; the index is boxed as an Integer.
                dialog.dismiss();
                valueFunction.invoke(Integer.valueOf(this.index));
                return;
            default:
                ChannelAdapter channelAdapter = (ChannelAdapter) this.adapterOrDialog;
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) this.holderOrCallback;
                // The position is read at click time because rows may have moved since binding; -1
                // means the holder is no longer bound, so the click is dropped.
                int bindingAdapterPosition = channelViewHolder.getBindingAdapterPosition();
                if (bindingAdapterPosition != -1) {
                    // Header, placeholder and separator rows ignore clicks.
                    if (!StringUtils.matches(((ChannelItem) channelAdapter.channels.get(bindingAdapterPosition)).channel.url, "RADAR_HEADER") && !StringUtils.matches(((ChannelItem) channelAdapter.channels.get(bindingAdapterPosition)).channel.url, "PLACEHOLDER") && !ChannelAdapter.isSeparator(((ChannelItem) channelAdapter.channels.get(bindingAdapterPosition)).channel)) {
                        // Edit and favorite modes bypass all type checks and tap timing; edit mode
                        // wins if both flags are set.
                        if (channelAdapter.editMode) {
                            channelAdapter.onPlayRequest.invoke(channelAdapter.channels.get(bindingAdapterPosition));
                            return;
                        } else if (channelAdapter.favoriteMode) {
                            channelAdapter.onRecordRequest.invoke(channelAdapter.channels.get(bindingAdapterPosition));
                            return;
                        } else if (view.isInTouchMode()) {
                            // elapsedRealtime is monotonic, so tap intervals are not affected by
                            // wall-clock changes.
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            ChannelItem channelItem = (ChannelItem) channelAdapter.channels.get(bindingAdapterPosition);
                            boolean isSeries = ChannelFilter.isSeries(channelItem.channel);
                            String vodPrefix;
                            try {
                                // The prefix is the formatted resource with an empty argument; if
                                // lookup or formatting throws, the VOD-category test is disabled.
                                vodPrefix = view.getContext().getString(R.string.vod_category_prefix, new Object[]{""});
                            } catch (Exception unused) {
                                vodPrefix = "";
                            }
                            // The length check keeps a failed resource lookup from classifying any
                            // group as a VOD category.
                            boolean isVodCategory = vodPrefix.length() > 0 && StringMatcher.startsWith(false, channelItem.channel.group, vodPrefix);
                            boolean isVodStream = ChannelFilter.isVodEntry(channelItem.channel, "", "");
                            String tvgType = channelItem.channel.tvgType;
                            // Lowercasing with Locale.ROOT makes the comparison independent of
                            // device language; for example, "Series_M3U" qualifies.
                            boolean isSeriesCandidate = tvgType != null && ((tvgType.toLowerCase(Locale.ROOT).equals("series_m3u") || tvgType.toLowerCase(Locale.ROOT).equals("series") || tvgType.toLowerCase(Locale.ROOT).equals("serie")) && !tvgType.toLowerCase(Locale.ROOT).equals("series_m3u_ep"));
                            Collection seriesManifestTypes = ListUtils.setOf(new String[]{"series", "series_stalker", "series_m3u"});
                            String manifestType = channelItem.channel.manifestType;
                            // The series test is checked before the VOD tests, so an entry that is
                            // both series and VOD takes the series path.
                            boolean isSeriesEntry = seriesManifestTypes.contains(manifestType) || isSeriesCandidate;
                            // Series entries open details on the first tap via onEpgClick(item,
                            // true), with no double-tap handling, after recording the position and
                            // time.
                            if (isSeriesEntry) {
                                channelAdapter.lastSelectedPosition = bindingAdapterPosition;
                                channelAdapter.lastRefreshMs = elapsedRealtime;
                                // removeCallbacksAndMessages(null) drops every pending runnable on
                                // the adapter's handler, including a delayed single-tap action
                                // from an earlier row.
                                channelAdapter.mainHandler.removeCallbacksAndMessages(null);
                                channelAdapter.setSelectedPosition(bindingAdapterPosition, false);
                                channelAdapter.onEpgClick.invoke(channelItem, true);
                            } else if (isSeries || isVodCategory || isVodStream) {
                                // Example: taps on row 5 at 1000 ms and then 1300 ms differ by
                                // 300, which is below 400, so the second tap plays. At 1450 ms the
                                // gap is 450, so it counts as a new first tap. A tap on a
                                // different row always counts as a first tap.
                                if (bindingAdapterPosition != channelAdapter.lastSelectedPosition || elapsedRealtime - channelAdapter.lastRefreshMs >= 400) {
                                    // First tap selects the entry and shows its details
                                    channelAdapter.lastSelectedPosition = bindingAdapterPosition;
                                    channelAdapter.lastRefreshMs = elapsedRealtime;
                                    channelAdapter.mainHandler.removeCallbacksAndMessages(null);
                                    channelAdapter.setSelectedPosition(bindingAdapterPosition, false);
                                    channelAdapter.epgFocusMode = true;
                                    RecyclerView attachedView = channelAdapter.recyclerView;
                                    androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
                                    // The holder is found through the attached RecyclerView; if
                                    // that view is detached or the row is not laid out, holder
                                    // styling is skipped but details still open.
                                    if (attachedView != null) {
                                        holder = attachedView.findViewHolderForAdapterPosition(bindingAdapterPosition);
                                    } else {
                                        holder = null;
                                    }
                                    ChannelViewHolder selectedHolder;
                                    if (holder instanceof ChannelViewHolder) {
                                        selectedHolder = (ChannelViewHolder) holder;
                                    } else {
                                        selectedHolder = null;
                                    }
                                    if (selectedHolder != null) {
                                        View itemView = selectedHolder.itemView;
                                        if (itemView != null) {
                                            itemView.setSelected(true);
                                        }
                                    }
                                    if (selectedHolder != null) {
                                        View itemView = selectedHolder.itemView;
                                        if (itemView != null) {
                                            // The background comes from the overlay drawable of
                                            // the theme for the clicked view's context.
                                            itemView.setBackground(ThemeManager.themeLock.themeFor(view.getContext()).getOverlayBackground(view.getContext()));
                                        }
                                    }
                                    if (selectedHolder != null) {
                                        selectedHolder.highlight();
                                    }
                                    if (SupportLogger.isActive()) {
                                        LogFormat.logWithNumber("[CH-Highlight] TOUCH-VOD-CLICK: pos=", bindingAdapterPosition, " APPLIED direkt im Adapter", 'D', "DASH_DEBUG_CHANNELS");
                                    }
                                    // Details open only if a MainActivity can be found from the
                                    // clicked view; otherwise only the selection and highlight are
                                    // applied.
                                    MainActivity mainActivity = ChannelFilter.findMainActivity(view);
                                    if (mainActivity != null) {
                                        boolean active = SupportLogger.isActive();
                                        Channel channel = channelItem.channel;
                                        String channelName = channel.name;
                                        EpgEntry entry = channelItem.epgEntry;
                                        if (active) {
                                            String plot = channel.plot;
                                            // The "(null)" placeholders are used only in the debug
                                            // log line.
                                            String currentTitle = "(null)";
                                            if (plot == null) {
                                                plot = "(null)";
                                            }
                                            if (entry != null) {
                                                String title = entry.title;
                                                if (title != null) {
                                                    currentTitle = title;
                                                }
                                            }
                                            SupportLogger.log('D', "DASH_DEBUG_ICON",
                                                    TextAndLayoutHelper.appendAll(HashUtils.builderOf("[TOUCH-PLOT] channel='", channelName, "' plot='", plot,
                                                    "' manifestType='"), manifestType, "' currentProgram='", currentTitle, "'"));
                                        }
                                        if (entry == null) {
                                            // No programme known: build a placeholder entry for the VOD item
                                            long id = channel.id;
                                            // The entry id is the negated channel id (channel 42
                                            // gives -42), and the key is built from "vod_" and the
                                            // id.
                                            long entryId = -id;
                                            String key = HashUtils.concat("vod_", id);
                                            // The title falls back to the channel name when
                                            // customName is null or blank.
                                            String vodTitle = channel.customName;
                                            if (vodTitle != null) {
                                                if (StringUtils2.isBlank(vodTitle)) {
                                                    vodTitle = null;
                                                }
                                                if (vodTitle == null) {
                                                    vodTitle = channelName;
                                                }
                                            } else {
                                                vodTitle = channelName;
                                            }
                                            // Start, end and the other time values are zero; the
                                            // description is taken from the channel's plot.
                                            entry = new EpgEntry(entryId, 0L, key, 0L, 0L, vodTitle, channel.plot, null, null, null, null,
                                                    null, null, null, null, null, 0, 130944);
                                        }
                                        PaneManager paneManager = mainActivity.paneController;
                                        // The pane is switched and the entry rendered before focus
                                        // is requested on the details scroll view, so that the
                                        // view being focused already holds the entry.
                                        paneManager.showPane2(6, false);
                                        EpgDetailController epgDetailController = mainActivity.epgRepository;
                                        EpgDetailController.renderEntry(epgDetailController, entry, 0L, channelAdapter.getLogoUrl(channel), true, channelItem.channel, false, false, true, 32);
                                        PlayerOverlayBinding binding = mainActivity.binding;
                                        binding.epgDetailScroll.requestFocus();
                                        RecyclerView recyclerView = channelAdapter.recyclerView;
                                        if (recyclerView != null) {
                                            // The row position and clicked view are handed to
                                            // ScrollFocusTask three times: immediately, after 100
                                            // ms and after 300 ms, each with its own variant
                                            // number.
                                            recyclerView.post(new ScrollFocusTask(recyclerView, bindingAdapterPosition, view, 0));
                                        }
                                        if (recyclerView != null) {
                                            recyclerView.postDelayed(new ScrollFocusTask(recyclerView, bindingAdapterPosition, view, 1), 100L);
                                        }
                                        if (recyclerView != null) {
                                            recyclerView.postDelayed(new ScrollFocusTask(recyclerView, bindingAdapterPosition, view, 2), 300L);
                                        }
                                    }
                                } else {
                                    // Second tap within 400 ms plays the entry
                                    channelAdapter.mainHandler.removeCallbacksAndMessages(null);
                                    // Resetting lastRefreshMs to 0 makes the next tap count as a
                                    // first tap, so a rapid third tap selects again instead of
                                    // playing twice.
                                    channelAdapter.lastRefreshMs = 0;
                                    channelAdapter.onChannelSelected.invoke(channelItem);
                                }
                            } else {
                                // Other items: the first tap is handed to onEpgClick 300 ms later.
                                // A second tap on the same row within 300 ms cancels it and selects
                                // (plays) at once.
                                if (bindingAdapterPosition != channelAdapter.lastSelectedPosition || elapsedRealtime - channelAdapter.lastRefreshMs >= 300) {
                                    // Single tap: onEpgClick after 300 ms unless a second tap arrives
                                    channelAdapter.lastSelectedPosition = bindingAdapterPosition;
                                    channelAdapter.lastRefreshMs = elapsedRealtime;
                                    // Cancels any earlier delayed tap action before posting the
                                    // new one, so at most one stays pending.
                                    channelAdapter.mainHandler.removeCallbacksAndMessages(null);
                                    Handler handler = channelAdapter.mainHandler;
                                    ChannelSelectRunnable selectRunnable = new ChannelSelectRunnable(channelAdapter, bindingAdapterPosition, 1);
                                    handler.postDelayed(selectRunnable, 300);
                                    return;
                                }
                                // The second tap cancels the pending runnable, so only the
                                // immediate selection takes effect, and the reset of lastRefreshMs
                                // makes the next tap a first tap.
                                channelAdapter.mainHandler.removeCallbacksAndMessages(null);
                                channelAdapter.lastRefreshMs = 0;
                                channelAdapter.onChannelSelected.invoke(channelAdapter.channels.get(bindingAdapterPosition));
                            }
                        } else {
                            // Non-touch clicks use no timing: series entries go to
                            // onEpgClick(item, true) and all others to onChannelSelected, each
                            // after setSelectedPosition.
                            ChannelItem channelItem = (ChannelItem) channelAdapter.channels.get(bindingAdapterPosition);
                            String tvgType = channelItem.channel.tvgType;
                            boolean isSeriesType = false;
                            if (tvgType != null) {
                                String tvgTypeLower = tvgType.toLowerCase(Locale.ROOT);
                                if ((tvgTypeLower.equals("series_m3u") || tvgTypeLower.equals("series") || tvgTypeLower.equals("serie")) && !tvgTypeLower.equals("series_m3u_ep")) {
                                    isSeriesType = true;
                                }
                            }
                            // Same series test as the touch path, so both input methods classify
                            // entries alike.
                            Collection seriesManifestTypes = ListUtils.setOf(new String[]{"series", "series_stalker", "series_m3u"});
                            String manifestType = channelItem.channel.manifestType;
                            if (seriesManifestTypes.contains(manifestType) || isSeriesType) {
                                channelAdapter.setSelectedPosition(bindingAdapterPosition, false);
                                channelAdapter.onEpgClick.invoke(channelItem, true);
                                return;
                            }
                            channelAdapter.setSelectedPosition(bindingAdapterPosition, false);
                            channelAdapter.onChannelSelected.invoke(channelItem);
                        }
                    }
                }
        }
    }

    /**
     * Mode 0 constructor: the dialog is dismissed on click, and then the callback receives the
     * index.
     */
    public ItemClickListener(Dialog dialog, ValueFunction valueFunction, int i) {
        this.mode = 0;
        this.adapterOrDialog = dialog;
        this.holderOrCallback = valueFunction;
        this.index = i;
    }
}
