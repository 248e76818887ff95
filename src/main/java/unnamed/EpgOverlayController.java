/*
 * Drives the player's on-screen overlays: a channel info bar, a full EPG detail panel and a quick
 * actions bar, all views of one PlayerOverlayBinding. Each show method first calls hideAll, which
 * cancels the coroutine jobs and handler callbacks held in the fields. It then fills the views
 * from settings, the channel and its EPG entry, starts coroutines for artwork and programme
 * updates, and posts a delayed task on the main handler after the configured timeout. The focus
 * listeners set up in the constructor are given references to extendOverlayTimer or
 * extendQuickActionsTimer. The hosting MainActivity is found through the views' context and
 * supplies the current channel, player, time offset, audio sync store and timeshift state.
 */
package unnamed;

import coil.size.Size;
import coil.transition.Transition;
import coil.request.ImageRequest;
import androidx.lifecycle.LifecycleCoroutineScope;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.database.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.Job;

/**
 * All state is touched from the main thread: the handler posts, view changes and coroutines
 * started on Dispatchers.Main.immediate. The Job and Runnable fields hold the work of the most
 * recent show call so that hideAll or the next show can cancel or unpost it.
 */
public final class EpgOverlayController {
    public final PlayerOverlayBinding binding;
    public final Handler mainHandler;
    /** Same handler as mainHandler, under the name the overlay tasks use. */
    public final Handler handler;
    public final LifecycleCoroutineScope scope;
    public final AppDatabase database;
    public final EpgMatcher epgRepository;
    public final AppSettings settings;
    public final RecordingManager recordingManager;
    public final ThemeManager themeManager;
    /**
     * Grayscale filter built once in the constructor (saturation 0). showChannelOverlay applies it
     * to the channel logo when the logo grayscale preference is on, and removes it otherwise.
     */
    public final ColorMatrixColorFilter desaturateFilter;
    /**
     * 24-hour "HH:mm" in the default locale. It formats every start, end and clock label and is
     * handed to the update coroutines, so they produce the same format.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Set only in the series/finite-media branch of showChannelOverlay. It is stored so that
     * hideAll and the next showChannelOverlay can remove it from the handler before it runs.
     */
    public DispatchRunnable3 pendingPlayerPost;
    /**
     * Recreated by every showChannelOverlay and posted after the info timeout. restartOverlayTimer
     * reposts it, and hideAll unposts it.
     */
    public OverlayHideTask overlayHideTask;
    /**
     * Shared by both show methods: the full EPG programme updater and the channel overlay's
     * ProgramInfoUpdater are stored here, so starting either overlay cancels the other's updater.
     */
    public Job overlayJob;
    /**
     * Live-channel background artwork coroutine of showFullEpg.
     */
    public Job overlayBgJob;
    public TaskRunnable revealTask;
    /** Auto-hide poll of the quick actions bar (see TaskRunnable mode 4). */
    public TaskRunnable pendingHide;
    /**
     * Created by each showFullEpg and posted after the EPG timeout. hideAll unposts it.
     */
    public OverlayHideTask fullEpgHideTask;
    /**
     * Incremented once per showFullEpg call and passed to that call's background artwork jobs.
     * Example: the third call hands them 3, while jobs from the second call still carry 2.
     */
    public long showGeneration;

    public EpgOverlayController(PlayerOverlayBinding binding, Handler mainHandler, LifecycleCoroutineScope scope, AppDatabase database, EpgMatcher epgRepository, AppSettings settings, RecordingManager recordingManager) {
        this.binding = binding;
        this.mainHandler = mainHandler;
        this.handler = mainHandler;
        this.scope = scope;
        this.database = database;
        this.epgRepository = epgRepository;
        this.settings = settings;
        this.recordingManager = recordingManager;
        // One ThemeManager instance obtained through the shared lock holder for the overlay's
        // context.
        this.themeManager = ThemeManager.themeLock.getInstance(binding.rootLayout.getContext());
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        this.desaturateFilter = new ColorMatrixColorFilter(colorMatrix);

        binding.channelInfoOverlay.setBackgroundResource(R.drawable.bg_channel_overlay);
        binding.fullEpgScroll.setBackgroundResource(R.drawable.bg_channel_overlay);

        View timeshiftButton = binding.overlayTimeshiftButton;
        // Flags 2 make the button grow to 1.05 when focused and highlight the timeshift text as
        // its parent view. Focus also calls extendOverlayTimer.
        timeshiftButton.setOnFocusChangeListener(createFocusListener(this, 0.0f, new FunctionReferenceKindAction(0, this, EpgOverlayController.class, "extendOverlayTimer", "extendOverlayTimer()V", 0, 2), binding.overlayTimeshiftText, 2));
        timeshiftButton.setOnClickListener(new RecListDialogClickListener(this, 0));

        TextView searchButton = findSearchButton();
        if (searchButton != null) {
            // Flags 10 set both bits: scale 1.05 and no parent highlight. Focus on a quick action
            // calls extendQuickActionsTimer, which keeps the bar open.
            searchButton.setOnFocusChangeListener(createFocusListener(this, 0.0f, new FunctionReferenceKindAction(0, this, EpgOverlayController.class, "extendQuickActionsTimer", "extendQuickActionsTimer()V", 0, 3), null, 10));
        }
        TextView micButton = findMicButton();
        if (micButton != null) {
            micButton.setOnFocusChangeListener(createFocusListener(this, 0.0f, new FunctionReferenceKindAction(0, this, EpgOverlayController.class, "extendQuickActionsTimer", "extendQuickActionsTimer()V", 0, 4), null, 10));
        }
        TextView micButton2 = findMicButton();
        if (micButton2 != null) {
            micButton2.setOnClickListener(new RecListDialogClickListener(this, 1));
        }
        TextView recordButton = findRecordButton();
        if (recordButton != null) {
            recordButton.setOnFocusChangeListener(createFocusListener(this, 0.0f, new FunctionReferenceKindAction(0, this, EpgOverlayController.class, "extendQuickActionsTimer", "extendQuickActionsTimer()V", 0, 5), null, 10));
            // "Aufnahme" toggles the recording of the playing channel (ChannelAdapterHolder.onRecordToggle).
            recordButton.setOnClickListener(v -> { MainActivity a = findActivity(); if (a != null) a.playlistRepository.getOnRecordToggle().invoke(); });
        }
        TextView profileButton = findProfileButton();
        if (profileButton != null) {
            profileButton.setOnFocusChangeListener(createFocusListener(this, 0.0f, new FunctionReferenceKindAction(0, this, EpgOverlayController.class, "extendQuickActionsTimer", "extendQuickActionsTimer()V", 0, 6), null, 10));
        }
        TextView profileButton2 = findProfileButton();
        if (profileButton2 != null) {
            profileButton2.setOnClickListener(new RecListDialogClickListener(this, 2));
        }
        // Layout ids looked up with findViewById may be absent from a layout, so each listener is
        // only attached when the view exists.
        View recIndicator = binding.rootLayout.findViewById(R.id.overlay_rec_indicator);
        if (recIndicator != null) {
            // Flags 8 keep the passed scale of 1.1 and drop any parent highlight. Focus on the
            // indicator calls extendOverlayTimer.
            recIndicator.setOnFocusChangeListener(createFocusListener(this, 1.1f, new FunctionReferenceKindAction(0, this, EpgOverlayController.class, "extendOverlayTimer", "extendOverlayTimer()V", 0, 7), null, 8));
        }
        View recIndicator2 = binding.rootLayout.findViewById(R.id.overlay_rec_indicator);
        if (recIndicator2 != null) {
            recIndicator2.setOnClickListener(new RecListDialogClickListener(this, 3));
        }
        // Starts with every overlay gone and focus on the active player view.
        hideAll();
    }

