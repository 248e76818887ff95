/*
 * Handles a click on a channel list item and routes it by what the channel is. The type field,
 * fixed by which constructor runs, selects one of two branches in invoke. Type 0 plays ordinary
 * channels directly and either reopens cached series episodes or loads the series. Type 1 first
 * shows an enabled AlphabetSidebar; otherwise it shows EPG details in ViP layout, builds a VOD
 * detail pane, runs the same series logic, or hands the item to the activity's itemClickDelegate.
 * Both series paths choose between reuse and loadSeries from the view model's active series id and
 * url, isSeriesLoaded and the cached list.
 */
package unnamed;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ChannelClickHandler implements ValueFunction {
    /**
     * 0 when built by the two-activity constructor and 1 when built by the one taking a coroutine
     * scope; invoke runs its default branch for any value other than 0.
     */
    public final int type;
    /**
     * In type 0 this is read only for logging and for pendingGroupFilter. Type 1 uses it for
     * layout, panes, list, view model and resources, and uses mainActivity only as the toast
     * context.
     */
    public final MainActivity activity;
    public final MainActivity mainActivity;

    public ChannelClickHandler(kotlinx.coroutines.CoroutineScope scope, MainActivity activity, MainActivity mainActivity) {
        this.type = 1;
        this.activity = activity;
        this.mainActivity = mainActivity;
    }

    public ChannelClickHandler(MainActivity activity, MainActivity mainActivity) {
        this.type = 0;
        this.activity = activity;
        this.mainActivity = mainActivity;
    }

    /**
     * obj must be a ChannelItem or the cast throws ClassCastException. Both branches ignore items
     * whose channel url equals the literal RADAR_HEADER, and every path returns
     * UnitValue.INSTANCE.
     */
    @Override // unnamed.ValueFunction
    public final Object invoke(Object obj) {
        MainActivity mainActivity = this.mainActivity;
        MainActivity activity = this.activity;
        switch (this.type) {
            case 0: {
                ChannelItem channelItem = (ChannelItem) obj;
                if (!StringUtils.areEqual(channelItem.channel.url, "RADAR_HEADER")) {
                    Channel channel = channelItem.channel;
                    String manifestType = channel.manifestType;
                    // A manifestType that contains series, in any letter case, takes the series
                    // path. Any other value, including null, falls to direct playback at the end
                    // of this branch.
                    if (manifestType != null && StringUtils2.containsIgnoreCase(manifestType, "series", false)) {
                        String name = channel.name;
                        String url = channel.url;
                        long id = channel.id;
                        // Diagnostic logging only; it reads state and changes nothing.
                        if (SupportLogger.isActive()) {
                            long currentSeriesId = mainActivity.viewModel.activeSeriesId;
                            String override = activity.pendingGroupFilter;
                            int pendingFocus = mainActivity.pendingFocusPos;
                            StringBuilder sb = LogFormatter.builderOf("\u25b6 Series-Click NEW-ADAPTER-PFAD: name='", name, "' id=").append(id);
                            sb.append(" mt='");
                            TextAndLayoutHelper.appendFour(sb, channel.manifestType, "' url='", url, "' activeSeriesId=");
                            SupportLogger.log('D', "DASH_DEBUG_SEARCH_CLICK",
                                    sb.append(currentSeriesId).append(" override='").append(override)
                                            .append("' pendingFocus=").append(pendingFocus).toString());
                        }
                        // The title prefers a non-blank customName and otherwise uses the channel
                        // name.
                        String title = channel.customName;
                        if (title == null || StringUtils2.isNullOrBlank(title)) {
                            title = name;
                        }
                        // pendingGroupFilter is replaced by the title only when a filter is
                        // already pending; a null filter stays null.
                        if (activity.pendingGroupFilter != null) {
                            activity.pendingGroupFilter = title;
                        }
                        // Upper-casing with Locale.ROOT keeps the header text independent of the
                        // device locale.
                        mainActivity.binding.activeChannelHeader.setText(title.toUpperCase(Locale.ROOT));
                        mainActivity.binding.activeChannelHeader.setSelected(true);
                        // setActiveChannel runs before the match test below, so activeSeriesId and
                        // activeUrl are read after whatever that call changes.
                        mainActivity.viewModel.setActiveChannel(channel);
                        ChannelRepository channelRepository = mainActivity.viewModel;
                        boolean seriesMatches;
                        // An id match needs the same id and an id above 0; otherwise the series
                        // matches only when activeUrl is non-blank and equal to the clicked url.
                        // Example: activeSeriesId 42 and id 42 match at once, while id 0 always
                        // falls through to the url test.
                        if (channelRepository.activeSeriesId != id || id <= 0L) {
                            seriesMatches = !StringUtils2.isNullOrBlank(channelRepository.activeUrl)
                                    && StringUtils.areEqual(mainActivity.viewModel.activeUrl, url);
                        } else {
                            seriesMatches = true;
                        }
                        // Read before the cache; it is logged as lockActive.
                        boolean isSeriesLoaded = mainActivity.viewModel.isSeriesLoaded(id);
                        List episodes = null;
                        // Any failure while reading seriesCache is swallowed and treated as no
                        // episodes, which forces the load path.
                        try {
                            episodes = (List) mainActivity.viewModel.seriesCache.get();
                        } catch (Throwable ignored) {
                        }
                        // Set to true as soon as one cached EpgEntry has both start and end equal
                        // to 0. Other element types and a null or empty list leave it false.
                        boolean hasRealEpisodes = false;
                        if (episodes != null && !episodes.isEmpty()) {
                            for (Object item : episodes) {
                                if (item instanceof EpgEntry) {
                                    EpgEntry entry = (EpgEntry) item;
                                    if (entry.start == 0L && entry.end == 0L) {
                                        hasRealEpisodes = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_SEARCH_CLICK",
                                    "   NEW-ADAPTER Checks: seriesMatches=" + seriesMatches + " (activeUrl='"
                                            + mainActivity.viewModel.activeUrl + "' itemUrl='" + url + "') lockActive=" + isSeriesLoaded
                                            + " hasRealEpisodes=" + hasRealEpisodes + " \u2192 will-load=" + (isSeriesLoaded || !seriesMatches || !hasRealEpisodes));
                        }
                        // Cached episodes are reused only when isSeriesLoaded(id) is false, the
                        // series matches and hasRealEpisodes is true; the logged will-load is the
                        // negation of this test. Example: a matching series with no lock but no
                        // qualifying entry goes to loadSeries.
                        if (!isSeriesLoaded && seriesMatches && hasRealEpisodes) {
                            // Pane 4 is shown, and EPG focus mode is switched on only if the list
                            // adapter is a ChannelAdapter.
                            mainActivity.paneController.showPane2(4, false);
                            androidx.recyclerview.widget.RecyclerView.Adapter adapter = mainActivity.binding.channelsList.getAdapter();
                            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                            if (channelAdapter != null) {
                                channelAdapter.setEpgFocusMode(true);
                            }
                            mainActivity.resetToolbarPosition();
                            // The 50 ms delay makes MainActivityRunnable kind 18 run in a later
                            // main-thread pass, after the pane switch and toolbar reset above.
                            mainActivity.binding.upcomingEpgList.postDelayed(new MainActivityRunnable(18, mainActivity), 50L);
                        } else {
                            // playlistTimeshiftMs in milliseconds becomes whole hours, truncated. For
                            // example, 7,200,000 ms gives 2 and 7,199,999 gives 1.
                            int offsetHours = (int) (mainActivity.playlistTimeshiftMs / 3600000L);
                            mainActivity.viewModel.loadSeries(offsetHours, channel);
                        }
                    } else {
                        // Non-series channels clear pendingSeriesId to -1, show pane 1 and start
                        // playback through the stream manager with fixed flags.
                        mainActivity.pendingSeriesId = -1L;
                        mainActivity.paneController.showPane2(1, false);
                        PlaybackManager2.playWithDefaults(mainActivity.streamManager, channel, false, false, 14);
                    }
                }
                return UnitValue.INSTANCE;
            }
            // Type 1 branch.
            default: {
                ChannelItem channelItem = (ChannelItem) obj;
                if (!StringUtils.areEqual(channelItem.channel.url, "RADAR_HEADER")) {
                    AlphabetSidebar alphabetSidebar = activity.postJumpTracker;
                    Channel channel = channelItem.channel;
                    // An existing AlphabetSidebar with sidebarEnabled set takes the whole click:
                    // it is shown, and no channel action follows.
                    if (alphabetSidebar != null && alphabetSidebar.sidebarEnabled) {
                        if (SupportLogger.isActive()) {
                            LogFormatter.logConcat("[LongPress] Sidebar einblenden (Channel='", channel.name, "')", 'D',
                                    "DASH_DEBUG_ALPHABET");
                        }
                        alphabetSidebar.show();
                    } else {
                        String manifestType = channel.manifestType;
                        String lowerType = manifestType != null ? manifestType.toLowerCase(Locale.ROOT) : null;
                        // The lower-cased manifestType is compared with smb and webdav, so either
                        // name in any case marks a network share, which is then handled as VOD.
                        boolean isNetworkShare = StringUtils.areEqual(lowerType, "smb") || StringUtils.areEqual(lowerType, "webdav");
                        // isVod is tested before isSeries below, so a manifestType containing both
                        // vod and series goes the VOD way.
                        boolean isVod = manifestType != null && StringUtils2.containsIgnoreCase(manifestType, "vod", false) || isNetworkShare;
                        boolean isSeries = manifestType != null && StringUtils2.containsIgnoreCase(manifestType, "series", false);
                        // In ViP layout mode the click only shows EPG details or a toast, and VOD
                        // and series handling is skipped.
                        if (StringUtils.areEqual(activity.getLayoutMode(), "ViP")) {
                            EpgEntry epgEntry = channelItem.epgEntry;
                            if (epgEntry != null) {
                                // renderEntry receives the raw timeshift in milliseconds, not the
                                // hour count that loadSeries gets.
                                EpgDetailController.renderEntry(activity.epgRepository, epgEntry, activity.playlistTimeshiftMs, channel.logoUrl, false, channel, false, false, false, 0);
                            } else {
                                ToastUtils.showToast(mainActivity, activity.getString(R.string.keine_epg_daten));
                            }
                        } else {
                            String url = channel.url;
                            long id = channel.id;
                            if (isVod) {
                                // Touch mode only: the clicked item is looked up in
                                // visibleChannels by url and id. If it is not found (position = -1) or
                                // the adapter is not a ChannelAdapter, selection is skipped.
                                if (activity.binding.rootLayout.isInTouchMode()) {
                                    androidx.recyclerview.widget.RecyclerView.Adapter adapter = activity.binding.channelsList.getAdapter();
                                    ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                                    // position ends as the zero-based index of the first visible
                                    // item with the same url and the same id.
                                    Iterator it = activity.visibleChannels.iterator();
                                    int position = 0;
                                    while (true) {
                                        if (it.hasNext()) {
                                            ChannelItem visibleItem = (ChannelItem) it.next();
                                            if (StringUtils.areEqual(visibleItem.channel.url, url) && visibleItem.channel.id == id) {
                                                break;
                                            }
                                            position++;
                                        } else {
                                            position = -1;
                                            break;
                                        }
                                    }
                                    if (position >= 0 && channelAdapter != null) {
                                        channelAdapter.setSelectedPosition(position, false);
                                        channelAdapter.setEpgFocusMode(true);
                                        activity.binding.channelsList.setSelectedPosition(position);
                                        channelAdapter.forceHighlightAtSelected();
                                        // On top of the direct selection above, SelectPositionTask
                                        // is posted once right away and once after 100 ms, with
                                        // kinds 4 and 5.
                                        activity.binding.channelsList.post(new SelectPositionTask(activity, position, channelAdapter, 4));
                                        activity.binding.channelsList.postDelayed(new SelectPositionTask(activity, position, channelAdapter, 5), 100L);
                                    }
                                }
                                String plot = channel.plot;
                                // Synthetic detail entry built from the channel: id 1, the
                                // channel's playlistId and url, start and end 0, the channel name,
                                // and the plot, with an empty string in place of a null plot.
                                EpgEntry vodEntry = new EpgEntry(1L, channel.playlistId, channel.url, 0L, 0L, channel.name, plot == null ? "" : plot, null, null, null, null, null, null, null, null, null, 0, 130944);
                                // Pane 6 is shown first, then the entry is rendered with the
                                // channel logo.
                                activity.paneController.showPane2(6, false);
                                EpgDetailController.renderEntry(activity.epgRepository, vodEntry, activity.playlistTimeshiftMs, channel.logoUrl, true, channel, false, false, false, 224);
                            } else if (isSeries) {
                                // Same touch-mode lookup as in the VOD branch, but with
                                // SelectPositionTask kinds 2 and 3.
                                if (activity.binding.rootLayout.isInTouchMode()) {
                                    androidx.recyclerview.widget.RecyclerView.Adapter adapter = activity.binding.channelsList.getAdapter();
                                    ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                                    Iterator it = activity.visibleChannels.iterator();
                                    int position = 0;
                                    while (true) {
                                        if (it.hasNext()) {
                                            ChannelItem visibleItem = (ChannelItem) it.next();
                                            if (StringUtils.areEqual(visibleItem.channel.url, url) && visibleItem.channel.id == id) {
                                                break;
                                            }
                                            position++;
                                        } else {
                                            position = -1;
                                            break;
                                        }
                                    }
                                    if (position >= 0 && channelAdapter != null) {
                                        channelAdapter.setSelectedPosition(position, false);
                                        channelAdapter.setEpgFocusMode(true);
                                        activity.binding.channelsList.setSelectedPosition(position);
                                        channelAdapter.forceHighlightAtSelected();
                                        activity.binding.channelsList.post(new SelectPositionTask(activity, position, channelAdapter, 2));
                                        activity.binding.channelsList.postDelayed(new SelectPositionTask(activity, position, channelAdapter, 3), 100L);
                                    }
                                }
                                // The active channel is set first, so the id and url test below
                                // and its log see the state that call leaves.
                                activity.viewModel.setActiveChannel(channel);
                                ChannelRepository channelRepository = activity.viewModel;
                                boolean seriesMatches;
                                if (channelRepository.activeSeriesId != id || id <= 0L) {
                                    seriesMatches = !StringUtils2.isNullOrBlank(channelRepository.activeUrl)
                                            && StringUtils.areEqual(activity.viewModel.activeUrl, url);
                                } else {
                                    seriesMatches = true;
                                }
                                if (SupportLogger.isActive()) {
                                    long activeId = channelRepository.activeSeriesId;
                                    String activeUrl = channelRepository.activeUrl;
                                    SupportLogger.log('D', "DASH_DEBUG_SEARCH_CLICK",
                                            "\ud83d\uddb1\ufe0f TOUCH-PFAD ch='" + channel.name + "' id=" + id + " url='"
                                                    + url + "' activeId=" + activeId + " activeUrl='" + activeUrl
                                                    + "' \u2192 activeSeriesMatches=" + seriesMatches);
                                }
                                // From here the reuse-or-load decision matches type 0, but it
                                // reads and acts on this.activity.
                                boolean isSeriesLoaded = activity.viewModel.isSeriesLoaded(id);
                                List episodes = null;
                                try {
                                    episodes = (List) activity.viewModel.seriesCache.get();
                                } catch (Throwable ignored) {
                                }
                                boolean hasRealEpisodes = false;
                                if (episodes != null && !episodes.isEmpty()) {
                                    for (Object item : episodes) {
                                        if (item instanceof EpgEntry) {
                                            EpgEntry entry = (EpgEntry) item;
                                            if (entry.start == 0L && entry.end == 0L) {
                                                hasRealEpisodes = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (!isSeriesLoaded && seriesMatches && hasRealEpisodes) {
                                    activity.paneController.showPane2(4, false);
                                    androidx.recyclerview.widget.RecyclerView.Adapter adapter = activity.binding.channelsList.getAdapter();
                                    ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                                    if (channelAdapter != null) {
                                        channelAdapter.setEpgFocusMode(true);
                                    }
                                    activity.resetToolbarPosition();
                                    // Posts MainActivityRunnable kind 15 on this.activity, where
                                    // type 0 posts kind 18 on mainActivity.
                                    activity.binding.upcomingEpgList.postDelayed(new MainActivityRunnable(15, activity), 50L);
                                } else {
                                    int offsetHours = (int) (activity.playlistTimeshiftMs / 3600000L);
                                    activity.viewModel.loadSeries(offsetHours, channel);
                                }
                            } else {
                                // A channel that is neither VOD, network share nor series goes to
                                // the activity's itemClickDelegate.
                                activity.itemClickDelegate.onItemClick(channelItem);
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
