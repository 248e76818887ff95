/*
 * Runs one of several unrelated UI and player jobs on the main thread, picked by taskId in run(),
 * and keeps its state in fields of the target object. Several cases repeat by posting this same
 * instance again: the list auto-scroll uses the next animation frame, the keyboard wait in case 15
 * and the timeshift bar poll every second, the live-EPG check every ten seconds, and the
 * statistics overlay every second while attached. Because the reposted instance keeps the same
 * taskId and target, each loop continues until a case returns without posting or an exception
 * escapes. Any Throwable from a case is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SearchEditText;
import androidx.leanback.widget.picker.DatePicker;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.drasatix.player.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

/**
 * A runnable that does one of several unrelated UI and player jobs, chosen by taskId. The target
 * must be of the type the matching case casts to, or run() fails with a ClassCastException. Ids
 * that nothing constructs stand in TaskRunnable3Unused, outside the build; here they do nothing.
 */
public final class TaskRunnable3 implements Runnable {
    /**
     * Fixed at construction and kept when a case reposts this instance, so a periodic job always
     * comes back into the same switch case.
     */
    public final int taskId;
    /**
     * The object the selected case casts and changes; every tick of a periodic job reads and
     * updates the state held here.
     */
    public final Object target;

    public TaskRunnable3(int Id, Object obj) {
        this.taskId = Id;
        this.target = obj;
    }