    /**
     * Bit 2 of flags overrides scale with 1.05, and bit 8 discards parentToHighlight. Example:
     * flags 10 with scale 0 gives 1.05 and no parent. Flags 8 with scale 1.1 keeps 1.1.
     */
    public static FocusListener createFocusListener(EpgOverlayController controller, float scale, ThunkSupplier onFocus, View parentToHighlight, int flags) {
        float focusScale = (flags & 2) != 0 ? 1.05f : scale;
        View highlightParentView = (flags & 8) != 0 ? null : parentToHighlight;
        return new FocusListener(controller, highlightParentView, focusScale, onFocus);
    }

    public final TextView findMicButton() {
        return this.binding.rootLayout.findViewById(R.id.btn_overlay_mic);
    }

    public final TextView findProfileButton() {
        return this.binding.rootLayout.findViewById(R.id.btn_overlay_profile);
    }

    public final TextView findRecordButton() {
        return this.binding.rootLayout.findViewById(R.id.btn_overlay_record);
    }

    public final TextView findSearchButton() {
        return this.binding.rootLayout.findViewById(R.id.btn_overlay_search);
    }

    public final TextView findSubtitleButton() {
        return this.binding.rootLayout.findViewById(R.id.btn_overlay_subtitle);
    }

    public final boolean isFullEpgVisible() {
        // Visibility 0 is View.VISIBLE. The other checks in this class use the same constant, and
        // 8 (GONE) and 4 (INVISIBLE) are written as literals throughout.
        return this.binding.fullEpgScroll.getVisibility() == 0;
    }

    /**
     * Central reset used by both show methods and by dismiss/hideOverlay. It cancels both
     * coroutine jobs and unposts the player post, the two hide tasks and the reveal task.
     * pendingHide is not touched here.
     */
    public final void hideAll() {
        Job overlayJob = this.overlayJob;
        if (overlayJob != null) {
            overlayJob.cancel(null);
        }
        Job overlayBgJob = this.overlayBgJob;
        if (overlayBgJob != null) {
            overlayBgJob.cancel(null);
        }
        DispatchRunnable3 pendingPlayerPost = this.pendingPlayerPost;
        if (pendingPlayerPost != null) {
            this.mainHandler.removeCallbacks(pendingPlayerPost);
        }
        OverlayHideTask overlayHideTask = this.overlayHideTask;
        if (overlayHideTask != null) {
            this.mainHandler.removeCallbacks(overlayHideTask);
        }
        OverlayHideTask fullEpgHideTask = this.fullEpgHideTask;
        if (fullEpgHideTask != null) {
            this.mainHandler.removeCallbacks(fullEpgHideTask);
        }
        TaskRunnable revealTask = this.revealTask;
        if (revealTask != null) {
            this.mainHandler.removeCallbacks(revealTask);
        }
        this.binding.channelInfoOverlay.clearAnimation();
        this.binding.channelInfoOverlay.setVisibility(8);
        // Deselecting stops the marquee scrolling that showChannelOverlay starts by selecting
        // these labels.
        this.binding.overlayProgramTitle.setSelected(false);
        this.binding.overlayNextProgram.setSelected(false);
        this.binding.overlayNextProgram.animate().cancel();
        this.binding.overlayProgressLayout.animate().cancel();
        View fullEpgScroll = this.binding.fullEpgScroll;
        fullEpgScroll.clearAnimation();
        fullEpgScroll.setVisibility(8);
        ImageView ivFullEpgPoster = this.binding.rootLayout.findViewById(R.id.iv_full_epg_bg_preview);
        if (ivFullEpgPoster != null) {
            ivFullEpgPoster.setVisibility(8);
        }
        ImageView ivFullEpgLogo = this.binding.rootLayout.findViewById(R.id.iv_full_epg_logo);
        if (ivFullEpgLogo != null) {
            ivFullEpgLogo.setVisibility(8);
        }
        View quickActionsOverlay = this.binding.quickActionsOverlay;
        quickActionsOverlay.clearAnimation();
        quickActionsOverlay.setVisibility(8);
        // The secure player view counts as active while it is visible, otherwise the standard one.
        // Making it focusable and requesting focus moves D-pad input back to the player once the
        // overlays are gone.
        View activePlayerView = this.binding.playerViewSecure.getVisibility() == 0
                ? this.binding.playerViewSecure
                : this.binding.playerViewStandard;
        activePlayerView.setFocusable(true);
        activePlayerView.requestFocus();
    }

    /** Hides every overlay; same as hideAll. */
    public final void dismiss() {
        hideAll();
    }

    /** Hides every overlay; same as hideAll. */
    public final void hideOverlay() {
        hideAll();
    }

