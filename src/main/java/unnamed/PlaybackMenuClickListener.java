package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.Collection;
import java.util.Iterator;

// Each instance handles one overlay button, selected by action.
public final class PlaybackMenuClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerScreenBinder host;

    public PlaybackMenuClickListener(PlayerScreenBinder playerScreenBinder, int i) {
        this.action = i;
        this.host = playerScreenBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        PlayerScreenBinder playerScreenBinder = this.host;
        switch (this.action) {
            case 0:
                // 8 is View.GONE. The first tap reveals the back-to-live prompt and fades in the
                // timeshift bar. A second tap while the prompt is showing goes back to live and
                // hides the whole overlay.
                if (playerScreenBinder.binding.backToLiveText.getVisibility() == 8) {
                    PlayerOverlayBinding overlayBinding = playerScreenBinder.binding;
                    overlayBinding.backToLiveText.setVisibility(0);
                    View timeshiftContainer = overlayBinding.timeshiftContainer;
                    timeshiftContainer.animate().alpha(1.0f).setDuration(150L).start();
                    timeshiftContainer.setBackground(ThemeManager.themeLock.getInstance(playerScreenBinder.activity).getOverlayBackground(playerScreenBinder.activity));
                    // Posted 4000 ms later on the host handler. Removing this would leave the
                    // prompt on screen until something else hides it.
                    playerScreenBinder.mainHandler.postDelayed(new DispatchRunnable2(playerScreenBinder, 1), 4000L);
                    return;
                }
                playerScreenBinder.timeshift.restartPlayback();
                playerScreenBinder.overlayController.hideOverlay();
                return;
            case 1:
                // The overlay is dismissed before the layout dialog opens, so the two never share
                // the screen.
                playerScreenBinder.overlayController.dismiss();
                // The channel may be null here. It is passed on to both layout actions unchecked.
                Channel channel = (Channel) playerScreenBinder.epgCallback.invoke();
                ExoPlayer player = playerScreenBinder.activity.getPlayer();
                boolean z = player != null && player.getPlayWhenReady();
                MultiViewManager multiViewManager = playerScreenBinder.multiView;
                Handler mainHandler = multiViewManager.mainHandler;
                Context mainContext = multiViewManager.context;
                LayoutInflater from = LayoutInflater.from(mainContext);
                DialogViewHelper dialogHelper = new DialogViewHelper(mainContext, mainHandler);
                kotlinx.coroutines.MainCoroutineDispatcher uiDispatcher = kotlinx.coroutines.Dispatchers.getMain();
                kotlinx.coroutines.CoroutineDispatcher backgroundDispatcher = kotlinx.coroutines.Dispatchers.getIO();
                kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
                kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(backgroundDispatcher.plus(job));
                kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(backgroundDispatcher.plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null)));
                kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(backgroundDispatcher.plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null)));
                PlayerStateAction firstAction = new PlayerStateAction(multiViewManager, channel, player, z, 0);
                PlayerStateAction secondAction = new PlayerStateAction(multiViewManager, channel, player, z, 1);
                new SimpleAction(8);
                ThemeManager theme = ThemeManager.themeLock.getInstance(mainContext);
                Dialog optionsDialog = TextAndLayoutHelper.createDialog(mainContext, 1);
                LinearLayout optionsLayout = TextAndLayoutHelper.createLayout(mainContext, 0, 17);
                TextAndLayoutHelper.setPaddingWithDimension(optionsLayout, R.dimen.padding_xl, TextAndLayoutHelper.layoutDimension(optionsLayout, R.dimen.padding_xl),
                        TextAndLayoutHelper.layoutDimension(optionsLayout, R.dimen.padding_xl), TextAndLayoutHelper.layoutDimension(optionsLayout, R.dimen.padding_xl));
                optionsLayout.setBackgroundResource(R.drawable.rounded_overlay_bg);
                // Both option rows share one dialog, so picking either one goes through that
                // dialog and its action.
                View firstOption = DialogViewHelper.createLayoutOption(dialogHelper, theme, false, new DialogClickListener(optionsDialog, firstAction, 11));
                LinearLayout secondOption = DialogViewHelper.createLayoutOption(dialogHelper, theme, true, new DialogClickListener(optionsDialog, secondAction, 12));
                optionsLayout.addView(firstOption);
                optionsLayout.addView(secondOption);
                optionsDialog.setContentView(optionsLayout);
                DialogViewHelper.sizeDialog(optionsDialog, 0.55, 800, false);
                optionsDialog.setOnCancelListener(new DialogCancelHandler());
                DialogUtils.show(optionsDialog);
                // Focus goes to the first option after show(), so a D-pad starts on the left
                // choice.
                firstOption.requestFocus();
                return;
            case 2:
                PreviewPlayerController channelPreviewManager = playerScreenBinder.activity.channelPreviewManager;
                if (channelPreviewManager != null) {
                    // Flips the preview flag and stores it under the user-toggle key. apply()
                    // writes asynchronously, so the in-memory flag is the one read right after.
                    boolean z2 = !channelPreviewManager.previewEnabled;
                    channelPreviewManager.previewEnabled = z2;
                    AppSettings appSettings = channelPreviewManager.settings;
                    appSettings.prefs.edit().putBoolean(appSettings.keyChannelPreviewUserToggle, z2).apply();
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_PREVIEW", "[setUserEnabled] enabled=" + z2);
                    }
                    // Turning previews off also hides any preview already on screen. Turning them
                    // on shows nothing until the preview logic runs again.
                    if (!z2) {
                        channelPreviewManager.hide(false);
                    }
                    playerScreenBinder.updateTextColor();
                }
                // Refreshes even when there is no preview manager, so the overlay still redraws.
                playerScreenBinder.overlayController.refresh();
                return;
            case 3:
                PlayerAnalyticsBinder playerAnalyticsBinder = playerScreenBinder.analyticsBinder;
                PlayerOverlayBinding analyticsBinding = playerAnalyticsBinder.binding;
                // 0 is View.VISIBLE, so a visible stream-health pane is detached and a hidden one
                // is shown.
                if (analyticsBinding.paneStreamHealth.getVisibility() == 0) {
                    playerAnalyticsBinder.detach();
                } else {
                    analyticsBinding.paneStreamHealth.setVisibility(0);
                    // Counters are reset before attachAnalytics() and before the retry runnable is
                    // posted, so the first sample does not carry stale values.
                    playerAnalyticsBinder.attached = true;
                    playerAnalyticsBinder.startTimeMs = 0L;
                    playerAnalyticsBinder.lastPositionMs = SystemClock.elapsedRealtime();
                    playerAnalyticsBinder.bufferedMs = PlayerAnalyticsBinder.idCounter.get();
                    playerAnalyticsBinder.playbackRate = 0.0d;
                    playerAnalyticsBinder.retryCount = 0;
                    // -1 marks that no event is pending.
                    playerAnalyticsBinder.pendingEventMs = -1L;
                    playerAnalyticsBinder.lastEventMs = 0L;
                    playerAnalyticsBinder.volume = 0.0f;
                    playerAnalyticsBinder.attachAnalytics();
                    playerAnalyticsBinder.handler.post(playerAnalyticsBinder.retryRunnable);
                }
                playerScreenBinder.overlayController.refresh();
                return;
            case 4:
                PlayerScreenBinder playerScreenBinder2 = this.host;
                MainActivity mainActivity = playerScreenBinder2.activity;
                Channel channel2 = (Channel) playerScreenBinder2.epgCallback.invoke();
                // With no current channel this button does nothing.
                if (channel2 != null) {
                    MainActivity mainActivity2 = playerScreenBinder2.activity;
                    ExoPlayer player2 = mainActivity2.getPlayer();
                    // Dynamic implies live here. z4 is true for any live or dynamic item.
                    boolean z3 = player2 != null && player2.isCurrentMediaItemDynamic();
                    boolean z4 = z3 || (player2 != null && player2.isCurrentMediaItemLive());
                    String str2;
                    String str3;
                    String str4;
                    // A failed string lookup yields an empty prefix, and the length check below
                    // then skips that prefix entirely.
                    try {
                        str2 = mainActivity.getString(R.string.vod_category_prefix);
                    } catch (Exception unused) {
                        str2 = "";
                    }
                    try {
                        str3 = mainActivity.getString(R.string.series_category_prefix);
                    } catch (Exception unused2) {
                        str3 = "";
                    }
                    String str5 = channel2.group;
                    // The stream counts as live only when all of these hold: the group has neither
                    // category prefix, the manifest type is not a file or VOD/series type, and the
                    // URL has no series marker. In addition, the player must be absent, live or
                    // dynamic, or have an unknown or non-positive duration (-9223372036854775807
                    // is C.TIME_UNSET). Live streams switch to player mode 2. Everything else
                    // cycles the aspect format below.
                    if ((str2.length() <= 0 || !kotlin.text.StringsKt.startsWith(str5, str2, false)) && ((str3.length() <= 0 || !kotlin.text.StringsKt.startsWith(str5, str3, false)) && !ListUtils.listOf(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker"}).contains(channel2.manifestType) && !StringUtils2.contains(channel2.url, "/series/", false) && !StringUtils2.contains(channel2.url, "stalker_series_ep", false) && (player2 == null || z4 || player2.getDuration() <= 0 || player2.getDuration() == -9223372036854775807L))) {
                        ExoPlayer player3 = mainActivity2.getPlayer();
                        playerScreenBinder2.dialogs.showTrackSelectionDialog(2, player3);
                        playerScreenBinder2.overlayController.refresh();
                        return;
                    }
                    PlayerView activePlayerView = mainActivity.getActivePlayerView();
                    int resizeMode = activePlayerView.getResizeMode();
                    int i;
                    // Cycles the AspectRatioFrameLayout resize mode: FIT(0) → FIXED_WIDTH(1) →
                    // FILL(3) → ZOOM(4) → FIT. Any other mode, such as FIXED_HEIGHT(2), restarts
                    // at FIT.
                    if (resizeMode == 0) {
                        i = 1;
                    } else if (resizeMode == 1) {
                        i = 3;
                    } else if (resizeMode == 3) {
                        i = 4;
                    } else {
                        i = 0;
                    }
                    activePlayerView.setResizeMode(i);
                    // Scale factors are set on the player views on top of the resize mode. For
                    // example, mode 1 stretches height to 1.33x, and mode 4 scales both axes to
                    // 1.33x.
                    if (i == 0) {
                        mainActivity.binding.playerViewStandard.setScaleX(1.0f);
                        mainActivity.binding.playerViewStandard.setScaleY(1.0f);
                        mainActivity.binding.playerViewSecure.setScaleX(1.0f);
                        mainActivity.binding.playerViewSecure.setScaleY(1.0f);
                    } else if (i == 1) {
                        mainActivity.binding.playerViewStandard.setScaleX(1.0f);
                        mainActivity.binding.playerViewStandard.setScaleY(1.33f);
                        mainActivity.binding.playerViewSecure.setScaleX(1.0f);
                        mainActivity.binding.playerViewSecure.setScaleY(1.33f);
                    } else if (i == 3) {
                        mainActivity.binding.playerViewStandard.setScaleX(1.0f);
                        mainActivity.binding.playerViewStandard.setScaleY(1.0f);
                        mainActivity.binding.playerViewSecure.setScaleX(1.0f);
                        mainActivity.binding.playerViewSecure.setScaleY(1.0f);
                    } else if (i == 4) {
                        mainActivity.binding.playerViewStandard.setScaleX(1.33f);
                        mainActivity.binding.playerViewStandard.setScaleY(1.33f);
                        mainActivity.binding.playerViewSecure.setScaleX(1.33f);
                        mainActivity.binding.playerViewSecure.setScaleY(1.33f);
                    }
                    // requestLayout() is called on both views so the new scale and resize mode
                    // take effect together.
                    mainActivity.binding.playerViewStandard.requestLayout();
                    mainActivity.binding.playerViewSecure.requestLayout();
                    // FILL and ZOOM use C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING (2). The
                    // other modes use SCALE_TO_FIT (1).
                    if (i == 3 || i == 4) {
                        if (player2 != null) {
                            player2.setVideoScalingMode(2);
                        }
                    } else if (player2 != null) {
                        player2.setVideoScalingMode(1);
                    }
                    // The toast label follows the new mode: 0 original, 1 fit width, 3 fill, 4
                    // zoom. Any other value shows auto.
                    if (i != 0) {
                        str4 = i != 1 ? i != 3 ? i != 4 ? mainActivity.getString(R.string.format_auto) : mainActivity.getString(R.string.format_zoom) : mainActivity.getString(R.string.format_fill) : mainActivity.getString(R.string.format_fit_width);
                    } else {
                        str4 = mainActivity.getString(R.string.format_original);
                    }
                    ToastUtils.show(mainActivity, mainActivity.getString(R.string.format_toast, str4));
                    playerScreenBinder2.overlayController.refresh();
                    return;
                }
                return;
            case 5:
                PlayerScreenBinder playerScreenBinder3 = this.host;
                ExoPlayer player4 = playerScreenBinder3.activity.getPlayer();
                if (player4 != null) {
                    com.google.common.collect.ImmutableList<Tracks.Group> groups = player4.getCurrentTracks().getGroups();
                    searchTracks:
                    {
                        // A null group list goes into the loop as it is. An empty list skips
                        // straight to the "not available" message.
                        if (groups == null || !groups.isEmpty()) {
                            for (Tracks.Group group : (Iterable<Tracks.Group>) groups) {
                                // 3 is C.TRACK_TYPE_TEXT. Only text groups with at least one track
                                // are scanned.
                                if (group.getType() == 3 && group.length > 0) {
                                    kotlin.ranges.IntRange intRange = kotlin.ranges.RangesKt.until(0, group.length);
                                    if (intRange.isEmpty()) {
                                        continue;
                                    }
                                    Iterator it2 = intRange.iterator();
                                    while (it2.hasNext()) {
                                        String str6 = group.getTrackFormat(((kotlin.collections.IntIterator) it2).nextInt()).sampleMimeType;
                                        // A missing MIME type becomes empty, so it matches none of
                                        // the subtitle substrings.
                                        if (str6 == null) {
                                            str6 = "";
                                        }
                                        // The first track whose MIME type contains a known
                                        // subtitle marker (media3 reports text it parses during
                                        // extraction as application/x-media3-cues) switches to
                                        // player mode 3. Breaking out
                                        // of searchTracks then skips the "not available" message.
                                        if (StringUtils2.contains(str6, "vtt", false) || StringUtils2.contains(str6, "ttml", false) || StringUtils2.contains(str6, "subrip", false) || StringUtils2.contains(str6, "ssa", false) || StringUtils2.contains(str6, "cea608", false) || StringUtils2.contains(str6, "cea-608", false) || StringUtils2.contains(str6, "cea708", false) || StringUtils2.contains(str6, "cea-708", false) || StringUtils2.contains(str6, "application/x-subtitle", false) || StringUtils2.contains(str6, "media3-cues", false)) {
                                            playerScreenBinder3.dialogs.showTrackSelectionDialog(3, player4);
                                            break searchTracks;
                                        }
                                    }
                                }
                            }
                        }
                        Context context = playerScreenBinder3.activity;
                        ToastUtils.show(context, context.getString(R.string.subtitle_not_available));
                    }
                    // The refresh runs whether or not a subtitle was found, but never when there
                    // is no player.
                    playerScreenBinder3.overlayController.refresh();
                }
                return;
            case 6:
                PlayerScreenBinder playerScreenBinder4 = this.host;
                playerScreenBinder4.dialogs.showTrackSelectionDialog(1, playerScreenBinder4.activity.getPlayer());
                return;
            case 7:
                // Audio sync dialog: offset label, -/+ 50 ms buttons, reset and persist toggle.
                PlayerScreenBinder playerScreenBinder5 = this.host;
                Channel channel3 = (Channel) playerScreenBinder5.epgCallback.invoke();
                if (channel3 != null) {
                    AudioSyncStore audioSyncStore = playerScreenBinder5.activity.syncOffsetStore;
                    SettingsActionHandler settingsActionHandler = new SettingsActionHandler(playerScreenBinder5, 1);
                    DialogViewHelper syncHelper = new DialogViewHelper(playerScreenBinder5.activity, playerScreenBinder5.mainHandler);
                    ThemeProvider themeLock = ThemeManager.themeLock;
                    Context syncContext = syncHelper.context;
                    ThemeManager syncTheme = themeLock.getInstance(syncContext);
                    // Offset and persist live in mutable holders so the buttons, reset, persist
                    // toggle and key listener all read and write the same value. Both start from
                    // the store's per-channel entry.
                    kotlin.jvm.internal.Ref.LongRef offset = new kotlin.jvm.internal.Ref.LongRef();
                    long channelId = channel3.id;
                    offset.element = audioSyncStore.getOffset(channelId);
                    kotlin.jvm.internal.Ref.BooleanRef persist = new kotlin.jvm.internal.Ref.BooleanRef();
                    persist.element = audioSyncStore.isPersistent(channelId);
                    Dialog syncDialog = TextAndLayoutHelper.createDialog(syncContext, 1);
                    LinearLayout syncLayout = TextAndLayoutHelper.createLayout(syncContext, 1, 17);
                    TextAndLayoutHelper.setPaddingWithDimension(syncLayout, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(syncLayout, R.dimen.padding_xl),
                            TextAndLayoutHelper.layoutDimension(syncLayout, R.dimen.padding_m), TextAndLayoutHelper.layoutDimension(syncLayout, R.dimen.padding_xl));
                    syncLayout.setBackgroundResource(R.drawable.rounded_overlay_bg);
                    TextView titleView = new TextView(syncContext);
                    TextAndLayoutHelper.styleTextSize(titleView, TextAndLayoutHelper.applyTextResource(syncTheme, titleView, R.string.audio_sync_title).textPrimary, R.dimen.text_title_s, 0);
                    Typeface typeface = Typeface.DEFAULT_BOLD;
                    titleView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(titleView, typeface, 17, R.dimen.padding_l));
                    TextView offsetView = TextAndLayoutHelper.addViewAndCreate(syncLayout, titleView, syncContext);
                    offsetView.setTextSize(0, offsetView.getContext().getResources().getDimension(R.dimen.text_display_s));
                    offsetView.setTypeface(typeface);
                    offsetView.setTextColor(syncTheme.getCurrentTheme().accent);
                    offsetView.setGravity(17);
                    TextAndLayoutHelper.setPaddingWithDimension(offsetView, R.dimen.padding_xs, 0,
                            offsetView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xs), 0);
                    DialogViewHelper.updateOffsetText(offset, offsetView, syncTheme, syncHelper);
                    TextView hintView = TextAndLayoutHelper.addViewAndCreate(syncLayout, offsetView, syncContext);
                    TextAndLayoutHelper.setPaddingWithDimension(hintView, R.dimen.padding_m, 0,
                            TextAndLayoutHelper.styleText(hintView, TextAndLayoutHelper.applyTextResource(syncTheme, hintView, R.string.audio_sync_hint).textSecondary, R.dimen.text_s, 0, 17)
                            .getDimensionPixelSize(R.dimen.padding_xs), 0);
                    syncLayout.addView(hintView);
                    LinearLayout buttonRow = new LinearLayout(syncContext);
                    buttonRow.setOrientation(0);
                    buttonRow.setGravity(17);
                    TextAndLayoutHelper.setPaddingWithDimension(buttonRow, R.dimen.padding_m, 0, TextAndLayoutHelper.layoutDimension(buttonRow, R.dimen.padding_xs), 0);
                    // Each press moves the offset by 50 ms. For example, from 0, two presses of
                    // minus give -100 ms.
                    View minusButton = OffsetStepClickListener.createOffsetButton(syncHelper, syncTheme, offset, audioSyncStore, channelId, settingsActionHandler, offsetView, "\u2212  50ms", -50L);
                    TextView plusButton = OffsetStepClickListener.createOffsetButton(syncHelper, syncTheme, offset, audioSyncStore, channelId, settingsActionHandler, offsetView, "+  50ms", 50L);
                    buttonRow.addView(minusButton);
                    View spacer = new View(syncContext);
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
                    resetView.setOnClickListener(new AudioSyncResetClickListener(offset, audioSyncStore, channelId, settingsActionHandler, offsetView, syncTheme, syncHelper));
                    syncLayout.addView(resetView);
                    View divider = new View(syncContext);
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
                    persistView.setText(persist.element ? persistView.getContext().getString(R.string.audio_sync_persist_on)
                            : persistView.getContext().getString(R.string.audio_sync_persist_off));
                    persistView.setTextColor(persist.element ? persistView.getContext().getColor(R.color.color_warning) : syncTheme.getCurrentTheme().textSecondary);
                    persistView.setBackground(themeLock.getInstance(persistView.getContext()).getSelectorDrawable(persistView.getContext()));
                    persistView.setOnClickListener(new PersistToggleClickListener(persist, audioSyncStore, channelId, persistView, syncTheme));
                    syncLayout.addView(persistView);
                    syncDialog.setContentView(syncLayout);
                    DismissRunnable dismissAction = new DismissRunnable(syncDialog, 0);
                    Debouncer idleTimer = new Debouncer(syncHelper.handler, dismissAction);
                    AppSettings syncSettings = syncHelper.settingsStore;
                    String keyDialogTimeout = syncSettings.keyTimeoutAudioSync;
                    // The idle timeout comes from settings, defaults to 8 and is clamped by
                    // clampTimeout. The show listener starts the idle timer, and the dismiss
                    // listener ends it.
                    int timeout = syncSettings.applyMasterTimeout(syncSettings.prefs.getInt(keyDialogTimeout, 8));
                    syncDialog.setOnShowListener(new ShowTimerListener(timeout, 0, idleTimer, syncHelper));
                    syncDialog.setOnDismissListener(new DismissTimerListener(syncHelper, idleTimer, 0));
                    // The key listener receives the same holders and timeout, so key presses
                    // adjust the offset and keep the dialog alive.
                    syncDialog.setOnKeyListener(new SeekKeyListener(syncHelper, idleTimer, timeout, offset, audioSyncStore, channelId, settingsActionHandler, offsetView, syncTheme));
                    DialogViewHelper.sizeDialog(syncDialog, 0.35, 500, false);
                    DialogUtils.show(syncDialog);
                    // Focus starts on the minus button once the dialog is shown.
                    minusButton.requestFocus();
                }
                return;
            case 8:
                PlayerScreenBinder playerScreenBinder6 = this.host;
                long currentTimeMillis = System.currentTimeMillis();
                MainActivity mainActivity3 = playerScreenBinder6.activity;
                // The delay is how far lastKeyTime lies ahead of now, and never less than 0. For
                // example, lastKeyTime = now + 300 gives 300 ms, and a past lastKeyTime gives 0.
                long coerceAtLeast = MathUtils2.coerceAtLeast(mainActivity3.lastKeyTime - currentTimeMillis, 0L);
                SettingsActionHandler settingsActionHandler2 = new SettingsActionHandler(playerScreenBinder6, 2);
                playerScreenBinder6.dialogs.showSleepTimerDialog(settingsActionHandler2, coerceAtLeast);
                return;
            case 9:
                PlayerScreenBinder playerScreenBinder7 = this.host;
                // Confirm only acts with a current channel, and it restarts the overlay hide
                // timer.
                if (((Channel) playerScreenBinder7.epgCallback.invoke()) != null) {
                    playerScreenBinder7.senaryCallback.invoke();
                    playerScreenBinder7.resetHideTimer();
                    return;
                }
                return;
            default:
                PlayerScreenBinder playerScreenBinder8 = this.host;
                // onInvalidate always runs first, even when there is no channel.
                playerScreenBinder8.quinaryCallback.invoke();
                if (playerScreenBinder8.epgCallback.invoke() != null) {
                    PlayerOverlayBinding playerOverlayBinding = playerScreenBinder8.binding;
                    // An open drawer takes priority: pane 1 is shown and nothing else is closed.
                    if (playerOverlayBinding.drawerLayout.isOpen()) {
                        PaneManager paneManager = playerScreenBinder8.activity.paneController;
                        paneManager.showPane(1, false);
                        return;
                    }
                    boolean z6 = playerOverlayBinding.quickActionsOverlay.getVisibility() == 0;
                    boolean z7 = playerOverlayBinding.fullEpgScroll.getVisibility() == 0 || playerOverlayBinding.epgDetailContainer.getVisibility() == 0;
                    EpgOverlayController epgOverlayController = playerScreenBinder8.overlayController;
                    boolean isVisible = epgOverlayController.isVisible();
                    // If nothing is open, the press goes to onFallback. If quick actions, an EPG
                    // view or the overlay is visible, the overlay is dismissed and focus is
                    // restored.
                    if (!z6 && !z7 && !isVisible) {
                        playerScreenBinder8.quaternaryCallback.invoke();
                        return;
                    } else {
                        epgOverlayController.dismiss();
                        playerScreenBinder8.activity.getActivePlayerView().requestFocus();
                    }
                }
                return;
        }
    }
}
