package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Click handler with two modes. Mode 0 dismisses a dialog and reports an index; mode 1 handles
 * taps on a channel row.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final int owner;

    /**
     * Mode 1: owner is the row index at construction; a click reads the holder's current position.
     */
    public ItemClickListener(ChannelAdapter channelAdapter, int i, ChannelViewHolder channelViewHolder) {
        this.mode = 1;
        this.payload = channelAdapter;
        this.owner = i;
        this.position = channelViewHolder;
    }

    public final Object payload;
    public final Object position;

    @Override
    public final void onClick(View view) {
        Object obj = this.position;
        int i = this.owner;
        Object obj2 = this.payload;
        switch (this.mode) {
            case 0:
                Dialog dialog = (Dialog) obj2;
                ValueFunction valueFunction = (ValueFunction) obj;
                int i2 = i;
                dialog.dismiss();
                Integer valueOf = Integer.valueOf(i2);
                valueFunction.invoke(valueOf);
                return;
            default:
                ChannelAdapter channelAdapter = (ChannelAdapter) obj2;
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) obj;
                int bindingAdapterPosition = channelViewHolder.getBindingAdapterPosition();
                // -1 (RecyclerView.NO_POSITION) means the holder is no longer bound, so the
                // click is dropped.
                if (bindingAdapterPosition != -1) {
                    // Header, placeholder and separator rows ignore clicks.
                    if (!StringUtils.matches(((ChannelItem) channelAdapter.channels.get(bindingAdapterPosition)).channel.url, "RADAR_HEADER") && !StringUtils.matches(((ChannelItem) channelAdapter.channels.get(bindingAdapterPosition)).channel.url, "PLACEHOLDER") && !ChannelAdapter.isSeparator(((ChannelItem) channelAdapter.channels.get(bindingAdapterPosition)).channel)) {
                        // Edit and favourite modes take priority over tap timing and fire at once.
                        if (((ChannelAdapter) obj2).editMode) {
                            ((ChannelAdapter) obj2).onPlayRequest.invoke(((ChannelAdapter) obj2).channels.get(bindingAdapterPosition));
                            return;
                        } else if (((ChannelAdapter) obj2).favoriteMode) {
                            ((ChannelAdapter) obj2).onRecordRequest.invoke(((ChannelAdapter) obj2).channels.get(bindingAdapterPosition));
                            return;
                        } else if (view.isInTouchMode()) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            ChannelItem channelItem = (ChannelItem) ((ChannelAdapter) obj2).channels.get(bindingAdapterPosition);
                            boolean isSeries = ChannelFilter.isSeries(channelItem.channel);
                            String vodPrefix;
                            try {
                                vodPrefix = view.getContext().getString(R.string.vod_category_prefix, new Object[]{""});
                            } catch (Exception unused) {
                                vodPrefix = "";
                            }
                            // The prefix is the category prefix string formatted with an empty
                            // argument. An empty or unreadable prefix disables the group match.
                            boolean isVodCategory = vodPrefix.length() > 0 && StringMatcher.startsWith(false, channelItem.channel.group, vodPrefix);
                            List vodPrefixes = ChannelFilter.GROUP_PREFIXES;
                            boolean isVodStream = ChannelFilter.isVodEntry(channelItem.channel, "", "");
                            String tvgType = channelItem.channel.tvgType;
                            // tvgType is matched case-insensitively against series_m3u, series and
                            // serie. The manifestType set match below is case-sensitive.
                            boolean isSeriesCandidate = tvgType != null && ((tvgType.toLowerCase(Locale.ROOT).equals("series_m3u") || tvgType.toLowerCase(Locale.ROOT).equals("series") || tvgType.toLowerCase(Locale.ROOT).equals("serie")) && !tvgType.toLowerCase(Locale.ROOT).equals("series_m3u_ep"));
                            Collection contentTypes = ListUtils.setOf(new String[]{"series", "series_stalker", "series_m3u"});
                            String manifestType = channelItem.channel.manifestType;
                            boolean isVodStreamStrict = contentTypes.contains(manifestType) || isSeriesCandidate;
                            // Series open their details at once, with no double-tap, and the tap
                            // state is moved to this row.
                            if (isVodStreamStrict) {
                                ((ChannelAdapter) obj2).lastSelectedPosition = bindingAdapterPosition;
                                ((ChannelAdapter) obj2).lastRefreshMs = elapsedRealtime;
                                ((ChannelAdapter) obj2).mainHandler.removeCallbacksAndMessages((Object) null);
                                ((ChannelAdapter) obj2).setSelectedPosition(bindingAdapterPosition, false);
                                ((ChannelAdapter) obj2).onEpgClick.invoke(channelItem, true);
                            } else if (isSeries || isVodCategory || isVodStream) {
                                // VOD-like items: a tap on another row, or one 400 ms or more
                                // after the last, selects and shows details. For example, a second
                                // tap on the same row at 250 ms plays instead. Resetting
                                // lastRefreshMs to 0 after playing makes the next tap a first tap
                                // again.
                                if (bindingAdapterPosition != ((ChannelAdapter) obj2).lastSelectedPosition || elapsedRealtime - ((ChannelAdapter) obj2).lastRefreshMs >= 400) {
                                    // First tap selects the entry and shows its details
                                    ((ChannelAdapter) obj2).lastSelectedPosition = bindingAdapterPosition;
                                    ((ChannelAdapter) obj2).lastRefreshMs = elapsedRealtime;
                                    ((ChannelAdapter) obj2).mainHandler.removeCallbacksAndMessages((Object) null);
                                    ((ChannelAdapter) obj2).setSelectedPosition(bindingAdapterPosition, false);
                                    ((ChannelAdapter) obj2).epgFocusMode = true;
                                    // The row holder may be unavailable. Each visual update below
                                    // is skipped if it is.
                                    RecyclerView attachedView = channelAdapter.recyclerView;
                                    androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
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
                                            itemView.setBackground(ThemeManager.themeLock.themeFor(view.getContext()).getOverlayBackground(view.getContext()));
                                        }
                                    }
                                    if (selectedHolder != null) {
                                        selectedHolder.highlight();
                                    }
                                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                                    if (SupportLogger.isActive()) {
                                        LogFormat.logWithNumber("[CH-Highlight] TOUCH-VOD-CLICK: pos=", bindingAdapterPosition, " APPLIED direkt im Adapter", 'D', "DASH_DEBUG_CHANNELS");
                                    }
                                    // Details are shown only when a MainActivity is found for the
                                    // view. Otherwise only the row highlight applies.
                                    MainActivity mainActivity = ChannelFilter.findMainActivity(view);
                                    if (mainActivity != null) {
                                        boolean active = SupportLogger.isActive();
                                        Channel channel = channelItem.channel;
                                        String channelName = channel.name;
                                        EpgEntry entry = channelItem.epgEntry;
                                        if (active) {
                                            String plot = channel.plot;
                                            String currentTitle = "(null)";
                                            // A missing plot or title is logged as "(null)".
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
                                            // Placeholder ids are negated channel ids. For
                                            // example, channel 42 gives entry id -42 and a key
                                            // built from "vod_" and 42.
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
                                            entry = new EpgEntry(entryId, 0L, key, 0L, 0L, vodTitle, channel.plot, null, null, null, null,
                                                    null, null, null, null, null, 0, 130944);
                                        }
                                        PaneManager paneManager = mainActivity.paneController;
                                        if (paneManager == null) {
                                            paneManager = null;
                                        }
                                        paneManager.showPane2(6, false);
                                        EpgDetailController epgDetailController = mainActivity.epgRepository;
                                        if (epgDetailController == null) {
                                            epgDetailController = null;
                                        }
                                        EpgDetailController.renderEntry(epgDetailController, entry, 0L, channelAdapter.getLogoUrl(channel), true, channelItem.channel, false, false, true, 32);
                                        PlayerOverlayBinding binding = mainActivity.binding;
                                        if (binding == null) {
                                            binding = null;
                                        }
                                        // Focus moves to the detail pane only after the entry is
                                        // rendered into it.
                                        binding.epgDetailScroll.requestFocus();
                                        RecyclerView recyclerView = channelAdapter.recyclerView;
                                        if (recyclerView != null) {
                                            // Three scroll and focus tasks are posted: at once,
                                            // after 100 ms and after 300 ms, each with its own
                                            // variant index. All are skipped when no list is
                                            // attached.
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
                                    ((ChannelAdapter) obj2).mainHandler.removeCallbacksAndMessages((Object) null);
                                    ((ChannelAdapter) obj2).lastRefreshMs = 0;
                                    ((ChannelAdapter) obj2).onChannelSelected.invoke(channelItem);
                                }
                            } else {
                                // Other items: the first tap is handed to onEpgClick 300 ms later.
                                // A second tap on the same row within 300 ms cancels it and selects
                                // (plays) at once.
                                if (bindingAdapterPosition != ((ChannelAdapter) obj2).lastSelectedPosition || elapsedRealtime - ((ChannelAdapter) obj2).lastRefreshMs >= 300) {
                                    // Single tap: onEpgClick after 300 ms unless a second tap arrives
                                    ((ChannelAdapter) obj2).lastSelectedPosition = bindingAdapterPosition;
                                    ((ChannelAdapter) obj2).lastRefreshMs = elapsedRealtime;
                                    ((ChannelAdapter) obj2).mainHandler.removeCallbacksAndMessages((Object) null);
                                    // Clearing every pending callback on the handler keeps only
                                    // the newest delayed selection.
                                    Handler handler = ((ChannelAdapter) obj2).mainHandler;
                                    ChannelSelectRunnable selectRunnable = new ChannelSelectRunnable((ChannelAdapter) obj2, bindingAdapterPosition, 1);
                                    handler.postDelayed(selectRunnable, 300);
                                    return;
                                }
                                ((ChannelAdapter) obj2).mainHandler.removeCallbacksAndMessages((Object) null);
                                ((ChannelAdapter) obj2).lastRefreshMs = 0;
                                ((ChannelAdapter) obj2).onChannelSelected.invoke(((ChannelAdapter) obj2).channels.get(bindingAdapterPosition));
                            }
                        } else {
                            // Non-touch mode: series open their details, and everything else is
                            // selected and played at once.
                            ChannelItem channelItem2 = (ChannelItem) ((ChannelAdapter) obj2).channels.get(bindingAdapterPosition);
                            String output = channelItem2.channel.tvgType;
                            boolean containsSingle = false;
                            if (output != null) {
                                String propertyName = output.toLowerCase(Locale.ROOT);
                                if ((propertyName.equals("series_m3u") || propertyName.equals("series") || propertyName.equals("serie")) && !propertyName.equals("series_m3u_ep")) {
                                    containsSingle = true;
                                }
                            }
                            Collection set = ListUtils.setOf(new String[]{"series", "series_stalker", "series_m3u"});
                            String manifestType2 = channelItem2.channel.manifestType;
                            if (set.contains(manifestType2) || containsSingle) {
                                ((ChannelAdapter) obj2).setSelectedPosition(bindingAdapterPosition, false);
                                ((ChannelAdapter) obj2).onEpgClick.invoke(channelItem2, true);
                                return;
                            }
                            ((ChannelAdapter) obj2).setSelectedPosition(bindingAdapterPosition, false);
                            ((ChannelAdapter) obj2).onChannelSelected.invoke(channelItem2);
                        }
                    }
                }
        }
    }

    public ItemClickListener(Dialog dialog, ValueFunction valueFunction, int i) {
        this.mode = 0;
        this.payload = dialog;
        this.position = valueFunction;
        this.owner = i;
    }
}