    /** True while the channel info, the full EPG or the quick actions overlay is shown. */
    public final boolean isVisible() {
        return isChannelInfoVisible() || isFullEpgVisible() || isQuickActionsVisible();
    }

    /** The channel info overlay (start-up wiring: a tap on it shows the channels pane). */
    public final View getOverlayView() {
        return this.binding.channelInfoOverlay;
    }

    public final boolean isChannelInfoVisible() {
        return this.binding.channelInfoOverlay.getVisibility() == 0;
    }

    public final void showFullEpg(Channel channel, EpgEntry program, long serverOffset, boolean forceImmersive) {
        // Clears every overlay and cancels the previous jobs before anything is shown, so only one
        // panel is visible at a time.
        hideAll();

        // Artwork im Hintergrund vorladen; ein laufender Vorlade-Job wird vorher abgebrochen
        if (!forceImmersive) {
            try {
                MainActivity activity = findActivity();
                if (activity != null) {
                    Job artworkJob = EpgArtworkPreloader.artworkJob;
                    if (artworkJob != null) {
                        artworkJob.cancel(null);
                    }
                    // The preload job is kept in a static field of EpgArtworkPreloader rather than
                    // on this controller. Any failure while starting it is swallowed so that the
                    // panel still opens.
                    EpgArtworkPreloader.artworkJob = CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(activity), null, new PreloadFullEpg(channel, activity), 3);
                }
            } catch (Throwable unused) {
            }
        }