    /** Refreshes the playback statistics overlay and reschedules itself every second while attached. */
    private void updateStatsOverlay() {
        PlayerAnalyticsBinder analytics = (PlayerAnalyticsBinder) this.target;
        // Returning here is the only path in this method that skips the repost at the end, so
        // detaching ends the one-second loop.
        if (!analytics.attached) {
            return;
        }
        MainActivity activity = analytics.controller.activity;
        ExoPlayer player = activity.getPlayer();
        PlayerOverlayBinding binding = analytics.binding;
        // Without a player every field shows a dash, but the method still reposts itself, so the
        // values fill in once a player exists.
        if (player == null) {
            binding.statsSourceText.setText("—");
            binding.statsResolutionText.setText("—");
            binding.statsCodecText.setText("—");
            binding.statsBitrateText.setText("—");
            binding.statsFpsText.setText("—");
            binding.statsDroppedText.setText("—");
            binding.statsBufferText.setText("—");
            binding.statsAudioText.setText("—");
            binding.statsFormatText.setText("—");
        } else {
            // The theme supplies the error, warning and ok colours used below for the
            // dropped-frame ratio and the buffer level.
            ThemeManager tm = ThemeManager.themeLock.getInstance(binding.rootLayout.getContext());
            // If the activity's player is no longer the one stored in analytics.player,
            // attachAnalytics is called before any counters are read.
            if (activity.getPlayer() != analytics.player) {
                analytics.attachAnalytics();
            }
            // A null or blank source label from settings.invoke() is shown as a dash.
            String src = (String) analytics.settings.invoke();
            if (src != null) {
                if (StringUtils2.isBlank(src)) {
                    src = null;
                }
                if (src == null) {
                    src = "—";
                }
            } else {
                src = "—";
            }
            binding.statsSourceText.setText(src);
            VideoSize vs = player.getVideoSize();
            int vWidth = vs.width;
            // Resolution is shown only when both dimensions are positive, for example "1920×1080".
            if (vWidth > 0 && vs.height > 0) {
                binding.statsResolutionText.setText(vWidth + "×" + vs.height);
            } else {
                binding.statsResolutionText.setText("—");
            }
            Format vf = player.getVideoFormat();
            String codec = vf != null ? vf.sampleMimeType : null;
            if (codec != null) {
                // The "video/" prefix is replaced with nothing and the rest is upper-cased, so
                // "video/avc" is shown as "AVC".
                codec = StringUtils.replace(codec, "video/", "", false).toUpperCase(Locale.ROOT);
            } else {
                codec = "—";
            }
            binding.statsCodecText.setText(codec);
            long now = SystemClock.elapsedRealtime();
            // deltaBytes is how far the shared byte counter has grown since the value stored in
            // bufferedMs at the last sample, after passing through clampLong with 0; the larger of
            // it and pendingEventMs is used.
            long deltaTime = now - analytics.lastPositionMs;
            AtomicLong byteCounter = PlayerAnalyticsBinder.idCounter;
            long currentBytes = byteCounter.get();
            long deltaBytes = MathUtils2.clampLong(currentBytes - analytics.bufferedMs, 0L);
            long totalDeltaBytes = Math.max(analytics.pendingEventMs, deltaBytes);
            // The rate is sampled only after at least a second. The result is in bits per second:
            // for example 500,000 bytes over 1,000 ms gives 4,000,000. The first sample is taken
            // as it is. Later samples are mixed 30 % new and 70 % old, so an old 2,000,000 and a
            // new 4,000,000 give 2,600,000.
            if (deltaTime >= 1000L) {
                if (totalDeltaBytes > 0L) {
                    double instantMbps = totalDeltaBytes * 8.0d * 1000.0d / deltaTime;
                    analytics.playbackRate = analytics.playbackRate <= 0.0d ? instantMbps : (instantMbps * 0.3d) + (analytics.playbackRate * 0.7d);
                    analytics.retryCount = 0;
                } else {
                    int seconds = (int) (deltaTime / 1000);
                    analytics.retryCount = analytics.retryCount + (seconds < 1 ? 1 : seconds);
                }
                // The baseline is reset only here, so ticks shorter than a second keep adding up
                // until a full second has passed.
                analytics.pendingEventMs = 0L;
                analytics.bufferedMs = currentBytes;
                analytics.lastPositionMs = now;
            }
            long videoBitrate;
            if (vf != null) {
                // averageBitrate is preferred, then the peak bitrate field. media3 sets unknown
                // values to a negative constant, so the > 0 checks reject them and the value falls
                // back to 0.
                Long videoRate = vf.averageBitrate > 0 ? Long.valueOf(vf.averageBitrate) : null;
                if (videoRate == null) {
                    videoRate = vf.bitrate > 0 ? Long.valueOf(vf.bitrate) : null;
                }
                if (videoRate == null) {
                    videoBitrate = 0;
                } else {
                    videoBitrate = videoRate.longValue();
                }
            } else {
                videoBitrate = 0;
            }
            Format audioFormat = player.getAudioFormat();
            long audioBitrate;
            // The audio bitrate uses the same fallback: averageBitrate, then bitrate, then 0.
            Long audioRate = audioFormat != null && audioFormat.averageBitrate > 0 ? Long.valueOf(audioFormat.averageBitrate) : null;
            if (audioRate == null) {
                Format audioFormat2 = player.getAudioFormat();
                audioRate = audioFormat2 != null && audioFormat2.bitrate > 0 ? Long.valueOf(audioFormat2.bitrate) : null;
            }
            if (audioRate == null) {
                audioBitrate = 0;
            } else {
                audioBitrate = audioRate.longValue();
            }
            // The sum of the declared video and audio bitrates is only the last fallback.
            long bitrateToUse = videoBitrate + audioBitrate;
            long playbackTimeMs = player.getCurrentPosition();
            long actualBytesCount = byteCounter.get();
            double measuredMbps = 0.0d;
            // This is a lifetime average over the playback position, used only after 3 s:
            // 3,000,000 bytes at 6,000 ms gives 4,000,000 bits per second.
            if (playbackTimeMs > 3000 && actualBytesCount > 0) {
                measuredMbps = actualBytesCount * 8.0d * 1000.0d / playbackTimeMs;
            }
            double smoothedRate = analytics.playbackRate;
            // Order of preference: the smoothed rate while retryCount is below 8, then the
            // lifetime average, then the declared sum, then the smoothed rate if it is positive,
            // otherwise 0.
            if (smoothedRate > 0.0d && analytics.retryCount < 8) {
                bitrateToUse = (long) smoothedRate;
            } else if (measuredMbps > 0.0d) {
                bitrateToUse = (long) measuredMbps;
            } else if (bitrateToUse <= 0L) {
                bitrateToUse = smoothedRate > 0.0d ? (long) smoothedRate : 0L;
            }
            // 2,600,000 becomes "2.6 Mbps" and 850,000 becomes "850 kbps" (integer division).
            // String.format uses the default locale, so the decimal mark may be a comma.
            String bitrateText = bitrateToUse <= 0L ? "—"
                    : bitrateToUse >= 1000000L
                    ? String.format("%.1f Mbps", Arrays.copyOf(new Object[]{Float.valueOf(bitrateToUse / 1.0E6f)}, 1))
                    : bitrateToUse / 1000 + " kbps";
            binding.statsBitrateText.setText(bitrateText);
            DecoderCounters counters = null;
            // If reading the decoder counters throws, counters stays null and the dropped-frame
            // field shows a dash.
            try {
                counters = player.getVideoDecoderCounters();
            } catch (Throwable ignored) {
            }
            TextView tv = binding.statsDroppedText;
            long renderedFrames;
            if (counters != null) {
                try {
                    // ensureUpdated makes counter values written on the playback thread visible
                    // here before they are read.
                    counters.ensureUpdated();
                } catch (Throwable ignored) {
                }
                int newDropped = counters.droppedBufferCount;
                int newRendered = counters.renderedOutputBufferCount;
                renderedFrames = newRendered;
                tv.setText(newDropped + " / " + newRendered);
                // A ratio above 1 % uses the error colour: 3 dropped out of 200 rendered is 1.5 %.
                float ratio = newRendered > 0 ? ((float) newDropped) / ((float) newRendered) : 0.0f;
                tv.setTextColor(ratio > 0.01f ? tm.getCurrentTheme().errorColor : tm.getCurrentTheme().okColor);
            } else {
                tv.setText("—");
                // -1 marks that no counters exist, which turns off the frame-rate estimate below.
                renderedFrames = -1L;
            }
            // A declared frame rate from the format is preferred. media3 uses a negative value
            // when it is unknown, which fails the > 0 check.
            float realFrameRate = vf != null ? vf.frameRate : 0.0f;
            if (realFrameRate > 0.0f) {
                analytics.volume = realFrameRate;
            } else if (renderedFrames >= 0L) {
                // State 3 is Player.STATE_READY. Frames are counted only while playing or ready,
                // after at least 700 ms and with frames added: 25 frames in 1,000 ms is 25 fps.
                // The volume field holds this estimate, mixed 40 % new and 60 % old, so an old 30
                // and a new 25 give 28.
                boolean isActuallyPlaying = player.isPlaying() || player.getPlaybackState() == 3;
                long lastFrames = analytics.lastFrameCount;
                if (lastFrames >= 0L) {
                    long lastSample = analytics.lastEventMs;
                    if (lastSample > 0L) {
                        long frameDeltaTime = now - lastSample;
                        long frameDeltaCount = renderedFrames - lastFrames;
                        if (isActuallyPlaying && frameDeltaTime >= 700L && frameDeltaCount > 0L) {
                            float measuredFps = frameDeltaCount * 1000.0f / frameDeltaTime;
                            analytics.volume = analytics.volume <= 0.0f ? measuredFps : (measuredFps * 0.4f) + (analytics.volume * 0.6f);
                        }
                    }
                }
                // The baseline is stored on every tick in this branch, even when no sample was
                // taken, so each measurement covers about one tick.
                analytics.lastFrameCount = renderedFrames;
                analytics.lastEventMs = now;
            }
            float fps = analytics.volume;
            if (fps > 0.0f) {
                binding.statsFpsText.setText(String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(fps)}, 1)));
            } else {
                binding.statsFpsText.setText("—");
            }
            long durationMs = player.getTotalBufferedDuration();
            String bufferStr = String.format("%.1f s", Arrays.copyOf(new Object[]{Float.valueOf(durationMs / 1000.0f)}, 1));
            TextView bufferView = binding.statsBufferText;
            bufferView.setText(bufferStr);
            // The buffer colour is error below 1 s, warning below 3 s and ok otherwise: 2,500 ms
            // is shown as "2.5 s" in the warning colour.
            int color = durationMs < 1000 ? tm.getCurrentTheme().errorColor : durationMs < 3000 ? tm.getCurrentTheme().warningColor : tm.getCurrentTheme().okColor;
            bufferView.setTextColor(color);
            Format af = player.getAudioFormat();
            String audioInfo = "—";
            if (af != null) {
                String sampleMimeType = af.sampleMimeType;
                if (sampleMimeType != null) {
                    String info = StringUtils.replace(sampleMimeType, "audio/", "", false).toUpperCase(Locale.ROOT);
                    int sr = af.sampleRate;
                    int ch = af.channelCount;
                    if (sr > 0) {
                        // The sample rate is divided by 1,000 as an integer, so 44100 becomes
                        // 44kHz and the text reads, for example, "AAC 44kHz 2ch". The channel
                        // count appears only when a sample rate is known.
                        info = info + " " + (sr / 1000) + "kHz " + ch + "ch";
                    }
                    audioInfo = info;
                }
            }
            binding.statsAudioText.setText(audioInfo);
            MediaItem mediaItem = player.getCurrentMediaItem();
            Uri uri = (mediaItem == null || mediaItem.localConfiguration == null) ? null : mediaItem.localConfiguration.uri;
            String url = uri != null ? uri.toString() : null;
            String formatText = "—";
            // The checks run top to bottom and the first match wins, so HLS and DASH markers take
            // priority over file extensions. Local schemes get "Datei", any other URL gets "Auto",
            // and a missing URL shows a dash.
            if (url != null) {
                String lower = url.toLowerCase(Locale.ROOT);
                if (StringUtils2.containsText(lower, ".m3u8", false) || StringUtils2.containsText(lower, "/hls", false)) {
                    formatText = "HLS";
                } else if (StringUtils2.containsText(lower, ".mpd", false) || StringUtils2.containsText(lower, "/dash", false)) {
                    formatText = "DASH";
                } else if (StringUtils2.containsText(lower, ".ism", false)) {
                    formatText = "Smooth";
                } else if (StringUtils2.containsText(lower, ".ts", false)) {
                    formatText = "MPEG-TS";
                } else if (StringUtils2.containsText(lower, ".mp4", false) || StringUtils2.containsText(lower, ".m4v", false)) {
                    formatText = "MP4";
                } else if (StringUtils2.containsText(lower, ".mkv", false) || StringUtils2.containsText(lower, ".webm", false)) {
                    formatText = "MKV";
                } else if (StringUtils2.containsText(lower, ".avi", false)) {
                    formatText = "AVI";
                } else if (StringUtils2.containsText(lower, ".mov", false)) {
                    formatText = "MOV";
                } else if (StringUtils2.containsText(lower, ".flv", false)) {
                    formatText = "FLV";
                } else if (StringUtils2.containsText(lower, ".mp3", false) || StringUtils2.containsText(lower, ".aac", false) || StringUtils2.containsText(lower, ".m4a", false)) {
                    formatText = "Audio";
                } else if (StringUtils.startsWithPrefix(false, lower, "smb://") || StringUtils.startsWithPrefix(false, lower, "content://") || StringUtils.startsWithPrefix(false, lower, "file://")) {
                    formatText = "Datei";
                } else {
                    formatText = "Auto";
                }
            }
            binding.statsFormatText.setText(formatText);
        }
        // The overlay reposts itself after every run that was still attached, including the run
        // with no player.
        analytics.handler.postDelayed(this, 1000L);
    }

    @Override
    public final void run() {
        // Every case runs inside this try, so any Throwable, checked ones included, leaves run()
        // unchanged through sneakyThrow. A throwing periodic case is not posted again.
        try {
            switch (this.taskId) {
                case 1: {
                    ListViewAutoScroller autoScroller = (ListViewAutoScroller) this.target;
                    // Nothing happens unless scrolling is set; clearing it below ends the frame
                    // loop because nothing is posted again.
                    if (autoScroller.scrolling) {
                        AutoScrollState currentScrollState = autoScroller.scrollState;
                        // On the first tick after a delayed start, the timing is set to now so the
                        // speed ramp starts from this frame.
                        if (autoScroller.delayed) {
                            autoScroller.delayed = false;
                            long now = AnimationUtils.currentAnimationTimeMillis();
                            currentScrollState.startTimeMillis = now;
                            currentScrollState.lastTimeMillis = -1;
                            currentScrollState.deltaMillis = now;
                            currentScrollState.currentDistance = 0.5f;
                        }
                        // Scrolling stops once an end time is set and now is past lastTimeMillis +
                        // elapsed, or when the list cannot scroll further.
                        if (currentScrollState.lastTimeMillis > 0 && AnimationUtils.currentAnimationTimeMillis() > currentScrollState.lastTimeMillis + currentScrollState.elapsed || !autoScroller.canScrollFurther()) {
                            autoScroller.scrolling = false;
                        } else {
                            View targetView = autoScroller.listView;
                            // The first scrolling tick sends one synthetic ACTION_CANCEL (action
                            // 3) so the list drops its touch and press state before it is moved by
                            // code.
                            if (autoScroller.pressed) {
                                autoScroller.pressed = false;
                                long now = SystemClock.uptimeMillis();
                                MotionEvent e = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                                targetView.onTouchEvent(e);
                                e.recycle();
                            }
                            // A deltaMillis of zero means the timing was never started, so there
                            // is no earlier frame to measure from.
                            if (currentScrollState.deltaMillis == 0) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long now = AnimationUtils.currentAnimationTimeMillis();
                            float normalizedTime = currentScrollState.computeDistance(now);
                            long elapsed = now - currentScrollState.deltaMillis;
                            currentScrollState.deltaMillis = now;
                            // The factor 4t − 4t² is 0 at t = 0 and t = 1 and peaks at 1 when t =
                            // 0.5. For example, 16 ms × 1 × velocityY 0.5 gives 8 px, truncated to
                            // an int.
                            int delta = (int) (elapsed * (normalizedTime * 4.0f + -4.0f * normalizedTime * normalizedTime) * currentScrollState.velocityY);
                            autoScroller.view.scrollListBy(delta);
                            // Posting on the next animation frame keeps the scroll in step with
                            // drawing until a stop condition is met.
                            targetView.postOnAnimation(this);
                        }
                    }
                    return;
                }
                case 14: {
                    MainActivity activity = (MainActivity) this.target;
                    // The list fades in to full opacity over 80 ms only when it is not already
                    // opaque.
                    if (activity.binding.upcomingEpgList.getAlpha() < 1.0f) {
                        activity.binding.upcomingEpgList.animate().alpha(1.0f).setDuration(80).start();
                    }
                    return;
                }
                case 15:
                    // While the keyboard is visible the check is retried every second, so the
                    // overlay is not dismissed under the user's typing.
                    if (StreamManager.isKeyboardVisible(((PlayerScreenBinder) this.target).activity)) {
                        ((PlayerScreenBinder) this.target).mainHandler.postDelayed(this, 1000);
                        return;
                    }
                    PlayerOverlayBinding overlay = ((PlayerScreenBinder) this.target).binding;
                    // Visibility 0 is View.VISIBLE. If the full EPG or its detail view is showing,
                    // the overlay is dismissed and then refreshed, in that order.
                    if (overlay.fullEpgScroll.getVisibility() == 0 || overlay.epgDetailContainer.getVisibility() == 0) {
                        ((PlayerScreenBinder) this.target).overlayController.dismiss();
                        ((PlayerScreenBinder) this.target).overlayController.refreshOverlay();
                    }
                    return;
                case 16: {
                    // Periodic live-EPG check: reloads the channel list when a programme has ended
                    // or channels with an EPG id still have no data, then refreshes the visible rows.
                    ConnectionMonitor monitor = (ConnectionMonitor) this.target;
                    // attemptCount counts ticks; every sixth tick, about one minute at the
                    // ten-second period, allows the slower missing-EPG recovery and the reorder
                    // sync.
                    monitor.attemptCount++;
                    // A non-zero scroll state means a list is being dragged or is settling; that
                    // skips the row refresh below and is passed to ChannelReorderSync.
                    boolean scrolling = monitor.prefs.channelsList.getScrollState() != 0 || monitor.prefs.groupsList.getScrollState() != 0;
                    boolean drawerOpen = monitor.prefs.drawerLayout.isOpen();
                    boolean paneLocked = false;
                    try {
                        // The pane lock is true when the current pane is not 1. If reading the
                        // pane throws, it stays false.
                        paneLocked = monitor.activity.paneController.currentPane != 1;
                    } catch (Throwable th) {
                    }
                    // Under the shared lock, the stored interaction flag is brought in line with
                    // the pane state before updateLockState runs; the resulting
                    // interactionLockActive then blocks reloads and the reorder sync.
                    synchronized (IdleLockManager.LOCK) {
                        if (IdleLockManager.interactionLocked != paneLocked) {
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_IDLE", "[Lock] \ud83d\udedf reconcile: paneLocked " + IdleLockManager.interactionLocked + " → " + paneLocked + " (Self-Healing)");
                            }
                            IdleLockManager.interactionLocked = paneLocked;
                        }
                        IdleLockManager.updateLockState();
                    }
                    boolean interactionLockActive = IdleLockManager.interactionLockActive;
                    long now3 = System.currentTimeMillis();
                    // Each channel's offset comes from its playlist's entry in the map, or else
                    // from the global value. A programme counts as ended when now minus that
                    // offset reaches its end: now 10,000, offset 2,000 and end 7,500 give 8,000 ≥
                    // 7,500.
                    long globalSyncTime = monitor.activity.playlistTimeshiftMs;
                    Map links = monitor.activity.playlistEpgOffsets;
                    boolean missingEpgDetected = false;
                    int missingEpgCount = 0;
                    boolean needsGroupRefresh = false;
                    Iterator iterator = monitor.activity.visibleChannels.iterator();
                    while (iterator.hasNext()) {
                        ChannelItem item = (ChannelItem) iterator.next();
                        Channel chan = item.channel;
                        EpgEntry epg = item.epgEntry;
                        String manifestType = chan.manifestType;
                        // Channels whose manifest type mentions series or vod are skipped, since
                        // they have no programme guide to expire.
                        boolean isVod = manifestType != null && (StringUtils2.containsText(manifestType, "series", false) || StringUtils2.containsText(manifestType, "vod", false));
                        if (isVod) {
                            continue;
                        }
                        if (epg != null) {
                            Long link = (Long) links.get(chan.playlistId);
                            long actualLastUpdate = link != null ? link.longValue() : globalSyncTime;
                            if (now3 - actualLastUpdate >= epg.end) {
                                needsGroupRefresh = true;
                                // The scan stops at the first ended programme, so missingEpgCount
                                // then covers only the channels scanned before it.
                                break;
                            }
                        } else {
                            String epgId = chan.epgId;
                            boolean hasEpgId = epgId != null && !StringUtils2.isBlank(epgId);
                            if (!hasEpgId) {
                                String customEpgId = chan.customEpgId;
                                hasEpgId = customEpgId != null && !StringUtils2.isBlank(customEpgId);
                            }
                            if (hasEpgId) {
                                // A channel counts as missing EPG only if it has no entry but does
                                // have a non-blank EPG id or custom EPG id.
                                missingEpgCount++;
                                missingEpgDetected = true;
                            }
                        }
                    }
                    boolean epgEnded = needsGroupRefresh;
                    // The playing channel is looked up by id among the visible channels and its
                    // programme end is checked with the same offset rule.
                    if (!needsGroupRefresh && monitor.activity.streamManager.currentItem != null) {
                        long currentChannelId = monitor.activity.streamManager.currentItem.id;
                        ChannelItem channelItem = null;
                        Iterator channels = monitor.activity.visibleChannels.iterator();
                        while (channels.hasNext()) {
                            ChannelItem candidate = (ChannelItem) channels.next();
                            if (candidate.channel.id == currentChannelId) {
                                channelItem = candidate;
                                break;
                            }
                        }
                        EpgEntry currentEpg = channelItem != null ? channelItem.epgEntry : null;
                        if (channelItem != null && currentEpg != null) {
                            Long link = (Long) links.get(channelItem.channel.playlistId);
                            long actualLastUpdate = link != null ? link.longValue() : globalSyncTime;
                            if (now3 - actualLastUpdate >= currentEpg.end) {
                                epgEnded = true;
                            }
                        }
                    }
                    String group = monitor.activity.getCurrentGroup();
                    String groupUrl = group == null ? "" : group;
                    // A group change resets the recovery streak and sets previousState to -1, so
                    // the comparison below skips its first tick.
                    if (!groupUrl.equals(monitor.lastUrl)) {
                        monitor.lastUrl = groupUrl;
                        monitor.state = 0;
                        monitor.previousState = -1;
                    }
                    // Fewer channels lacking EPG than at the last recorded count means progress,
                    // so the streak is reset: previousState 5 and a count of 3 set state to 0.
                    if (monitor.previousState >= 0 && missingEpgCount < monitor.previousState) {
                        monitor.state = 0;
                    }
                    boolean tickReady = monitor.attemptCount % 6 == 0;
                    boolean giveUp = monitor.state >= monitor.maxAttempts;
                    // Missing-EPG recovery runs only on every sixth tick and only while the streak
                    // is below maxAttempts. After that it is only logged, until the group changes
                    // or the count drops.
                    boolean allowMissingRecover = missingEpgDetected && tickReady && !giveUp;
                    if (missingEpgDetected && tickReady && giveUp) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_NAV", new StringBuilder().append("Live-EPG: Stale-Recovery aufgegeben für Gruppe '").append(groupUrl).append("' (").append(missingEpgCount).append(" Sender ohne EPG, ").append(monitor.state).append(" erfolglose Versuche) — kein Reload-Flackern mehr").toString());
                        }
                    }
                    // break reload jumps past the end of this block, which also skips the
                    // previousState update at its end.
                    reload:
                    {
                        if (epgEnded || allowMissingRecover) {
                            ChannelRepository repository = monitor.repository;
                            // A reload needs the repository to be neither loading nor syncing and
                            // no interaction lock to be active.
                            if (!repository.isLoading && !repository.isSyncing && !interactionLockActive) {
                                long nowReload = System.currentTimeMillis();
                                long lastAttempt = monitor.lastAttemptTime;
                                long sinceLast = nowReload - lastAttempt;
                                // A reload within timeoutMillis of the last one is suppressed,
                                // whatever its cause: with a limit of 30,000 ms and the last
                                // reload 12,000 ms ago, nothing happens. A lastAttemptTime of 0
                                // means no reload has happened yet.
                                if (lastAttempt > 0 && sinceLast < monitor.timeoutMillis) {
                                    if (SupportLogger.isActive()) {
                                        SupportLogger.log('D', "DASH_DEBUG_NAV", new StringBuilder().append("Live-EPG: Reload unterdrückt (letzter vor ").append(sinceLast).append("ms, min=").append(monitor.timeoutMillis).append("ms, ended=").append(epgEnded).append(")").toString());
                                    }
                                    break reload;
                                }
                                monitor.lastAttemptTime = nowReload;
                                // The streak counts only reloads made for missing EPG, not reloads
                                // caused by an ended programme.
                                if (allowMissingRecover && !epgEnded) {
                                    monitor.state++;
                                }
                                monitor.previousState = missingEpgCount;
                                if (SupportLogger.isActive()) {
                                    StringBuilder append = new StringBuilder().append("Live-EPG: Reload ausgelöst (ended=").append(epgEnded).append(", missingRecover=").append(allowMissingRecover).append(", missingCount=").append(missingEpgCount).append(", recoveryStreak=").append(monitor.state).append(", drawerOpen=");
                                    SupportLogger.log('D', "DASH_DEBUG_NAV", append.append(drawerOpen).append(")").toString());
                                }
                                MainActivity.loadChannels$default(monitor.activity, 0, false, false, 7);
                                break reload;
                            }
                        }
                        // This is reached only when no reload was attempted or the repository or
                        // lock blocked it. The count is still recorded on ready ticks so the next
                        // progress check has a baseline.
                        if (missingEpgDetected && tickReady) {
                            monitor.previousState = missingEpgCount;
                        }
                    }
                    if (!scrolling) {
                        // When no list is scrolling, all visible rows are rebound with the
                        // "EPG_UPDATE" payload so each row can update only its programme data.
                        Object adapter = monitor.prefs.channelsList.getAdapter();
                        if (adapter instanceof ChannelAdapter) {
                            ((ChannelAdapter) adapter).notifyItemRangeChanged(0, monitor.activity.visibleChannels.size(), "EPG_UPDATE");
                        }
                    }
                    // Every sixth tick without an interaction lock, ChannelReorderSync is started
                    // on the IO dispatcher and is given the scrolling flag.
                    if (monitor.attemptCount % 6 == 0 && !interactionLockActive) {
                        CommonUtils.startCoroutineWithDefaults(monitor.callback, IoDispatcher.IO, (scope, cont) -> new ChannelReorderSync(monitor, scrolling).run(cont), 2);
                    }
                    // The check reposts itself every ten seconds whether or not a reload happened.
                    monitor.handler.postDelayed(this, 10000);
                    return;
                }
                case 18:
                    ((ViewGroup) this.target).setNestedScrollingEnabled(true);
                    return;
                case 19:
                    ((PaneManager) this.target).views.upcomingEpgContainer.animate().alpha(1.0f).setDuration(80).start();
                    return;
                case 21:
                    ((SearchResultViewHolder) this.target).titleView.setSelected(true);
                    ((SearchResultViewHolder) this.target).subtitleView.setSelected(true);
                    return;
                case 24:
                    updateStatsOverlay();
                    return;
                case 26: {
                    TimeshiftController controller = (TimeshiftController) this.target;
                    Player player1 = controller.playerHolder.activity.getPlayer();
                    if (player1 != null) {
                        PlayerOverlayBinding binding2;
                        View container;
                        boolean playWhenReady;
                        long currentOffset;
                        long duration;
                        long currentPosition;
                        // The player state is read once, so the logic below works on a single
                        // consistent snapshot.
                        playWhenReady = player1.getPlayWhenReady();
                        currentOffset = player1.getCurrentLiveOffset();
                        duration = player1.getDuration();
                        currentPosition = player1.getCurrentPosition();
                        // sourceHolder receives whether playback is paused and the current
                        // position.
                        controller.sourceHolder.invoke(Boolean.valueOf(!playWhenReady), Long.valueOf(currentPosition));
                        // A pause starts timeshift and resets the mode tick count. The 1,024 MB
                        // cache limit is logged only when timeshiftLimitSet was not already TRUE.
                        if (!playWhenReady) {
                            controller.timeshiftActive = true;
                            controller.mode = 0;
                            if (!StringUtils.safeEquals(controller.timeshiftLimitSet, Boolean.TRUE)) {
                                if (SupportLogger.isActive()) {
                                    SupportLogger.log('D', "DASH_DEBUG_TIMESHIFT", LogFormatter.concatWithLong(1073741824L / 1024L / 1024L, "TimeshiftCache: Limit dynamisch angepasst auf ", " MB"));
                                }
                                controller.timeshiftLimitSet = Boolean.TRUE;
                            }
                        }
                        // -9223372036854775807 is media3's C.TIME_UNSET. If the live offset is
                        // unknown or over 2 s, timeshift ends only when the duration is known and
                        // within 2 s of the position: duration 60,000 and position 58,500 end it.
                        // An offset of 2 s or less, for example 1,500, always ends it and logs 250
                        // MB once.
                        if (currentOffset == -9223372036854775807L || currentOffset > 2000) {
                            if (duration != -9223372036854775807L && duration > 0 && duration - currentPosition <= 2000) {
                                controller.timeshiftActive = false;
                                if (!StringUtils.safeEquals(controller.timeshiftLimitSet, Boolean.FALSE)) {
                                    if (SupportLogger.isActive()) {
                                        SupportLogger.log('D', "DASH_DEBUG_TIMESHIFT", LogFormatter.concatWithLong(262144000L / 1024L / 1024L, "TimeshiftCache: Limit dynamisch angepasst auf ", " MB"));
                                    }
                                    controller.timeshiftLimitSet = Boolean.FALSE;
                                }
                            }
                        } else {
                            controller.timeshiftActive = false;
                            if (!StringUtils.safeEquals(controller.timeshiftLimitSet, Boolean.FALSE)) {
                                if (SupportLogger.isActive()) {
                                    SupportLogger.log('D', "DASH_DEBUG_TIMESHIFT", LogFormatter.concatWithLong(262144000L / 1024L / 1024L, "TimeshiftCache: Limit dynamisch angepasst auf ", " MB"));
                                }
                                controller.timeshiftLimitSet = Boolean.FALSE;
                            }
                        }
                        binding2 = controller.binding;
                        // Visibility 0 and 8 are VISIBLE and GONE. While paused, the pause overlay
                        // and the timeshift bar are both shown fully opaque.
                        if (!playWhenReady) {
                            binding2.pauseOverlay.setVisibility(0);
                            container = binding2.timeshiftContainer;
                            container.setVisibility(0);
                            container.setAlpha(1.0f);
                        } else {
                            binding2.pauseOverlay.setVisibility(8);
                            container = binding2.timeshiftContainer;
                            if (controller.timeshiftActive) {
                                container.setVisibility(0);
                                // mode counts playing ticks from 0 after a pause, so ticks 1 to 4
                                // keep the bar visible, ticks 5 to 299 fade it out, and 300 to 304
                                // show it again. Focus on the bar keeps it visible.
                                if (++controller.mode % 300 < 5 || container.hasFocus()) {
                                    container.animate().alpha(1.0f).setDuration(300).start();
                                } else {
                                    container.animate().alpha(0.0f).setDuration(500).start();
                                }
                            } else {
                                container.setVisibility(8);
                                // If the hidden bar held focus, focus moves to the secure player
                                // view if it is visible, otherwise to the standard one.
                                if (container.hasFocus()) {
                                    View targetView = binding2.playerViewSecure;
                                    if (targetView.getVisibility() != 0) {
                                        targetView = binding2.playerViewStandard;
                                    }
                                    targetView.requestFocus();
                                }
                            }
                        }
                    }
                    // The poll reposts every second even when there is no player, so it picks up
                    // playback once it starts.
                    controller.mainHandler.postDelayed(this, 1000);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows the given throwable unchanged without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as it is, even a checked
        // one.
        throw (T) thrown;
    }
}
