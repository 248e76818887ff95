/*
 * Handles a selected EPG entry for a channel in MainActivity, with two behaviours chosen by mode.
 * Mode 0 either shows the entry in the full EPG pane or, for stream-like entries, launches series
 * or episode playback in a coroutine. Any other mode cancels the EPG controller's running detail
 * job and starts a new playback coroutine for the entry on the main dispatcher. Both paths resolve
 * the channel from the focused row of the channel list, falling back to the stream manager's
 * current item, and both return UnitValue.INSTANCE.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;

import kotlinx.coroutines.Job;

public final class ChannelSelectHandler implements ValueFunction {
    /**
     * Selects the branch in invoke: 0 for the EPG/launch path, any other value for delayed
     * playback.
     */
    public final int mode;
    public final MainActivity activity;
    public final long channelId;
    public ChannelSelectHandler(final MainActivity activity, final long channelId, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public final Object invoke(final Object o) {
        // The incoming value is cast to EpgEntry in every branch, so a value of any other type
        // throws ClassCastException.
        switch (mode) {
            default: {
                final EpgEntry epgEntry2 = (EpgEntry)o;
                final EpgDetailController epgRepository = this.activity.epgRepository;
                // The previous job is cancelled before the new one is stored, so at most one
                // delayed playback started here runs at a time.
                final Job detailJob = (epgRepository == null ? null : epgRepository).detailJob;
                if (detailJob != null) {
                    detailJob.cancel(null);
                }
                // The new job replaces detailJob, so the next call through this branch can cancel
                // it.
                final EpgDetailController epgRepository2 = this.activity.epgRepository;
                (epgRepository2 != null ? epgRepository2 : null).detailJob = CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(this.activity), kotlinx.coroutines.Dispatchers.getMain(), (scope, c) -> new DelayedEntryPlaybackCoroutine(this.activity, epgEntry2, this.channelId).run(c), 2);
                return UnitValue.INSTANCE;
            }
            case 0: {
                final MainActivity activity = this.activity;
                final long channelId = this.channelId;
                final EpgEntry epgEntry3 = (EpgEntry)o;
                // Entries with id -1 are ignored, and the method returns without doing anything.
                if (epgEntry3.id != -1L) {
                    boolean b = false;
                    // Entry ids starting with none of the five listed prefixes are treated as
                    // program entries to display. Ids with any of these prefixes take the launch
                    // path in the else branch.
                    if (!StringMatcher.matchesPrefix(false, epgEntry3.channelEpgId, "stalker_vod://") && !StringMatcher.matchesPrefix(false, epgEntry3.channelEpgId, "stalker_series_ep://") && !StringMatcher.matchesPrefix(false, epgEntry3.channelEpgId, "http") && !StringMatcher.matchesPrefix(false, epgEntry3.channelEpgId, "xtream") && !StringMatcher.matchesPrefix(false, epgEntry3.channelEpgId, "ffmpeg")) {
                        final PlayerOverlayBinding binding = activity.binding;
                        final RecyclerView.Adapter adapter = (binding == null ? null : binding).channelsList.getAdapter();
                        final ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? ((ChannelAdapter)adapter) : null;
                        int focusedPosition;
                        if (channelAdapter != null) {
                            focusedPosition = channelAdapter.focusedPosition;
                        }
                        else {
                            focusedPosition = -1;
                        }
                        Channel channel;
                        // The focused row is used only when it is a valid index into
                        // visibleChannels. Otherwise the stream manager's current item is used,
                        // which may be null.
                        if (focusedPosition != -1 && focusedPosition < activity.visibleChannels.size()) {
                            channel = activity.visibleChannels.get(focusedPosition).channel;
                        }
                        else {
                            final PlaybackManager2 streamManager = activity.streamManager;
                            channel = (streamManager == null ? null : streamManager).currentItem;
                        }
                        // Opens pane 6 and sets passiveMode and fullEpgFromShortEpg to true before
                        // the entry is rendered.
                        final PaneManager paneController = activity.paneController;
                        (paneController == null ? null : paneController).showPane2(6, false);
                        final PaneManager paneController2 = activity.paneController;
                        (paneController2 == null ? null : paneController2).passiveMode = true;
                        final PaneManager paneController3 = activity.paneController;
                        (paneController3 == null ? null : paneController3).fullEpgFromShortEpg = true;
                        final SupportLogger instance = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('W', "DASH_DEBUG_STICKY", "[STICKY-SET] OK aus SHORT_EPG → FULL_EPG | fullEpgFromShortEpg=true gesetzt | stickyShortEpg=true");
                        }
                        final EpgDetailController epgRepository3 = activity.epgRepository;
                        // The channel's logoUrl is passed when a channel was found, otherwise
                        // null. The constant 224 is passed as given.
                        EpgDetailController.renderEntry(epgRepository3 == null ? null : epgRepository3, epgEntry3, channelId, channel != null ? channel.logoUrl : null, false, channel, false, false, false, 224);
                    }
                    else {
                        // The leading "ffmpeg " is removed and the rest is trimmed. For example,
                        // "ffmpeg  /series/7 " becomes "/series/7".
                        String trim = StringUtils2.removePrefix(epgEntry3.channelEpgId, "ffmpeg ").toString();
                        trim = StringUtils2.trim(trim).toString();
                        final PlayerOverlayBinding binding2 = activity.binding;
                        final RecyclerView.Adapter adapter2 = (binding2 == null ? null : binding2).channelsList.getAdapter();
                        final ChannelAdapter channelAdapter2 = adapter2 instanceof ChannelAdapter ? ((ChannelAdapter)adapter2) : null;
                        int focusedPosition2;
                        if (channelAdapter2 != null) {
                            focusedPosition2 = channelAdapter2.focusedPosition;
                        }
                        else {
                            focusedPosition2 = -1;
                        }
                        Channel channel2;
                        if (focusedPosition2 != -1 && focusedPosition2 < activity.visibleChannels.size()) {
                            channel2 = activity.visibleChannels.get(focusedPosition2).channel;
                        }
                        else {
                            final PlaybackManager2 streamManager2 = activity.streamManager;
                            channel2 = (streamManager2 == null ? null : streamManager2).currentItem;
                        }
                        // An episode counts as a series episode if the channel's manifestType is
                        // "series_m3u", or if the command contains "/series/" or
                        // "stalker_series_ep". The trimmed "/series/7" from the example above sets
                        // b to true.
                        if (StringUtils.safeEquals(channel2 != null ? channel2.manifestType : null, "series_m3u") || StringUtils2.contains(trim, "/series/", false) || StringUtils2.contains(trim, "stalker_series_ep", false)) {
                            b = true;
                        }
                        final boolean isSeriesEpisode = b;
                        final EpgEntry episodeEntry = epgEntry3;
                        final Channel parentChannel = channel2;
                        final String cmdUrl = trim;
                        // The values are copied into final locals so the lambda can capture them;
                        // the launch then runs in a coroutine on the activity's lifecycle scope.
                        CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(activity), null, (scope, continuation) -> SeriesEpisodeLauncherKt.launchSeriesEpisode(activity, isSeriesEpisode, episodeEntry, parentChannel, cmdUrl, continuation), 3);
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
