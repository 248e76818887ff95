/*
 * One-argument callback whose kind picks between two unrelated jobs, each returning Unit.INSTANCE.
 * Kind 0 receives a captured Bitmap and shows it in an ImageView of the EPG detail pane, but only
 * if the pane still shows the program the capture was requested for. Any other kind receives an
 * EpgEntry chosen in MainActivity: streamable entries open straight into a detail view, while
 * guide programs lead to a catch-up dialog, a reminder or record dialog, or a toast. Both long
 * fields and both Object fields are read differently in each branch, so a caller must pass the
 * types that branch casts to.
 */
package unnamed;

import kotlin.Unit;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

public final class CaptureDecisionCallback implements ValueFunction {
    /**
     * Kind 0 takes the capture branch; every other value takes the EpgEntry branch.
     */
    public final int kind;
    /**
     * An EpgDetailController for kind 0, otherwise a MainActivity.
     */
    public final Object owner;
    /**
     * For kind 0 these hold the channel id and program start that the pane must still match.
     * Otherwise anchorStart is passed to renderEntry as the start, and anchorEnd is the cutoff
     * that entry.end is compared against.
     */
    public final long anchorStart;
    public final long anchorEnd;
    /**
     * Cast to ImageView for kind 0 and to MainActivity otherwise, so it must be one of those.
     */
    public final KeyEvent.Callback view;