        // hideAll already cancelled these jobs. These checks repeat the cancellation and add a log
        // line when the support logger is active.
        Job overlayJob = this.overlayJob;
        if (overlayJob != null && overlayJob.isActive()) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_ICON", "[Overlay-FullEPG] ⊘ Cancel vorherigen overlayJob (neuer show-Aufruf)");
            }
            overlayJob.cancel(null);
        }

        Job overlayBgJob = this.overlayBgJob;
        if (overlayBgJob != null && overlayBgJob.isActive()) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_ICON", "[Overlay-FullEPG] ⊘ Cancel vorherigen overlayBgJob (neuer show-Aufruf)");
            }
            overlayBgJob.cancel(null);
        }

        // Zähler je Anzeige; wird an die Hintergrund-Jobs übergeben
        final long generation = this.showGeneration + 1;
        this.showGeneration = generation;

        View fullEpgScroll = this.binding.fullEpgScroll;
        fullEpgScroll.setAlpha(1.0f);
        fullEpgScroll.setVisibility(0);
        // Each show starts scrolled to the top, even if the panel was scrolled before it was
        // hidden.
        fullEpgScroll.scrollTo(0, 0);

        fullEpgScroll.post(new OverlayHideTask(this, 0));

        AtomicBoolean overlayShown = new AtomicBoolean(false);

        // This runnable is the reveal step, shared by all three background branches below. Each
        // branch runs it once, either immediately or when the image load or coroutine finishes.
        // The flag lets it know whether the overlay has already been revealed.
        TaskRunnable taskRunnable = new TaskRunnable(overlayShown, this, 5);
        this.fullEpgHideTask = new OverlayHideTask(this, 2);

        // The EPG timeout preference (default 40) goes through the master timeout setting and is
        // treated as seconds. Example: 40 posts the task after 40000 ms. A result of 0 or less
        // posts nothing, so the panel stays until hidden some other way.
        int timeout = this.settings.applyMasterTimeout(this.settings.prefs.getInt(this.settings.keyOverlayTimeoutEpg, 40));
        if (timeout > 0) {
            OverlayHideTask hideTask = this.fullEpgHideTask;
            if (hideTask != null) {
                this.mainHandler.postDelayed(hideTask, timeout * 1000L);
            }
        }

        ImageView ivFullEpgLogo = this.binding.rootLayout.findViewById(R.id.iv_full_epg_logo);
        if (ivFullEpgLogo != null) {
            String logoUrl = channel.logoUrl;
            if (logoUrl == null || logoUrl.length() == 0) {
                ivFullEpgLogo.setImageDrawable(null);
            } else {
                // Memory and disk caching both follow the logo cache setting. The load uses no
                // crossfade, allows hardware bitmaps and shows the launcher foreground as
                // placeholder while loading.
                coil.request.CachePolicy cachePolicy = this.settings.isLogoCacheEnabled() ? coil.request.CachePolicy.ENABLED : coil.request.CachePolicy.DISABLED;
                Context context = ivFullEpgLogo.getContext();
                coil.ImageLoader imageLoader = StreamManager.getImageLoader(context);
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(ivFullEpgLogo.getContext());
                requestBuilder.data(logoUrl);
                requestBuilder.target(ivFullEpgLogo);
                requestBuilder.memoryCachePolicy(cachePolicy);
                requestBuilder.diskCachePolicy(cachePolicy);
                requestBuilder.transitionFactory(Transition.Factory.NONE);
                requestBuilder.allowHardware(true);
                requestBuilder.placeholder(R.drawable.ic_launcher_foreground);
                imageLoader.enqueue(requestBuilder.build());
            }
            // The logo is hidden right after its load is queued. The skip branch below shows it
            // again when a logo URL exists, and the other branches pass the view on to the reveal
            // runnable and the background tasks.
            ivFullEpgLogo.setVisibility(8);
        }

        ImageView ivBgPreview = this.binding.rootLayout.findViewById(R.id.iv_full_epg_bg_preview);
        if (ivBgPreview != null) {
            // Cancels any image request still bound to the preview from an earlier show, so a late
            // result cannot overwrite this panel.
            coil.util.CoilUtils.dispose(ivBgPreview);
        }

        // Eigenes Artwork des Eintrags, sonst über den EPG-Abgleich ermitteltes
        String entryArtworkUrl = program != null ? program.iconUrl : null;
        // An empty icon URL on the entry counts as none, which lets the cache lookup below run.
        if (entryArtworkUrl != null && entryArtworkUrl.length() <= 0) {
            entryArtworkUrl = null;
        }
        if (entryArtworkUrl == null && program != null) {
            try {
                Long playlistId = program.sourcePlaylistId;
                String channelEpgId = program.channelEpgId;
                String episodeNum = program.episodeNum;
                // Empty channel id and episode are passed as null. Any exception during resolution
                // leaves the entry without artwork instead of aborting the overlay.
                entryArtworkUrl = EpgCacheStore.findArtwork(program.start, program.end, program.title, playlistId, channelEpgId.length() > 0 ? channelEpgId : null, episodeNum != null && episodeNum.length() > 0 ? episodeNum : null, null);
            } catch (Throwable unused) {
                entryArtworkUrl = null;
            }
        }

        // Logs only when the URL came from the lookup, meaning the entry itself had no icon.
        if (entryArtworkUrl != null) {
            String iconUrl = program != null ? program.iconUrl : null;
            if (iconUrl == null || iconUrl.length() == 0) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_ICON", "[Overlay-CROSS-EPG] ✨ Fallback-Artwork für '" + (program != null ? program.title : null) + "' → " + entryArtworkUrl);
                }
            }
        }

        boolean bgPreviewEnabled = this.settings.prefs.getBoolean(this.settings.keyBackgroundPreviewEnabled, true);
        // VOD, file-share, series and recording types, plus channels the filter recognises as
        // series, count as on-demand content. For them showBackground is true even when the
        // preview preference is off.
        boolean isVodOrSeries = ListUtils.asList(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker", "series_m3u", "recording"}).contains(channel.manifestType) || ChannelFilter.isSeriesChannel(channel);
        boolean showBackground = bgPreviewEnabled || isVodOrSeries;

        if (SupportLogger.isActive()) {
            String name = channel.name;
            long id = channel.id;
            String manifestType = channel.manifestType;
            String title = program != null ? program.title : null;
            if (title == null) {
                title = "(null)";
            }
            String url = "(null)";
            if (program != null) {
                String iconUrl = program.iconUrl;
                if (iconUrl != null) {
                    url = iconUrl;
                }
            }
            String resolvedUrl = entryArtworkUrl == null ? "(null)" : entryArtworkUrl;
            String logoUrl = channel.logoUrl;
            if (logoUrl == null) {
                logoUrl = "(null)";
            }
            SupportLogger.log('D', "DASH_DEBUG_ICON", "[Overlay-FullEPG] show channel='" + name + "' id=" + id + " manifestType='" + manifestType + "' currentProgram='" + title + "' program.iconUrl='" + url + "' resolvedIconUrl='" + resolvedUrl + "' channel.logoUrl='" + logoUrl + "' bgPreviewEnabled=" + bgPreviewEnabled + " ivBgPreview=" + (ivBgPreview == null ? "NULL" : "OK") + " channel.url='" + (channel.url.length() > 0 ? "ok" : "LEER") + "'");
        }

        // Three branches. With no preview view, background turned off, or an empty channel URL,
        // the logo is shown (if it has a URL) and the reveal runs at once. On-demand content loads
        // a still image. Live channels hand the work to a coroutine.
        if (ivBgPreview == null || !showBackground || channel.url.length() <= 0) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_ICON", "[Overlay-FullEPG] BG SKIP: ivBgPreview=" + (ivBgPreview == null ? "NULL" : "OK") + " bgEnabled=" + bgPreviewEnabled + " channelUrlLeer=" + (channel.url.length() == 0));
            }
            if (ivFullEpgLogo != null) {
                String logoUrl = channel.logoUrl;
                if (logoUrl != null && logoUrl.length() != 0) {
                    ivFullEpgLogo.setVisibility(0);
                }
            }
            taskRunnable.run();
        } else if (isVodOrSeries) {
            // The resolved artwork is preferred and the channel logo is the fallback. When both
            // are missing or empty, the reveal runs without an image.
            String bgUrl = entryArtworkUrl == null ? channel.logoUrl : entryArtworkUrl;
            if (SupportLogger.isActive()) {
                String entryIconUrl = (program == null || program.iconUrl == null) ? "(null)" : program.iconUrl;
                SupportLogger.log('D', "DASH_DEBUG_ICON", "[Overlay-BG-VOD] channel='" + channel.name + "' entry.iconUrl='" + entryIconUrl + "' resolvedIconUrl='" + (entryArtworkUrl == null ? "(null)" : entryArtworkUrl) + "' channel.logoUrl='" + (channel.logoUrl == null ? "(null)" : channel.logoUrl) + "' → bgUrl='" + (bgUrl == null ? "(null)" : bgUrl) + "'");
            }
            if (bgUrl == null || bgUrl.length() == 0) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_ICON", "[Overlay-BG-VOD] bgUrl leer → reveal (kein Bild)");
                }
                taskRunnable.run();
            } else {
                coil.request.CachePolicy cachePolicy = this.settings.isLogoCacheEnabled() ? coil.request.CachePolicy.ENABLED : coil.request.CachePolicy.DISABLED;
                Context context = ivBgPreview.getContext();
                coil.ImageLoader imageLoader = StreamManager.getImageLoader(context);
                ImageRequest.Builder requestBuilder2 = new ImageRequest.Builder(ivBgPreview.getContext());
                requestBuilder2.data(bgUrl);
                requestBuilder2.target(ivBgPreview);
                requestBuilder2.memoryCachePolicy(cachePolicy);
                requestBuilder2.diskCachePolicy(cachePolicy);
                requestBuilder2.transitionFactory(Transition.Factory.NONE);
                requestBuilder2.allowHardware(true);
                // Loaded at original size. The listener runs the reveal on both success and error,
                // so the panel never waits forever on a failed load.
                requestBuilder2.size(Size.ORIGINAL);
                requestBuilder2.listener(new ImageRequest.Listener() {
                    @Override
                    public void onSuccess(ImageRequest request, coil.request.SuccessResult result) {
                        taskRunnable.run();
                    }

                    @Override
                    public void onError(ImageRequest request, coil.request.ErrorResult result) {
                        taskRunnable.run();
                    }
                });
                imageLoader.enqueue(requestBuilder2.build());
            }
        } else {
            MainActivity activity = findActivity();
            BackgroundPreviewCapture previewCapture = activity != null ? activity.backgroundPreviewCapture : null;
            PlayerView playerView = this.binding.playerViewSecure.getVisibility() == 0 ? this.binding.playerViewSecure : this.binding.playerViewStandard;
            // L1 is forced when the channel asks for it or carries a non-empty DRM licence URL or
            // xvip token.
            boolean forceL1 = channel.forceL1 || (channel.drmLicenseUrl != null && channel.drmLicenseUrl.length() != 0) || (channel.xvipToken != null && channel.xvipToken.length() != 0);
            // Integer division truncates toward zero. Example: 7200000 ms gives 2, 5400000 gives
            // 1, and -3600000 gives -1.
            int offsetHours = (int) (serverOffset / 3600000L);
            AnalyticsTracker analyticsTracker = new AnalyticsTracker(channel, this, ivBgPreview, taskRunnable, ivFullEpgLogo);
            CoroutineTaskBgInfo coroutineTaskBgInfo = new CoroutineTaskBgInfo(serverOffset, activity, channel, program, previewCapture, playerView, forceL1, analyticsTracker, generation, this, ivBgPreview, ivFullEpgLogo, taskRunnable);
            // Runs on Dispatchers.Main.immediate in the controller's scope. It gets the resolved
            // artwork, this show's generation and a fallback CoroutineTaskBgInfo that carries the
            // player view, preview capture and L1 flag. The job is stored in overlayBgJob so the
            // next show or hideAll can cancel it.
            this.overlayBgJob = CommonUtils.startCoroutineWithDefaults(this.scope, kotlinx.coroutines.Dispatchers.getMain().getImmediate(), new ApplyEpgOverlayArtworkCoroutine(program, entryArtworkUrl, generation, this, ivBgPreview, coroutineTaskBgInfo, serverOffset, channel, offsetHours, ivFullEpgLogo, taskRunnable), 2);
        }

        // EPG times are kept without the server offset: the current time subtracts it, and labels
        // add it back. Example: with an offset of 3600000, an entry starting at 20:00 in EPG time
        // is shown as 21:00.
        long currentUnixTimestamp = System.currentTimeMillis() - serverOffset;
        SimpleDateFormat simpleDateFormat = this.timeFormat;
        boolean liveEpgUpdate = this.settings.isLiveEpgUpdateEnabled();
        TextView metaText = this.binding.rootLayout.findViewById(R.id.tv_full_epg_meta);
        TextView creditsText = this.binding.rootLayout.findViewById(R.id.tv_full_epg_credits);
        // Binder for the meta and credits labels. It is called here for the shown entry and later
        // by the updater coroutine whenever that coroutine switches entries.
        ActionHandler metaBinder = new ActionHandler(metaText, creditsText, 4);

        String plot = channel.plot;
        // A blank plot is treated as missing, so it never replaces a description or fills the VOD
        // text.
        if (plot == null || StringUtils2.isBlank(plot)) {
            plot = null;
        }

        if (program != null) {
            this.binding.fullEpgTitleText.setText(program.title);
            this.binding.fullEpgTimeText.setText(simpleDateFormat.format(new Date(program.start + serverOffset)) + " - " + simpleDateFormat.format(new Date(program.end + serverOffset)));
            TextView descText = this.binding.fullEpgDescText;
            String description = program.description;
            // Only a null description falls back, first to the channel plot and then to the "no
            // info" string. An empty description is shown as it is.
            if (description == null) {
                if (plot != null) {
                    description = plot;
                } else {
                    description = this.binding.rootLayout.getContext().getString(R.string.keine_info);
                }
            }
            descText.setText(description);
            metaBinder.invoke(program);
        } else {
            this.binding.fullEpgTitleText.setText(channel.name);
            this.binding.fullEpgTimeText.setText("");
            // Without an entry the channel name becomes the title. The plot is only shown for
            // on-demand content; live channels get an empty description.
            this.binding.fullEpgDescText.setText(isVodOrSeries && plot != null ? plot : "");
            metaBinder.invoke(null);
        }

        // The updater is skipped in immersive mode. Otherwise it runs when there is no entry yet,
        // or when live EPG updates are enabled. It gets the plot as shown, so any text it sets
        // keeps the same fallback.
        if (!forceImmersive && (program == null || liveEpgUpdate)) {
            final String shownPlot = plot;
            this.overlayJob = CommonUtils.startCoroutineWithDefaults(this.scope, kotlinx.coroutines.Dispatchers.getMain().getImmediate(), (updaterScope, updaterCont) -> new EpgProgramUpdater(this, channel, serverOffset, simpleDateFormat, program, currentUnixTimestamp, isVodOrSeries, shownPlot, metaEntry -> { metaBinder.invoke(metaEntry); return kotlin.Unit.INSTANCE; }).run(updaterCont), 2);
        }
        try {
            MainActivity activity = findActivity();
            if (activity != null) {
                EpgDetailController detailController = activity.epgRepository;
                if (detailController != null) {
                    // Failures in the navigation overlay are swallowed so they cannot undo the
                    // panel that is already shown.
                    detailController.showNavOverlay(channel, program, serverOffset);
                }
            }
        } catch (Throwable unused4) {
        }
    }

    public final boolean isQuickActionsVisible() {
        return this.binding.quickActionsOverlay.getVisibility() == 0;
    }

    /**
     * Walks the ContextWrapper chain until it meets MainActivity. If none is found, it asks the
     * view tree for its lifecycle owner. It returns null when neither path yields the activity,
     * and every caller checks for that.
     */
    public final MainActivity findActivity() {
        Context context = this.binding.rootLayout.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof MainActivity) {
                return (MainActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Fallback: Besitzer über den View-Baum suchen
        try {
            LifecycleOwner owner = ViewTreeLifecycleOwner.get(this.binding.rootLayout);
            if (owner instanceof MainActivity) {
                return (MainActivity) owner;
            }
        } catch (Throwable unused) {
        }
        return null;
    }

    public final boolean isImeVisible() {
        // Root insets are null while the view is not attached, which counts as the keyboard being
        // hidden.
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(this.binding.rootLayout);
        return rootWindowInsets != null && rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime());
    }

    /**
     * Does nothing until revealTask is set. When it is set, the task is unposted and posted again
     * after the EPG timeout in seconds, or left unposted when the timeout is 0 or less.
     */
    public final void restartRevealTimer() {
        TaskRunnable taskRunnable = this.revealTask;
        if (taskRunnable != null) {
            this.mainHandler.removeCallbacks(taskRunnable);
            int timeout = this.settings.applyMasterTimeout(this.settings.prefs.getInt(this.settings.keyOverlayTimeoutEpg, 40));
            if (timeout > 0) {
                this.mainHandler.postDelayed(taskRunnable, timeout * 1000L);
            }
        }
    }

    /**
     * Brings the overlay's recording state up to date, e.g. after a recording was started or
     * stopped: the record indicator is visible whenever the recording manager has any tasks.
     */
    public final void refreshOverlay() {
        View recIndicator = this.binding.rootLayout.findViewById(R.id.overlay_rec_indicator);
        if (recIndicator != null) {
            // Same rule as in showChannelOverlay: GONE when the recording manager has no tasks,
            // VISIBLE otherwise.
            recIndicator.setVisibility(this.recordingManager.tasks.isEmpty() ? 8 : 0);
        }
    }

    /** Marks the playing channel in the channel list; null clears the marker. */
    public final void updateChannelListPlayingState(Long playingChannelId) {
        RecyclerView.Adapter adapter = this.binding.channelsList.getAdapter();
        // Only a ChannelAdapter can track the playing channel. Any other adapter, or none, is left
        // unchanged.
        if (adapter instanceof ChannelAdapter) {
            ((ChannelAdapter) adapter).setPlayingChannelId(playingChannelId);
        }
    }

    /** After new EPG data: re-renders the channel overlay's programme labels if it is shown. */
    public final void updateViewLabels() {
        if (isChannelInfoVisible()) {
            refresh();
        }
    }

    /**
     * Shows the channel overlay for the item now playing (after a playback start or a jump): the
     * current channel, its programme at the activity's time offset, and the active player.
     */
    public final void refresh() {
        MainActivity activity = findActivity();
        // Without the activity or a current channel there is nothing to show, and the overlays
        // stay as they are.
        if (activity == null) {
            return;
        }
        Channel channel = activity.getCurrentChannel();
        if (channel == null) {
            return;
        }
        long serverOffset = activity.playlistTimeshiftMs;
        // The lookup time is the wall clock minus the playlist timeshift, matching how
        // showChannelOverlay computes serverNow.
        EpgEntry program = EpgCacheStore.getCurrentProgramForChannel(channel, System.currentTimeMillis() - serverOffset);
        showChannelOverlay(channel, program, serverOffset, activity.getPlayer());
    }

    /** True while the channel info or the full EPG overlay is shown. */
    public final boolean isOverlayVisible() {
        return isChannelInfoVisible() || isFullEpgVisible();
    }

    /**
     * Re-arms the quick actions auto-hide with the overlay timeout, so focus moving between the
     * quick action buttons keeps the bar open. Without a pending hide nothing is posted.
     */
    public final void extendQuickActionsTimer() {
        TaskRunnable hide = this.pendingHide;
        if (hide != null) {
            this.mainHandler.removeCallbacks(hide);
            int timeout = this.settings.applyMasterTimeout(this.settings.prefs.getInt(this.settings.keyOverlayTimeoutInfo, 5));
            if (timeout > 0) {
                this.mainHandler.postDelayed(hide, timeout * 1000L);
            }
        }
    }

    /**
     * Works like extendQuickActionsTimer, but for the channel info overlay's own hide task. It
     * uses the info timeout (default 5 seconds).
     */
    public final void restartOverlayTimer() {
        OverlayHideTask overlayHideTask = this.overlayHideTask;
        if (overlayHideTask != null) {
            this.mainHandler.removeCallbacks(overlayHideTask);
            int timeout = this.settings.applyMasterTimeout(this.settings.prefs.getInt(this.settings.keyOverlayTimeoutInfo, 5));
            if (timeout > 0) {
                this.mainHandler.postDelayed(overlayHideTask, timeout * 1000L);
            }
        }
    }

    public final void showChannelOverlay(Channel channel, EpgEntry program, long serverOffset, ExoPlayer player) {
        hideAll();
        PlayerOverlayBinding binding = this.binding;
        SharedPreferences sharedPreferences = this.settings.prefs;
        // Styling aus den Einstellungen anwenden
        String channelColorKey = this.settings.keyColorOverlayChannel;
        TextView channelName = binding.overlayChannelName;
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. Sizes come from the preferences through
        // MathUtils2.scaledSize with a second argument per label. Each colour goes through
        // setDefaultValue with the same default before Color.parseColor.
        channelName.setTextSize(2, MathUtils2.scaledSize(sharedPreferences.getInt(this.settings.keySizeOverlayChannel, 16), 12.0f));
        String channelColorValue = sharedPreferences.getString(channelColorKey, "#FFFFFF");
        channelName.setTextColor(Color.parseColor(AppSettings.setDefaultValue(channelColorValue == null ? "#FFFFFF" : channelColorValue, "#FFFFFF")));
        TextView programTitle = binding.overlayProgramTitle;
        programTitle.setTextSize(2, MathUtils2.scaledSize(sharedPreferences.getInt(this.settings.keySizeOverlayProgram, 14), 10.0f));
        String titleColor = sharedPreferences.getString(this.settings.keyColorOverlayProgram, "#B0BEC5");
        programTitle.setTextColor(Color.parseColor(AppSettings.setDefaultValue(titleColor == null ? "#B0BEC5" : titleColor, "#B0BEC5")));
        float timeTextSize = MathUtils2.scaledSize(sharedPreferences.getInt(this.settings.keySizeOverlayTime, 12), 8.0f);
        String timeColorValue = sharedPreferences.getString(this.settings.keyColorOverlayTime, "#AAAAAA");
        String timeColor = AppSettings.setDefaultValue(timeColorValue == null ? "#AAAAAA" : timeColorValue, "#AAAAAA");
        int timeTextColor = Color.parseColor(timeColor);
        binding.overlayProgramStart.setTextSize(2, timeTextSize);
        binding.overlayProgramStart.setTextColor(timeTextColor);
        binding.overlayProgramEnd.setTextSize(2, timeTextSize);
        binding.overlayProgramEnd.setTextColor(timeTextColor);
        // The clock is sized 5 sp larger than the start and end times, and the live sport label 2
        // sp larger. It uses the channel name colour preference rather than a colour of its own.
        float clockSize = 5.0f + timeTextSize;
        binding.overlayClockText.setTextSize(2, clockSize);
        String clockColor = sharedPreferences.getString(channelColorKey, "#FFFFFF");
        binding.overlayClockText.setTextColor(Color.parseColor(AppSettings.setDefaultValue(clockColor == null ? "#FFFFFF" : clockColor, "#FFFFFF")));
        float liveSportTextSize = timeTextSize + 2.0f;
        binding.overlayLiveSportIndicator.setTextSize(2, liveSportTextSize);
        float nextProgramTextSize = MathUtils2.scaledSize(sharedPreferences.getInt(this.settings.keySizeOverlayNext, 10), 8.0f);
        TextView nextProgram = binding.overlayNextProgram;
        nextProgram.setTextSize(2, nextProgramTextSize);
        String nextColor = sharedPreferences.getString(this.settings.keyColorOverlayNext, "#AAAAAA");
        nextProgram.setTextColor(Color.parseColor(AppSettings.setDefaultValue(nextColor == null ? "#AAAAAA" : nextColor, "#AAAAAA")));
        String progressColor = sharedPreferences.getString(this.settings.keyColorProgressBar, "#7EB0C0");
        ColorStateList progressTint = ColorStateList.valueOf(Color.parseColor(AppSettings.setDefaultValue(progressColor == null ? "#7EB0C0" : progressColor, "#7EB0C0")));
        ProgressBar epgProgress = binding.overlayEpgProgress;
        epgProgress.setProgressTintList(progressTint);
        // hideAll has already removed these. They are removed again here before the new state is
        // built.
        DispatchRunnable3 pendingPlayerPost = this.pendingPlayerPost;
        if (pendingPlayerPost != null) {
            this.mainHandler.removeCallbacks(pendingPlayerPost);
        }
        Job overlayJob = this.overlayJob;
        if (overlayJob != null && overlayJob.isActive()) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_ICON", "[Overlay-Channel] ⊘ Cancel vorherigen overlayJob (neuer show-Aufruf)");
            }
            overlayJob.cancel(null);
        }
        MainActivity activity = findActivity();
        // Style 1 is used when no activity is reachable. The value is only passed on to the
        // programme info coroutine.
        int overlayStyle = activity != null ? activity.getOverlayStyle() : 1;
        nextProgram.animate().cancel();
        View progressLayout = binding.overlayProgressLayout;
        progressLayout.animate().cancel();
        long serverNow = System.currentTimeMillis() - serverOffset;
        SimpleDateFormat simpleDateFormat = this.timeFormat;
        boolean liveEpgUpdate = this.settings.isLiveEpgUpdateEnabled();
        boolean isFiniteItem = false;
        // A finite item is one where the player reports a non-live item with a real duration:
        // greater than 0 and not C.TIME_UNSET. The on-demand types are excluded, so this catches a
        // channel of another type that plays a file. Such an item is then treated like series
        // content.
        if (player != null && !player.isCurrentMediaItemDynamic() && player.getDuration() > 0 && player.getDuration() != -9223372036854775807L && !ListUtils.asList(new String[]{"vod", "vod_stalker", "series", "series_stalker", "smb", "webdav", "local", "recording"}).contains(channel.manifestType)) {
            isFiniteItem = true;
        }
        // Series-like content is a listed on-demand type, a URL containing "/series/" or
        // "stalker_series_ep", or a finite item. It takes the player-driven branch below and never
        // shows a channel number.
        boolean isSeriesContentType = ListUtils.asList(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker", "recording"}).contains(channel.manifestType) || StringUtils2.contains(channel.url, "/series/", false) || StringUtils2.contains(channel.url, "stalker_series_ep", false) || isFiniteItem;
        boolean isRecording = Objects.equals(channel.manifestType, "recording");
        boolean isVipGroup = Objects.equals(channel.group, "ViP");
        boolean showChannelNum = sharedPreferences.getBoolean(this.settings.keyShowChannelNumbers, false);
        PlayerOverlayBinding activityBinding = activity != null ? activity.binding : null;
        // Kanalnummer aus dem Adapter der Kanalliste
        RecyclerView.Adapter adapter = activityBinding != null ? activityBinding.channelsList.getAdapter() : null;
        ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
        long channelId = channel.id;
        Integer channelNumber = channelAdapter != null ? (Integer) channelAdapter.channelNumbers.get(channelId) : null;
        channelName.setText((showChannelNum && channelNumber != null && !isSeriesContentType && !isVipGroup) ? binding.rootLayout.getContext().getString(R.string.channel_name_with_number, channelNumber, channel.name) : channel.name);
        binding.overlayClockText.setText(simpleDateFormat.format(new Date()));
        binding.overlayLiveSportIndicator.setVisibility(this.settings.isLiveSportMode() ? 0 : 8);

        View recIndicator = binding.rootLayout.findViewById(R.id.overlay_rec_indicator);
        if (recIndicator != null) {
            recIndicator.setVisibility(this.recordingManager.tasks.isEmpty() ? 8 : 0);
        }

        // Sync indicator: show audio sync offset if non-zero
        long offset;
        if (activity != null) {
            AudioSyncStore syncStore = activity.syncOffsetStore;
            offset = syncStore != null ? syncStore.getOffset(channelId) : 0L;
        } else {
            offset = 0L;
        }
        // Negative offsets already carry their minus sign, so only positive ones get a "+".
        // Example: 120 is shown as "+120", -80 as "-80". A channel without a stored offset, or
        // with no activity, gives 0 and hides the indicator.
        if (offset != 0L) {
            String sign = offset > 0L ? "+" : "";
            binding.overlaySyncIndicator.setText(binding.rootLayout.getContext().getString(R.string.audio_sync_overlay_format, sign + offset));
            binding.overlaySyncIndicator.setVisibility(0);
        } else {
            binding.overlaySyncIndicator.setVisibility(8);
        }

        View timeshiftButton = binding.overlayTimeshiftButton;
        if (activity != null) {
            // The timeshift button is only shown while the activity's watchdog reports timeshift.
            // Its text label starts hidden and is highlighted by the button's focus listener.
            if (activity.playbackWatchdog.timeshiftActive) {
                timeshiftButton.setVisibility(0);
                binding.overlayTimeshiftText.setVisibility(8);
            } else {
                timeshiftButton.setVisibility(8);
            }
        } else {
            timeshiftButton.setVisibility(8);
        }
        ImageView ivLogo = binding.overlayLogo;
        String logoUrl = channel.logoUrl;
        if (logoUrl != null && logoUrl.length() != 0) {
            // Logo-Größe aus den Einstellungen, höchstens 96 dp
            float overlayLogoDp = this.settings.getLogoChannelSize() * 2.5f;
            if (overlayLogoDp > 96.0f) overlayLogoDp = 96.0f;
            int sizePx = (int) (overlayLogoDp * binding.rootLayout.getContext().getResources().getDisplayMetrics().density);
            ViewGroup.LayoutParams logoParams = ivLogo.getLayoutParams();
            // Layout params are only replaced when the size changed, which avoids a relayout on
            // every show.
            if (logoParams.width != sizePx || logoParams.height != sizePx) {
                logoParams.width = sizePx;
                logoParams.height = sizePx;
                ivLogo.setLayoutParams(logoParams);
            }
            coil.request.CachePolicy cachePolicy = this.settings.isLogoCacheEnabled() ? coil.request.CachePolicy.ENABLED : coil.request.CachePolicy.DISABLED;
            Context context = ivLogo.getContext();
            coil.ImageLoader imageLoader = StreamManager.getImageLoader(context);
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder(ivLogo.getContext());
            requestBuilder.data(logoUrl);
            requestBuilder.target(ivLogo);
            requestBuilder.memoryCachePolicy(cachePolicy);
            requestBuilder.diskCachePolicy(cachePolicy);
            imageLoader.enqueue(requestBuilder.build());
            // Chroma-Logo: Graustufen wenn aktiv
            boolean chromaOn = sharedPreferences.getBoolean(this.settings.keyLogoGrayscale, false);
            ivLogo.setColorFilter(chromaOn ? this.desaturateFilter : null);
            ivLogo.setVisibility(0);
        } else {
            ivLogo.setVisibility(8);
        }
        // The EPG branch covers live content, and also series content when there is no player. The
        // player branch posts a task that works from the player itself.
        if (!isSeriesContentType || player == null) {
            if (program != null) {
                programTitle.setText(program.title);
                programTitle.setVisibility(0);
                long start = program.start;
                binding.overlayProgramStart.setText(simpleDateFormat.format(new Date(start + serverOffset)));
                binding.overlayProgramEnd.setText(simpleDateFormat.format(new Date(program.end + serverOffset)));
                progressLayout.setAlpha(1.0f);
                progressLayout.setVisibility(0);
                long duration = program.end - start;
                // Elapsed share of the entry, clamped to 0 to 100. Example: start 20:00, end 21:00
                // and server time 20:15 give 25. A duration of 0 or less gives 0 instead of
                // dividing.
                int progress = duration > 0 ? (int) (((float) (serverNow - start) / ((float) duration)) * 100) : 0;
                if (progress < 0) progress = 0;
                if (progress > 100) progress = 100;
                epgProgress.setProgress(progress);
            } else {
                programTitle.setText(" ");
                programTitle.setVisibility(0);
                binding.overlayProgramStart.setText("00:00");
                binding.overlayProgramEnd.setText("00:00");
                // INVISIBLE rather than GONE, so the overlay keeps its height when there is no EPG
                // entry.
                progressLayout.setVisibility(4);
            }
            nextProgram.setText(" ");
            // The next programme label starts empty and transparent. The coroutine below gets the
            // entry, live update flag, style, times and channel.
            nextProgram.setAlpha(0.0f);
            nextProgram.setVisibility(4);
            this.overlayJob = CommonUtils.startCoroutineWithDefaults(this.scope, kotlinx.coroutines.Dispatchers.getMain().getImmediate(), new ProgramInfoUpdater(serverOffset, program, liveEpgUpdate, this, simpleDateFormat, serverNow, overlayStyle, null, channel), 2);
        } else {
            // Series content shows a title only for recordings with a non-blank entry title. Other
            // items hide the title line.
            if (isRecording && program != null && !StringUtils2.isBlank(program.title)) {
                programTitle.setText(program.title);
                programTitle.setVisibility(0);
            } else {
                programTitle.setVisibility(8);
            }
            nextProgram.setVisibility(4);
            progressLayout.setAlpha(1.0f);
            progressLayout.setVisibility(0);
            DispatchRunnable3 playerPost = new DispatchRunnable3(this, player, 11);
            this.pendingPlayerPost = playerPost;
            // Posted rather than run directly. It is kept in pendingPlayerPost so hideAll or the
            // next show can unpost it.
            this.mainHandler.post(playerPost);
        }
        programTitle.setSingleLine(true);
        programTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        programTitle.setMarqueeRepeatLimit(-1);
        // Marquee text only scrolls while the view is selected, and a repeat limit of -1 scrolls
        // forever. hideAll clears the selection again.
        programTitle.setSelected(true);
        nextProgram.setSingleLine(true);
        nextProgram.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        nextProgram.setMarqueeRepeatLimit(-1);
        nextProgram.setSelected(true);
        binding.channelInfoOverlay.setAlpha(1.0f);
        binding.channelInfoOverlay.setVisibility(0);
        View indicator = binding.rootLayout.findViewById(R.id.overlay_rec_indicator);
        // A task is posted on the record indicator only when the indicator is visible and the
        // timeshift button is not. Posting it on the view delays it until the view has been laid
        // out.
        if (indicator != null && indicator.getVisibility() == 0 && timeshiftButton.getVisibility() != 0) {
            ViewActionRunnable focusTask = new ViewActionRunnable(indicator, 3);
            indicator.post(focusTask);
        }
        // A fresh hide task is created on every show, so restartOverlayTimer always reposts the
        // current one.
        this.overlayHideTask = new OverlayHideTask(this, 1);
        int timeout = this.settings.applyMasterTimeout(sharedPreferences.getInt(this.settings.keyOverlayTimeoutInfo, 5));
        if (timeout > 0) {
            OverlayHideTask overlayHideTask = this.overlayHideTask;
            if (overlayHideTask != null) {
                this.mainHandler.postDelayed(overlayHideTask, timeout * 1000L);
            }
        }
    }
}
