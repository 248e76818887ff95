/*
 * Handles clicks on the playback overlay's buttons: the action code chosen at construction decides
 * which of eleven branches runs when a button is tapped. Every branch works through the shared
 * PlayerScreenBinder, reaching its activity, player, overlay binding, dialogs, callbacks and main
 * handler. Some branches act at once, such as going back to live, toggling the channel preview,
 * cycling the video resize mode or showing the stream-health pane. Others build a dialog on the
 * spot: a two-option choice and an audio-sync panel whose controls share one offset value. Most
 * branches end by refreshing the overlay controller so it reflects the new state.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.Collection;

// Each instance handles one overlay button, selected by action.
public final class PlaybackMenuClickListener implements View.OnClickListener {
    /**
     * Branch selector read by onClick: 0 to 9 pick a specific button, and any other value takes
     * the default branch.
     */
    public final int action;
    /**
     * Shared screen state that every branch reads and changes; the listener keeps no state of its
     * own beyond this and the action code.
     */
    public final PlayerScreenBinder host;

    public PlaybackMenuClickListener(PlayerScreenBinder host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Local alias so every branch reaches the same host without rereading the field.
        PlayerScreenBinder playerScreenBinder = this.host;
        switch (this.action) {
            case 0:
                // The first tap reveals the back-to-live prompt and fades in the
                // timeshift bar. A second tap while the prompt is showing goes back to live and
                // hides the whole overlay.
                if (playerScreenBinder.binding.backToLiveText.getVisibility() == View.GONE) {
                    PlayerOverlayBinding overlayBinding = playerScreenBinder.binding;
                    overlayBinding.backToLiveText.setVisibility(View.VISIBLE);
                    View timeshiftContainer = overlayBinding.timeshiftContainer;
                    // Fades the timeshift bar to full opacity over 150 ms; the prompt itself
                    // appears at once.
                    timeshiftContainer.animate().alpha(1.0f).setDuration(150L).start();
                    // The bar gets the current theme's overlay background, so it matches the theme
                    // active at tap time.
                    timeshiftContainer.setBackground(ThemeManager.themeLock.getInstance(playerScreenBinder.activity).getOverlayBackground(playerScreenBinder.activity));
                    // Queues DispatchRunnable2 with code 1 on the main handler to run 4000 ms
                    // later; the return that follows keeps this first tap from also going back to
                    // live.
                    playerScreenBinder.mainHandler.postDelayed(new DispatchRunnable2(playerScreenBinder, 1), 4000L);
                    return;
                }
                // Playback is restarted before the overlay is hidden, so the prompt and bar
                // disappear only after the live jump has been requested.
                playerScreenBinder.timeshift.restartPlayback();
                playerScreenBinder.overlayController.hideOverlay();
                return;
            case 1:
                // The overlay is dismissed first so the options dialog is not drawn over it.
                playerScreenBinder.overlayController.dismiss();
                // The current channel comes from the EPG callback and may be null; it is passed
                // unchecked into both actions.
                Channel channel = (Channel) playerScreenBinder.epgCallback.invoke();
                ExoPlayer player = playerScreenBinder.activity.getPlayer();
                // Snapshot taken at tap time: a null player counts as not playing, so both actions
                // later see false rather than failing.
                boolean playWhenReady = player != null && player.getPlayWhenReady();
                MultiViewManager multiViewManager = playerScreenBinder.multiView;
                Handler mainHandler = multiViewManager.mainHandler;
                Context mainContext = multiViewManager.context;
                DialogViewHelper dialogHelper = new DialogViewHelper(mainContext, mainHandler);
                // Both actions capture the same channel, player and playWhenReady snapshot and
                // differ only in the selector, 0 or 1.
                PlayerStateAction firstAction = new PlayerStateAction(multiViewManager, channel, player, playWhenReady, 0);
                PlayerStateAction secondAction = new PlayerStateAction(multiViewManager, channel, player, playWhenReady, 1);
                ThemeManager theme = ThemeManager.themeLock.getInstance(mainContext);
                Dialog optionsDialog = TextAndLayoutHelper.createDialog(mainContext, 1);
                LinearLayout optionsLayout = TextAndLayoutHelper.createLayout(mainContext, 0, 17);
                TextAndLayoutHelper.setPaddingWithDimension(optionsLayout, R.dimen.padding_xl, TextAndLayoutHelper.layoutDimension(optionsLayout, R.dimen.padding_xl),
                        TextAndLayoutHelper.layoutDimension(optionsLayout, R.dimen.padding_xl), TextAndLayoutHelper.layoutDimension(optionsLayout, R.dimen.padding_xl));
                optionsLayout.setBackgroundResource(R.drawable.rounded_overlay_bg);
                // The first option is built with false and the second with true; each click
                // listener holds the dialog plus its action, tagged 11 or 12.
                View firstOption = DialogViewHelper.createLayoutOption(dialogHelper, theme, false, new DialogClickListener(optionsDialog, firstAction, 11));
                LinearLayout secondOption = DialogViewHelper.createLayoutOption(dialogHelper, theme, true, new DialogClickListener(optionsDialog, secondAction, 12));
                optionsLayout.addView(firstOption);
                optionsLayout.addView(secondOption);
                optionsDialog.setContentView(optionsLayout);
                // The dialog is sized to 0.55 of the screen, with 800 as its other bound.
                DialogViewHelper.sizeDialog(optionsDialog, 0.55, 800, false);
                optionsDialog.setOnCancelListener(new DialogCancelHandler());
                DialogUtils.show(optionsDialog);
                // Focus is requested only after the dialog is shown, so the first option holds the
                // initial focus for key navigation.
                firstOption.requestFocus();
                return;
            case 2:
                PreviewPlayerController channelPreviewManager = playerScreenBinder.activity.channelPreviewManager;
                // Without a preview manager nothing is toggled, but the overlay is still refreshed
                // below.
                if (channelPreviewManager != null) {
                    boolean enabled = !channelPreviewManager.previewEnabled;
                    channelPreviewManager.previewEnabled = enabled;
                    AppSettings appSettings = channelPreviewManager.settings;
                    // The new state is saved under the user-toggle key with apply(), which writes
                    // asynchronously, so the in-memory flag is the one read right away.
                    appSettings.prefs.edit().putBoolean(appSettings.keyChannelPreviewUserToggle, enabled).apply();
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_PREVIEW", "[setUserEnabled] enabled=" + enabled);
                    }
                    // Only turning the preview off hides it immediately; turning it on leaves
                    // showing it to later preview logic.
                    if (!enabled) {
                        channelPreviewManager.hide(false);
                    }
                    // Text colour is updated so the button reflects the new on/off state.
                    playerScreenBinder.updateTextColor();
                }
                playerScreenBinder.overlayController.refresh();
                return;
            case 3:
                PlayerAnalyticsBinder playerAnalyticsBinder = playerScreenBinder.analyticsBinder;
                PlayerOverlayBinding analyticsBinding = playerAnalyticsBinder.binding;
                // A visible stream-health pane is detached and a hidden one is shown.
                if (analyticsBinding.paneStreamHealth.getVisibility() == View.VISIBLE) {
                    playerAnalyticsBinder.detach();
                } else {
                    analyticsBinding.paneStreamHealth.setVisibility(View.VISIBLE);
                    playerAnalyticsBinder.attached = true;
                    // Tracking fields are reset before attaching, so stale values from an earlier
                    // session never feed the first sample; pendingEventMs starts at -1 while the
                    // other counters start at zero.
                    playerAnalyticsBinder.startTimeMs = 0L;
                    playerAnalyticsBinder.lastPositionMs = SystemClock.elapsedRealtime();
                    playerAnalyticsBinder.bufferedMs = PlayerAnalyticsBinder.idCounter.get();
                    playerAnalyticsBinder.playbackRate = 0.0d;
                    playerAnalyticsBinder.retryCount = 0;
                    playerAnalyticsBinder.pendingEventMs = -1L;
                    playerAnalyticsBinder.lastEventMs = 0L;
                    playerAnalyticsBinder.volume = 0.0f;
                    // Analytics are attached first, then the retry runnable is posted to run on
                    // the handler's next turn.
                    playerAnalyticsBinder.attachAnalytics();
                    playerAnalyticsBinder.handler.post(playerAnalyticsBinder.retryRunnable);
                }
                playerScreenBinder.overlayController.refresh();
                return;
            case 4:
                MainActivity mainActivity = playerScreenBinder.activity;
                Channel currentChannel = (Channel) playerScreenBinder.epgCallback.invoke();
                // With no current channel nothing happens, and the overlay is not refreshed
                // either.
                if (currentChannel != null) {
                    ExoPlayer activePlayer = mainActivity.getPlayer();
                    // Dynamic implies live here. liveOrDynamic is true for any live or dynamic item.
                    boolean dynamic = activePlayer != null && activePlayer.isCurrentMediaItemDynamic();
                    boolean liveOrDynamic = dynamic || (activePlayer != null && activePlayer.isCurrentMediaItemLive());
                    String vodPrefix;
                    String seriesPrefix;
                    String formatLabel;
                    // A failed string lookup falls back to an empty prefix, and an empty prefix
                    // disables that group check because of its length test below.
                    try {
                        vodPrefix = mainActivity.getString(R.string.vod_category_prefix);
                    } catch (Exception unused) {
                        vodPrefix = "";
                    }
                    try {
                        seriesPrefix = mainActivity.getString(R.string.series_category_prefix);
                    } catch (Exception unused2) {
                        seriesPrefix = "";
                    }
                    String group = currentChannel.group;
                    // The stream counts as live only when all of these hold: the group has neither
                    // category prefix, the manifest type is not a file or VOD/series type, and the
                    // URL has no series marker. In addition, the player must be absent, live or
                    // dynamic, or have an unknown (C.TIME_UNSET) or non-positive duration. Live
                    // streams switch to player mode 2. Everything else cycles the aspect format
                    // below.
                    if ((vodPrefix.length() <= 0 || !kotlin.text.StringsKt.startsWith(group, vodPrefix, false)) && ((seriesPrefix.length() <= 0 || !kotlin.text.StringsKt.startsWith(group, seriesPrefix, false)) && !ListUtils.listOf(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker"}).contains(currentChannel.manifestType) && !StringUtils2.contains(currentChannel.url, "/series/", false) && !StringUtils2.contains(currentChannel.url, "stalker_series_ep", false) && (activePlayer == null || liveOrDynamic || activePlayer.getDuration() <= 0 || activePlayer.getDuration() == C.TIME_UNSET))) {
                        playerScreenBinder.dialogs.showTrackSelectionDialog(2, mainActivity.getPlayer());
                        playerScreenBinder.overlayController.refresh();
                        return;
                    }
                    PlayerView activePlayerView = mainActivity.getActivePlayerView();
                    int resizeMode = activePlayerView.getResizeMode();
                    int newMode;
                    // Resize modes use media3's AspectRatioFrameLayout values and cycle FIT (0) to
                    // FIXED_WIDTH (1) to FILL (3) to ZOOM (4) and back to FIT; FIXED_HEIGHT (2) or
                    // any other value restarts at FIT.
                    if (resizeMode == 0) {
                        newMode = 1;
                    } else if (resizeMode == 1) {
                        newMode = 3;
                    } else if (resizeMode == 3) {
                        newMode = 4;
                    } else {
                        newMode = 0;
                    }
                    activePlayerView.setResizeMode(newMode);
                    // The same scale goes to both the standard and the secure player views, so
                    // whichever one is active matches; FIXED_WIDTH stretches only vertically by
                    // 1.33, ZOOM enlarges both axes by 1.33, and FIT and FILL reset to 1.0.
                    if (newMode == 0) {
                        mainActivity.binding.playerViewStandard.setScaleX(1.0f);
                        mainActivity.binding.playerViewStandard.setScaleY(1.0f);
                        mainActivity.binding.playerViewSecure.setScaleX(1.0f);
                        mainActivity.binding.playerViewSecure.setScaleY(1.0f);
                    } else if (newMode == 1) {
                        mainActivity.binding.playerViewStandard.setScaleX(1.0f);
                        mainActivity.binding.playerViewStandard.setScaleY(1.33f);
                        mainActivity.binding.playerViewSecure.setScaleX(1.0f);
                        mainActivity.binding.playerViewSecure.setScaleY(1.33f);
                    } else if (newMode == 3) {
                        mainActivity.binding.playerViewStandard.setScaleX(1.0f);
                        mainActivity.binding.playerViewStandard.setScaleY(1.0f);
                        mainActivity.binding.playerViewSecure.setScaleX(1.0f);
                        mainActivity.binding.playerViewSecure.setScaleY(1.0f);
                    } else if (newMode == 4) {
                        mainActivity.binding.playerViewStandard.setScaleX(1.33f);
                        mainActivity.binding.playerViewStandard.setScaleY(1.33f);
                        mainActivity.binding.playerViewSecure.setScaleX(1.33f);
                        mainActivity.binding.playerViewSecure.setScaleY(1.33f);
                    }
                    // Layout is requested on both views so the new resize mode and scale take
                    // effect at once.
                    mainActivity.binding.playerViewStandard.requestLayout();
                    mainActivity.binding.playerViewSecure.requestLayout();
                    // FILL and ZOOM crop to fill; the other modes fit.
                    if (newMode == 3 || newMode == 4) {
                        if (activePlayer != null) {
                            activePlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                        }
                    } else if (activePlayer != null) {
                        activePlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    }
                    // The toast label follows the new mode: FIT shows "original", FIXED_WIDTH "fit
                    // width", FILL "fill" and ZOOM "zoom".
                    if (newMode != 0) {
                        formatLabel = newMode != 1 ? newMode != 3 ? newMode != 4 ? mainActivity.getString(R.string.format_auto) : mainActivity.getString(R.string.format_zoom) : mainActivity.getString(R.string.format_fill) : mainActivity.getString(R.string.format_fit_width);
                    } else {
                        formatLabel = mainActivity.getString(R.string.format_original);
                    }
                    // The label is formatted into the toast template, and the overlay is then
                    // refreshed.
                    ToastUtils.show(mainActivity, mainActivity.getString(R.string.format_toast, formatLabel));
                    playerScreenBinder.overlayController.refresh();
                    return;
                }
                return;
            case 5:
                ExoPlayer subtitlePlayer = playerScreenBinder.activity.getPlayer();
                if (subtitlePlayer != null) {
                    com.google.common.collect.ImmutableList<Tracks.Group> groups = subtitlePlayer.getCurrentTracks().getGroups();
                    searchTracks:
                    {
                        // An empty track list skips the scan and goes straight to the "not
                        // available" toast.
                        if (groups == null || !groups.isEmpty()) {
                            for (Tracks.Group trackGroup : groups) {
                                // Only text groups with at least one track are scanned.
                                if (trackGroup.getType() == C.TRACK_TYPE_TEXT && trackGroup.length > 0) {
                                    // Track indices run from 0 up to, but not including, the group
                                    // length.
                                    kotlin.ranges.IntRange intRange = kotlin.ranges.RangesKt.until(0, trackGroup.length);
                                    if (intRange.isEmpty()) {
                                        continue;
                                    }
                                    kotlin.collections.IntIterator trackIndices = intRange.iterator();
                                    while (trackIndices.hasNext()) {
                                        String mimeType = trackGroup.getTrackFormat(trackIndices.nextInt()).sampleMimeType;
                                        // A missing MIME type becomes an empty string so the
                                        // substring checks never see null.
                                        if (mimeType == null) {
                                            mimeType = "";
                                        }
                                        // The first track whose MIME type contains a known
                                        // subtitle marker (media3 reports text it parses during
                                        // extraction as application/x-media3-cues) switches to
                                        // player mode 3. Breaking out
                                        // of searchTracks then skips the "not available" message.
                                        if (StringUtils2.contains(mimeType, "vtt", false) || StringUtils2.contains(mimeType, "ttml", false) || StringUtils2.contains(mimeType, "subrip", false) || StringUtils2.contains(mimeType, "ssa", false) || StringUtils2.contains(mimeType, "cea608", false) || StringUtils2.contains(mimeType, "cea-608", false) || StringUtils2.contains(mimeType, "cea708", false) || StringUtils2.contains(mimeType, "cea-708", false) || StringUtils2.contains(mimeType, "application/x-subtitle", false) || StringUtils2.contains(mimeType, "media3-cues", false)) {
                                            playerScreenBinder.dialogs.showTrackSelectionDialog(3, subtitlePlayer);
                                            break searchTracks;
                                        }
                                    }
                                }
                            }
                        }
                        // Reached only when the scan finds no matching track; a match breaks past
                        // this toast.
                        Context context = playerScreenBinder.activity;
                        ToastUtils.show(context, context.getString(R.string.subtitle_not_available));
                    }
                    // The refresh runs whether the dialog or the toast was shown; with a null
                    // player neither happens.
                    playerScreenBinder.overlayController.refresh();
                }
                return;
            case 6:
                // Opens track dialog mode 1 directly with no overlay refresh; the player may be
                // null here.
                playerScreenBinder.dialogs.showTrackSelectionDialog(1, playerScreenBinder.activity.getPlayer());
                return;
            case 7:
                // Audio sync dialog: offset label, -/+ 50 ms buttons, reset and persist toggle.
                Channel syncChannel = (Channel) playerScreenBinder.epgCallback.invoke();
                // Without a current channel no dialog is built.
                if (syncChannel != null) {
                    AudioSyncStore audioSyncStore = playerScreenBinder.activity.syncOffsetStore;
                    // Action handler 1 is handed to the step buttons, the reset control and the
                    // key listener.
                    SettingsActionHandler settingsActionHandler = new SettingsActionHandler(playerScreenBinder, 1);
                    DialogViewHelper syncHelper = new DialogViewHelper(playerScreenBinder.activity, playerScreenBinder.mainHandler);
                    ThemeProvider themeLock = ThemeManager.themeLock;
                    Context syncContext = syncHelper.context;
                    ThemeManager syncTheme = themeLock.getInstance(syncContext);
                    // Offset and persist flag are boxed in Ref objects so the step buttons, reset
                    // control, key listener and persist toggle all read and write the same values.
                    kotlin.jvm.internal.Ref.LongRef offset = new kotlin.jvm.internal.Ref.LongRef();
                    long channelId = syncChannel.id;
                    // Both values start from what the store holds for this channel id.
                    offset.element = audioSyncStore.getOffset(channelId);
                    kotlin.jvm.internal.Ref.BooleanRef persist = new kotlin.jvm.internal.Ref.BooleanRef();
                    persist.element = audioSyncStore.isPersistent(channelId);
                    Dialog syncDialog = TextAndLayoutHelper.createDialog(syncContext, 1);
                    // The vertical layout stacks title, offset, hint, button row, reset, divider
                    // and persist toggle in that order; gravity 17 centres them.
                    LinearLayout syncLayout = TextAndLayoutHelper.createLayout(syncContext, 1, 17);
                    TextAndLayoutHelper.setPaddingWithDimension(syncLayout, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(syncLayout, R.dimen.padding_xl),
                            TextAndLayoutHelper.layoutDimension(syncLayout, R.dimen.padding_m), TextAndLayoutHelper.layoutDimension(syncLayout, R.dimen.padding_xl));
                    syncLayout.setBackgroundResource(R.drawable.rounded_overlay_bg);
                    TextView titleView = new TextView(syncContext);
                    TextAndLayoutHelper.styleTextSize(titleView, TextAndLayoutHelper.applyTextResource(syncTheme, titleView, R.string.audio_sync_title).textPrimary, R.dimen.text_title_s, 0);
                    Typeface typeface = Typeface.DEFAULT_BOLD;
                    titleView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(titleView, typeface, 17, R.dimen.padding_l));
                    TextView offsetView = TextAndLayoutHelper.addViewAndCreate(syncLayout, titleView, syncContext);
                    // Unit 0 is pixels, so the dimension resource is applied unscaled; the offset
                    // is drawn in the theme accent colour.
                    offsetView.setTextSize(0, offsetView.getContext().getResources().getDimension(R.dimen.text_display_s));
                    offsetView.setTypeface(typeface);
                    offsetView.setTextColor(syncTheme.getCurrentTheme().accent);
                    offsetView.setGravity(17);
                    TextAndLayoutHelper.setPaddingWithDimension(offsetView, R.dimen.padding_xs, 0,
                            offsetView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xs), 0);
                    // Fills the offset label from the current offset before the dialog is shown.
                    DialogViewHelper.updateOffsetText(offset, offsetView, syncTheme, syncHelper);
                    TextView hintView = TextAndLayoutHelper.addViewAndCreate(syncLayout, offsetView, syncContext);
                    TextAndLayoutHelper.setPaddingWithDimension(hintView, R.dimen.padding_m, 0,
                            TextAndLayoutHelper.styleText(hintView, TextAndLayoutHelper.applyTextResource(syncTheme, hintView, R.string.audio_sync_hint).textSecondary, R.dimen.text_s, 0, 17)
                            .getDimensionPixelSize(R.dimen.padding_xs), 0);
                    syncLayout.addView(hintView);
                    LinearLayout buttonRow = new LinearLayout(syncContext);
                    // Orientation 0 lays the buttons out horizontally.
                    buttonRow.setOrientation(0);
                    buttonRow.setGravity(17);
                    TextAndLayoutHelper.setPaddingWithDimension(buttonRow, R.dimen.padding_m, 0, TextAndLayoutHelper.layoutDimension(buttonRow, R.dimen.padding_xs), 0);
                    // The buttons step the shared offset by -50 ms and +50 ms; each holds the
                    // store, channel id and offset label so it can save and redraw.
                    View minusButton = OffsetStepClickListener.createOffsetButton(syncHelper, syncTheme, offset, audioSyncStore, channelId, settingsActionHandler, offsetView, "\u2212  50ms", -50L);
                    TextView plusButton = OffsetStepClickListener.createOffsetButton(syncHelper, syncTheme, offset, audioSyncStore, channelId, settingsActionHandler, offsetView, "+  50ms", 50L);
                    buttonRow.addView(minusButton);
                    View spacer = new View(syncContext);
                    // The spacer is padding_m wide and 1 px tall, only separating the two buttons.
                    spacer.setLayoutParams(new LinearLayout.LayoutParams(spacer.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.padding_m), 1));
                    buttonRow.addView(spacer);
                    buttonRow.addView(plusButton);
                    syncLayout.addView(buttonRow);
                    TextView resetView = new TextView(syncContext);
                    resetView.setText(resetView.getContext().getString(R.string.audio_sync_reset));
                    resetView.setTextSize(0, resetView.getContext().getResources().getDimension(R.dimen.text_body));
                    resetView.setTextColor(syncTheme.getCurrentTheme().textSecondary);
                    resetView.setGravity(17);
                    TextAndLayoutHelper.setPaddingWithDimension(resetView, R.dimen.padding_xs,
                            resetView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l),
                            TextAndLayoutHelper.viewDimension(resetView, R.dimen.padding_xs), TextAndLayoutHelper.viewDimension(resetView, R.dimen.padding_l));
                    resetView.setBackground(EpgLoader.configureFocusable(resetView, true, true, themeLock).getSelectorDrawable(resetView.getContext()));
                    // Reset gets the same shared offset, store, handler and label as the step
                    // buttons so its change shows on the same text.
                    resetView.setOnClickListener(new AudioSyncResetClickListener(offset, audioSyncStore, channelId, settingsActionHandler, offsetView, syncTheme, syncHelper));
                    syncLayout.addView(resetView);
                    View divider = new View(syncContext);
                    // Width -1 is MATCH_PARENT, so the 1 px divider spans the dialog, with
                    // padding_m margins above and below.
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, 1);
                    params.setMargins(0, divider.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m),
                            0, divider.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m));
                    divider.setLayoutParams(params);
                    divider.setBackgroundColor(syncTheme.getCurrentTheme().divider);
                    syncLayout.addView(divider);
                    TextView persistView = new TextView(syncContext);
                    persistView.setTextSize(0, persistView.getContext().getResources().getDimension(R.dimen.text_body));
                    persistView.setGravity(17);
                    TextAndLayoutHelper.setPaddingWithDimension(persistView, R.dimen.padding_xs,
                            persistView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l),
                            TextAndLayoutHelper.viewDimension(persistView, R.dimen.padding_xs), TextAndLayoutHelper.viewDimension(persistView, R.dimen.padding_l));
                    persistView.setFocusable(true);
                    persistView.setClickable(true);
                    // Text and colour follow the persist flag: the warning colour when on, the
                    // theme's secondary text colour when off.
                    persistView.setText(persist.element ? persistView.getContext().getString(R.string.audio_sync_persist_on)
                            : persistView.getContext().getString(R.string.audio_sync_persist_off));
                    persistView.setTextColor(persist.element ? persistView.getContext().getColor(R.color.color_warning) : syncTheme.getCurrentTheme().textSecondary);
                    persistView.setBackground(themeLock.getInstance(persistView.getContext()).getSelectorDrawable(persistView.getContext()));
                    // The toggle flips the same boxed flag and updates this view itself.
                    persistView.setOnClickListener(new PersistToggleClickListener(persist, audioSyncStore, channelId, persistView, syncTheme));
                    syncLayout.addView(persistView);
                    syncDialog.setContentView(syncLayout);
                    DismissRunnable dismissAction = new DismissRunnable(syncDialog, 0);
                    Debouncer idleTimer = new Debouncer(syncHelper.handler, dismissAction);
                    AppSettings syncSettings = syncHelper.settingsStore;
                    String keyDialogTimeout = syncSettings.keyTimeoutAudioSync;
                    // The idle timeout comes from the audio-sync setting, default 8, passed
                    // through the master-timeout adjustment.
                    int timeout = syncSettings.applyMasterTimeout(syncSettings.prefs.getInt(keyDialogTimeout, 8));
                    // Show and dismiss listeners start and stop the idle timer, whose action wraps
                    // this dialog; the key listener also gets the timer and timeout so key presses
                    // can use them while adjusting the offset.
                    syncDialog.setOnShowListener(new ShowTimerListener(timeout, 0, idleTimer, syncHelper));
                    syncDialog.setOnDismissListener(new DismissTimerListener(syncHelper, idleTimer, 0));
                    syncDialog.setOnKeyListener(new SeekKeyListener(syncHelper, idleTimer, timeout, offset, audioSyncStore, channelId, settingsActionHandler, offsetView, syncTheme));
                    // Sized at 0.35 of the screen with a bound of 500, smaller than the options
                    // dialog.
                    DialogViewHelper.sizeDialog(syncDialog, 0.35, 500, false);
                    DialogUtils.show(syncDialog);
                    // The minus button takes initial focus once the dialog is visible.
                    minusButton.requestFocus();
                }
                return;
            case 8:
                long now = System.currentTimeMillis();
                // Delay is lastKeyTime minus the current wall-clock time, floored at zero; for
                // example, 90,000 ms ahead gives 90,000, while a time in the past gives 0.
                long delayMs = MathUtils2.coerceAtLeast(playerScreenBinder.activity.lastKeyTime - now, 0L);
                playerScreenBinder.dialogs.showSleepTimerDialog(new SettingsActionHandler(playerScreenBinder, 2), delayMs);
                return;
            case 9:
                // Runs only with a current channel; otherwise the tap does nothing.
                if (playerScreenBinder.epgCallback.invoke() != null) {
                    playerScreenBinder.senaryCallback.invoke();
                    // The hide timer is reset so the overlay stays up after the action.
                    playerScreenBinder.resetHideTimer();
                    return;
                }
                return;
            default:
                // This callback runs on every default-branch tap, before the channel check.
                playerScreenBinder.quinaryCallback.invoke();
                if (playerScreenBinder.epgCallback.invoke() != null) {
                    PlayerOverlayBinding playerOverlayBinding = playerScreenBinder.binding;
                    // An open drawer takes priority: pane 1 is shown and nothing else runs.
                    if (playerOverlayBinding.drawerLayout.isOpen()) {
                        PaneManager paneManager = playerScreenBinder.activity.paneController;
                        paneManager.showPane(1, false);
                        return;
                    }
                    boolean quickActionsVisible = playerOverlayBinding.quickActionsOverlay.getVisibility() == View.VISIBLE;
                    boolean epgShown = playerOverlayBinding.fullEpgScroll.getVisibility() == View.VISIBLE || playerOverlayBinding.epgDetailContainer.getVisibility() == View.VISIBLE;
                    EpgOverlayController epgOverlayController = playerScreenBinder.overlayController;
                    boolean isVisible = epgOverlayController.isVisible();
                    // With nothing on screen, meaning no quick actions, no EPG list or detail and
                    // no overlay, the quaternary callback runs; otherwise everything is dismissed
                    // and focus returns to the player view.
                    if (!quickActionsVisible && !epgShown && !isVisible) {
                        playerScreenBinder.quaternaryCallback.invoke();
                        return;
                    } else {
                        epgOverlayController.dismiss();
                        playerScreenBinder.activity.getActivePlayerView().requestFocus();
                    }
                }
                return;
        }
    }
}