    public CaptureDecisionCallback(Object owner, long anchorStart, long anchorEnd, KeyEvent.Callback view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.anchorStart = anchorStart;
        this.anchorEnd = anchorEnd;
        this.view = view;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) arg;
                EpgDetailController player = (EpgDetailController) this.owner;
                // Only apply the capture while the detail pane shows the same program (channel
                // id and start, passed as anchorStart and anchorEnd).
                boolean stillCurrent = player.binding.epgDetailContainer.getVisibility() == 0
                        && player.currentChannelId == this.anchorStart
                        && player.currentStartMs == this.anchorEnd;
                // A null bitmap, a hidden pane, or a pane that has moved on to another program
                // drops the capture with only a log line.
                if (bitmap != null && stillCurrent) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.log('D', "DASH_DEBUG_ICON",
                                LogStrings.concatSize(bitmap.getWidth(), bitmap.getHeight(),
                                "[BG-LIVE-DECIDE] \u2713 Foreign-Capture ", "x"));
                    }
                    ImageView imageView = (ImageView) this.view;
                    imageView.setImageBitmap(bitmap);
                    // The 200 ms fade from alpha 0 to 1 runs only when the view was hidden; an
                    // already visible view just swaps its bitmap.
                    if (imageView.getVisibility() != 0) {
                        imageView.setAlpha(0.0F);
                        imageView.setVisibility(0);
                        imageView.animate().alpha(1.0F).setDuration(200L).start();
                    }
                } else {
                    if (DebugLog.isEnabled()) {
                        DebugLog.log('D', "DASH_DEBUG_ICON", "[BG-LIVE-DECIDE] Foreign-Capture verworfen");
                    }
                }

                return Unit.INSTANCE;
            }
            default: {
                MainActivity mainActivity = (MainActivity) this.owner;
                long start = this.anchorStart;
                long end = this.anchorEnd;
                MainActivity activity = (MainActivity) this.view;
                EpgEntry entry = (EpgEntry) arg;
                // An id starting with any of these five prefixes marks an entry that opens
                // directly in the detail view instead of going through the catch-up or reminder
                // flow.
                boolean directPlay = StringMatcher.startsWith(false, entry.channelEpgId, "stalker_vod://")
                        || StringMatcher.startsWith(false, entry.channelEpgId, "stalker_series_ep://")
                        || StringMatcher.startsWith(false, entry.channelEpgId, "http")
                        || StringMatcher.startsWith(false, entry.channelEpgId, "xtream")
                        || StringMatcher.startsWith(false, entry.channelEpgId, "ffmpeg");

                RecyclerView.Adapter adapter = mainActivity.binding.channelsList.getAdapter();
                ChannelAdapter channelAdapter;
                if (adapter instanceof ChannelAdapter) {
                    channelAdapter = (ChannelAdapter) adapter;
                } else {
                    channelAdapter = null;
                }

                // The channel comes from the focused row of the channel list when that index is
                // valid for visibleChannels; e.g. focusedPosition 2 with 5 visible channels picks
                // the third. Position -1, an index past the end, or a list without a
                // ChannelAdapter falls back to the stream manager's current item, which may be
                // null.
                int selected = channelAdapter != null ? channelAdapter.focusedPosition : -1;
                Channel channel;
                if ((selected != -1) && (selected < mainActivity.visibleChannels.size())) {
                    channel = ((ChannelItem) mainActivity.visibleChannels.get(selected)).channel;
                } else {
                    channel = mainActivity.streamManager.currentItem;
                }

                // Direct entries always switch panes first; guide entries need a resolved channel,
                // so with none the selection has no effect.
                if (directPlay) {
                    mainActivity.paneController.showPane(6, false);
                    // A series is detected from the entry's own id prefix or from one of three
                    // manifest types on the channel; a null channel can count only through the
                    // prefix.
                    boolean series = StringMatcher.startsWith(false, entry.channelEpgId, "stalker_series_ep://")
                            || StringUtils.isEqual(channel != null ? channel.manifestType : null, "series_stalker")
                            || StringUtils.isEqual(channel != null ? channel.manifestType : null, "series")
                            || StringUtils.isEqual(channel != null ? channel.manifestType : null, "series_m3u");
                    if (series && channel != null) {
                        String name = channel.name;
                        // Only a series with a non-blank channel name is retitled, as the channel
                        // name, a dash, then the entry title; e.g. "Show" and "Pilot" give "Show —
                        // Pilot".
                        if (name != null && !StringUtils2.isBlank(name)) {
                            String title = TextJoin.concat(channel.name, " \u2014 ", entry.title);
                            String description = entry.description;
                            // A blank description is treated as missing, so the fallback order is
                            // the entry description, then the channel plot, then an empty string.
                            if (description != null && StringUtils2.isBlank(description)) {
                                description = null;
                            }

                            if (description == null) {
                                description = channel.plot;
                                if (description == null) {
                                    description = "";
                                }
                            }

                            entry = EpgEntry.copy(entry, title, description, null, 130975);
                        }
                    }

                    // Direct entries, retitled or not, are rendered with the channel logo when a
                    // channel is known and with null otherwise.
                    EpgDetailController.renderEntry(mainActivity.epgRepository, entry, start,
                            channel != null ? channel.logoUrl : null, true, channel, false, false, false, 224);
                } else if (channel != null) {
                    // An entry ending at or before end goes to catch-up, which needs a catch-up
                    // URL or else shows a toast. Later entries get the reminder/record dialog.
                    long entryEnd = entry.end;
                    if (entryEnd <= end) {
                        if (CatchupUtils.hasCatchupUrl(channel)) {
                            mainActivity.overlayDeps.showCatchupDialog(entry.title, new ActivityActionTask(activity, channel, entry, 1));
                        } else {
                            ToastUtils.showToast(activity, mainActivity.getString(R.string.catchup_not_supported));
                        }
                    } else {
                        // Whether the entry overlaps an existing task on this channel decides both
                        // the LaunchAction built for the second action and the flag passed to the
                        // dialog.
                        boolean active = mainActivity.sessionGuard.hasOverlappingTask(channel.id, entry.start, entryEnd, entry.title);
                        mainActivity.overlayDeps.showEpgActionDialog(entry.title,
                                new ActivityActionTask(mainActivity, channel, entry, 0),
                                new LaunchAction(active, mainActivity, channel, entry, end, 1), null, active);
                    }
                }

                return Unit.INSTANCE;
            }
        }
    }
}
